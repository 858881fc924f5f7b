/*
 * Drives the airport pickup booking screen: it loads the flight's homepage data and adverts,
 * collects a destination address, a delay after landing and contact details, then passes them on
 * to an order confirmation screen. onCreate registers with EventBus, binds views and sends the
 * homepage request, whose response goes to HomepageCallBack; the advert request is sent only when
 * agentId is 1. The screens opened from here report back through EventBus events for the chosen
 * address, the chosen delay and order actions, and these update the shared serviceParam,
 * flightDelayMinutes and departureTime fields. The confirm button stays disabled until checkInput
 * finds every required field filled.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.FunctionRouter;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.message.AddressSelectedEvent;
import com.braranor.android.lib.common.event.message.FlightDelayTimeEvent;
import com.braranor.android.lib.common.event.message.OrderActionEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.http.ImageNet;
import com.braranor.android.lib.common.path.FilePaths;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.StatisticsUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceHomepage;
import com.norsabex.android.msky.carservice.c2s.C2sGetAdvertData;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.carservice.s2c.AdvertBeanInfo;
import com.norsabex.android.msky.carservice.s2c.S2cCarServiceHomepage;
import com.norsabex.android.msky.carservice.s2c.S2cGetAdvertData;
import com.norsabex.android.msky.carservice.view.CustomMainViewPager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PickUpServiceActivity extends AbstractActivity implements View.OnClickListener
{
	TextView distanceText;

	RelativeLayout selectTimeLayout;

	TextView topHintText;
	TextView departText;
	TextView airportText;
	TextView selectedTimeText;
	TextView packagePositionText;
	EditText contactsEdit;
	EditText phoneEdit;

	Button confirmButton;
	RelativeLayout chooseCityLayout;
	LinearLayout hintLayout;
	View gapView;

	TextView freeTipsText;
	/**
	 * Null until an advert response arrives; after that it holds the adverts left once unsupported
	 * "func" links are dropped, and its indices match the image file suffixes and the pager slots.
	 */
	List<AdvertBeanInfo> advertList = null;
	CustomMainViewPager advPager;
	CirclePageIndicator pageIndicator;
	private TextView titleText;
	private ImageView defaultAdvImage;
	private LinearLayout advBarLayout;
	AdvertPagerAdapter adapter;
	/**
	 * Set by the adapter constructor: true only when there is more than one advert, which is when
	 * auto-scrolling is started.
	 */
	boolean isCarousel = false;
	/**
	 * Carousel interval in milliseconds, taken from the server's value in seconds (5 becomes
	 * 5000).
	 */
	int switchPeriod;
	private boolean hasValidLink;
	CarServiceParam serviceParam = new CarServiceParam();
	C2sCarServiceHomepage homepageRequest = new C2sCarServiceHomepage();
	S2cCarServiceHomepage homepage;
	/**
	 * Minutes after landing, kept as text; "60" stays in use until the homepage or a
	 * FlightDelayTimeEvent replaces it, and it is parsed to an int on confirm.
	 */
	private String flightDelayMinutes = "60";
	private com.google.gson.Gson gson = null;
	private com.google.gson.GsonBuilder gsonBuilder = null;
	/**
	 * Defaults to 1 unless getTemplateParam reads another value; 1 picks the advert branch and the
	 * paid confirmation screen.
	 */
	private int agentId = 1;
	private C2sGetEstimatePriceList estimateRequest = new C2sGetEstimatePriceList();
	S2cEstimatePriceList estimateResult;

	//出发时间
	private String departureTime;
	/**
	 * The homepage ETA rewritten as "yyyy-MM-dd HH:mm:ss"; it is the base that each delay choice
	 * is added to.
	 */
	private String departureBase;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_up_service);

		// Registered here and unregistered in onDestroy, so the three event handlers only fire
		// while this activity exists.
		EventBus.getDefault().register(this);

		gsonBuilder = new com.google.gson.GsonBuilder();
		gson = gsonBuilder.create();

		initViews();
		initTitleBar();
		requestHomepage();

		// Both edits share one watcher, so typing in either one can re-check the form.
		contactsEdit.addTextChangedListener(textWatcher);
		phoneEdit.addTextChangedListener(textWatcher);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		advPager = (CustomMainViewPager) findViewById(R.id.home_adv_pager);
		titleText = (TextView) findViewById(R.id.tv_title);
		defaultAdvImage = (ImageView) findViewById(R.id.iv_default_advimg);
		advBarLayout = (LinearLayout) findViewById(R.id.ll_advbar);

		// agentId holds whatever getTemplateParam stored, or 1 if nothing was parsed; other agents
		// get no advert section and no free-ride tip.
		if (agentId == 1) {
			requestAdvertData();
		} else {
			freeTipsText.setVisibility(View.GONE);
			findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
		}
		StatisticsUtil.onEvent("预定送机页", new String[] { "进入" });
	}

	private void initViews()
	{
		distanceText = (TextView) findViewById(R.id.tv_distance);
		selectTimeLayout = (RelativeLayout) findViewById(R.id.rl_select_time);
		selectTimeLayout.setOnClickListener(this);
		topHintText = (TextView) findViewById(R.id.tv_top);
		departText = (TextView) findViewById(R.id.tv_depart);
		airportText = (TextView) findViewById(R.id.tv_airport);
		selectedTimeText = (TextView) findViewById(R.id.tv_selected_time);
		packagePositionText = (TextView) findViewById(R.id.tv_package_position);
		contactsEdit = (EditText) findViewById(R.id.et_contacts);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		chooseCityLayout = (RelativeLayout) findViewById(R.id.choose_city);
		chooseCityLayout.setOnClickListener(this);
		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
		gapView = findViewById(R.id.gap_view);
		freeTipsText = (TextView) findViewById(R.id.tv_free_tips);
	}

	/**
	 * Builds the price estimate from both homepage objects and serviceParam, so it needs homepage
	 * to be loaded; the trip runs from the destination airport and terminal to the address the
	 * user picked.
	 */
	private void requestEstimatePrice()
	{
		estimateRequest.setAgentId(agentId);
		estimateRequest.setDepartureTime(departureTime);
		estimateRequest.setDeptTerminal(homepage.getDeptTerminal());
		estimateRequest.setDestTerminal(homepage.getDestTerminal());
		estimateRequest.setSlat(serviceParam.getSlat());
		estimateRequest.setSlng(serviceParam.getSlng());
		estimateRequest.setElat(serviceParam.getElat());
		estimateRequest.setElng(serviceParam.getElng());
		estimateRequest.setFlightDelayTime(homepage.getFlightDelayTime());
		// serviceId arrives as text in the template JSON and is parsed here; a non-numeric value
		// throws NumberFormatException.
		estimateRequest.setServiceId(Integer.parseInt(homepageRequest.serviceId));
		estimateRequest.setDeptAirportCode(homepageRequest.deptAirportCode);
		estimateRequest.setDestAirportCode(homepageRequest.destAirportCode);
		estimateRequest.setFlightDate(homepageRequest.deptFlightDate);
		estimateRequest.setFlightNo(homepageRequest.flightNo);
		estimateRequest.setStartAddress(homepage.getDestAirportName() + homepage.getDestTerminal());
		estimateRequest.setEndAddress(serviceParam.getEndAddress());

		EstimatePriceCallBack callBack = new EstimatePriceCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callBack);
		okHttpWrapper.request(S2cEstimatePriceList.class, "1090024", false, estimateRequest);
	}

	@Override
	protected void getTemplateParam()
	{
		// jsonStr is read after the superclass has done its own handling; when it is empty or
		// malformed, homepageRequest and agentId keep their defaults.
		super.getTemplateParam();

		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				homepageRequest = new com.google.gson.GsonBuilder().create().fromJson(jsonStr, C2sCarServiceHomepage.class);
				agentId = homepageRequest.agentId;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		checkInput();
	}

	/**
	 * The whole method is wrapped in one try, so any exception (for example a hint list shorter
	 * than five entries) stops it there and leaves the fields after that point unfilled.
	 */
	private void showHomepage(S2cCarServiceHomepage homepage)
	{
		try {
			if (!StringUtils.isEmpty(homepage.getEta())) {
				// The ETA is split on spaces and only the first two parts are kept: "YYYY年MM月DD日
				// HH:mm" becomes "YYYY-MM-DD HH:mm:00" once ":00" is appended and the Chinese date
				// markers are replaced.
				String[] dates = homepage.getEta().split(" ");
				departureBase = dates[0] + " " + dates[1] + ":00";
				departureBase = departureBase.replace("年", "-").replace("月", "-").replace("日", "");
			}
			// The five hint texts are joined into one HTML string, and the third and fifth entries
			// get the highlight colour; at least five hints must be present.
			topHintText.setText(Html.fromHtml("<font color='#5e5e5e'>" + homepage.getHintList().get(0).getHintText()+"</font>" +
					"<font color='#5e5e5e'>"+homepage.getHintList().get(1).getHintText()+"</font>" +
					"<font color='#fc6121'>" + homepage.getHintList().get(2).getHintText() + "</font>" +
					"<font color='#5e5e5e'>" + homepage.getHintList().get(3).getHintText() + "</font>"+
					"<font color='#fc6121'>" + homepage.getHintList().get(4).getHintText() + "</font>"));

			phoneEdit.setText(homepage.getMobile());
			contactsEdit.setText(homepage.getName());
			selectedTimeText.setText("航班到达后" + homepage.getFlightDelayTime() + "分钟");
			// Run after departureBase has been set above, so the initial delay gives a departure
			// time at once.
			computeDepartureTime(homepage.getFlightDelayTime() + "");
			flightDelayMinutes = homepage.getFlightDelayTime() + "";
			airportText.setText(homepage.getDestAirportName() + homepage.getDestTerminal());
			if (!TextUtils.isEmpty(homepage.getHintContent())) {
				distanceText.setVisibility(View.VISIBLE);
				distanceText.setText(homepage.getHintContent());
			} else {
				distanceText.setVisibility(View.GONE);
			}


				packagePositionText.setVisibility(View.GONE);


			// The hint block and its spacer are hidden only when both the title and the content
			// are empty.
			if (TextUtils.isEmpty(homepage.getHintTitle()) && TextUtils.isEmpty(homepage.getHintContent())) {
				hintLayout.setVisibility(View.GONE);
				gapView.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTitleBar()
	{
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("预订接机");
	}

	@org.greenrobot.eventbus.Subscribe
	public void onEventMainThread(FlightDelayTimeEvent messageEvent)
	{
		// An empty delay is ignored, which leaves the previous minutes, label and departure time
		// unchanged.
		if (!TextUtils.isEmpty(messageEvent.delayTime)) {
			flightDelayMinutes = messageEvent.delayTime;
			selectedTimeText.setText("航班到达后" + messageEvent.delayTime + "分钟");
			if (!StringUtils.isEmpty(messageEvent.delayTime)) {
				computeDepartureTime(messageEvent.delayTime);
			}
		}
	}

	/**
	 * Adds the delay in minutes to departureBase; with a base of 14:30:00 and "60", 60 * 60 * 1000
	 * ms is added and departureTime becomes 15:30:00. If no ETA was parsed, departureTime is left
	 * as it was.
	 */
	private void computeDepartureTime(String time)
	{
		if (!StringUtils.isEmpty(departureBase)) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date beforeDate = null;
			try {
				beforeDate = sdf.parse(departureBase);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Date afterDate = new Date(beforeDate.getTime() + Long.valueOf(time) * 60 * 1000);
			departureTime = sdf.format(afterDate);
			Logger.info("time", "afterDate===================>" + departureTime);
		}
	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void requestHomepage()
	{
		HomepageCallBack callBack = new HomepageCallBack(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callBack);
		okHttpWrapper.request(S2cCarServiceHomepage.class, "1090001", true, homepageRequest);
	}

	/**
	 * The advert request always reports no future trip and sends the screen size so the server can
	 * choose images for it.
	 */
	private void requestAdvertData()
	{
		C2sGetAdvertData c2sdata = new C2sGetAdvertData();
		c2sdata.setHaveFutureTrip(0);
		c2sdata.setScreenHeight(AppContext.screenHeight);
		c2sdata.setScreenWidth(AppContext.screenWidth);
		c2sdata.setPositionId("1090102");

		AdvertDataCallBack callback = new AdvertDataCallBack(this);

		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callback);
		okHttpWrapper.request(S2cGetAdvertData.class, "1120000", false, c2sdata);
	}

	private Handler imageHandler = new AdvertImageHandler(this);

	/**
	 * Drops unsupported adverts, compares the rest with the list cached in preferences, downloads
	 * only the images it cannot reuse from files, then saves the current list as the new cache.
	 */
	private void showAdvertData(Object resultObject)
	{

		S2cGetAdvertData advertData = (S2cGetAdvertData) resultObject;
		if (advertData != null && advertData.getAdvertDataList() != null && advertData.getAdvertDataList().size() > 0) {
			// Only reached when the list is non-null and holds at least one advert; every other
			// case falls to the else branch, which clears the cache.
			switchPeriod = advertData.getSwitchPeriod() * 1000;
			advertList = new ArrayList<>();

			for (int i = 0; i < advertData.getAdvertDataList().size(); i++) {
				// Reset for every advert, so one item's match never carries over to the next.
				hasValidLink = false;
				AdvertBeanInfo item = advertData.getAdvertDataList().get(i);
				advertList.add(item);
				// "func" links are only kept for function ids 1 to 19
				if (item.getLinkUri() != null && item.getLinkType().equals("func")) {
					for (int j = 1; j <= 19; j++) {
						if (item.getLinkUri().equals(j + "")) {
							hasValidLink = true;
							break;
						}
					}

					if (!hasValidLink) {
						advertList.remove(item);
					}
				}
			}

			adapter = new AdvertPagerAdapter(advertList, advPager);
			// If every advert was filtered out, the whole advert area is hidden and the cache is
			// not updated.
			if (advertList.size() == 0) {
				findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
			} else {

				if (advertList.size() == 1) {
					advBarLayout.setVisibility(View.GONE);
				}

				// The cached list from the last response; items are compared by index, so a cached
				// image is only reused when both lists have the same length.
				S2cGetAdvertData dataInLocalFile = gson.fromJson(
						PreferenceStorage.getString("CAR_SERVICE_DV_DATA", null), S2cGetAdvertData.class);
				if (dataInLocalFile != null && dataInLocalFile.getAdvertDataList() != null) {
					if (dataInLocalFile.getAdvertDataList().size() == advertList.size()) {
						for (int i = 0; i < advertList.size(); i++) {
							AdvertBeanInfo item = advertList.get(i);
							AdvertBeanInfo localItem = dataInLocalFile.getAdvertDataList().get(i);
							// A changed picture URL at the same index means the image file under
							// that index is stale, so it is downloaded again through imageHandler.
							if (!item.getPicUrl().equals(localItem.getPicUrl())) {
								ImageNet net = new ImageNet();
								net.downLoadImage(item.getPicUrl(), FilePaths.advertImagePrefix + i, imageHandler, i);
								advPager.setAdapter(adapter);
								if (advertList.size() > 1) {
									pageIndicator.setViewPager(advPager);
								}
							} else {
								// Same URL: the saved image is shown straight away if its file is
								// still there, and downloaded again if it is not.
								File file = new File(FilePaths.advertImagePrefix + i);
								if (file.exists()) {
									showAdvertPage(i);
									advPager.setAdapter(adapter);
									if (advertList.size() > 1) {
										pageIndicator.setViewPager(advPager);
									}
								} else {
									ImageNet net = new ImageNet();
									net.downLoadImage(item.getPicUrl(), FilePaths.advertImagePrefix + i, imageHandler, i);
									advPager.setAdapter(adapter);
									if (advertList.size() > 1) {
										pageIndicator.setViewPager(advPager);
									}
								}

							}
						}
					} else {
						// The list length changed, so no index can be trusted and every image is
						// downloaded again.
						for (int i = 0; i < advertList.size(); i++) {
							AdvertBeanInfo item = advertList.get(i);
							ImageNet net = new ImageNet();
							net.downLoadImage(item.getPicUrl(), FilePaths.advertImagePrefix + i, imageHandler, i);
						}
						advPager.setAdapter(adapter);
						if (advertList.size() > 1) {
							pageIndicator.setViewPager(advPager);
						}
					}
				} else {
					// With no cached list, every image is downloaded; if there is only one advert,
					// the advert area is hidden in this branch.
					for (int i = 0; i < advertList.size(); i++) {
						AdvertBeanInfo item = advertList.get(i);
						ImageNet net = new ImageNet();
						net.downLoadImage(item.getPicUrl(), FilePaths.advertImagePrefix + i, imageHandler, i);
					}

					advPager.setAdapter(adapter);
					if (advertList.size() > 1) {
						pageIndicator.setViewPager(advPager);
					} else {
						findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
					}
				}

				// Only the filtered list is saved, so the next response is compared with what was
				// actually shown.
				S2cGetAdvertData data = new S2cGetAdvertData();
				data.setAdvertDataList(advertList);
				PreferenceStorage.putString("CAR_SERVICE_DV_DATA",
						gson.toJson(data, new AdvertDataTypeToken(this).getType()));
			}
		} else {
			// An empty or missing response clears both the in-memory list and the cache, so the
			// next non-empty response downloads every image.
			advertList = null;
			PreferenceStorage.putString("CAR_SERVICE_DV_DATA", null);
			findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
		}
	}

	/**
	 * Turns the image file for one index into a page view; notifyDataSetChanged works together
	 * with getItemPosition returning POSITION_NONE, which makes the pager rebuild its pages and
	 * pick up the new view.
	 */
	private void showAdvertPage(int pos)
	{

		View view = new View(this);
		view.setBackgroundDrawable(BitmapUtil.bitmap2Drawable(BitmapUtil.decodeFile(FilePaths.advertImagePrefix + pos)));
		adapter.setPageView(view, pos);
		adapter.notifyDataSetChanged();
		defaultAdvImage.setVisibility(View.GONE);
		findViewById(R.id.home_adv_ll).setVisibility(View.VISIBLE);
	}

	/**
	 * Enables the confirm button only when the address, time label, contact name and phone are all
	 * non-empty, and returns the same result so onClick can reuse it.
	 */
	final boolean checkInput()
	{
		if (TextUtils.isEmpty(departText.getText()) || TextUtils.isEmpty(selectedTimeText.getText())
				|| TextUtils.isEmpty(contactsEdit.getText()) || TextUtils.isEmpty(phoneEdit.getText())) {
			confirmButton.setEnabled(false);
			return false;
		} else {
			confirmButton.setEnabled(true);
			return true;
		}
	}

	@org.greenrobot.eventbus.Subscribe
	public void onEventMainThread(AddressSelectedEvent messageEvent)
	{
		// The picked address becomes the trip's end point; departText is one of the fields
		// checkInput needs.
		serviceParam.setElat(messageEvent.getLatitude());
		serviceParam.setElng(messageEvent.getLongitude());
		departText.setText(messageEvent.getAddressLabel());
		serviceParam.setAddressLabel(messageEvent.getAddressLabel());
		serviceParam.setEndAddress(messageEvent.getAddress());
		checkInput();
		// Each newly picked address triggers a fresh price estimate once the homepage has loaded.
		if (homepage != null) {
			requestEstimatePrice();
		}
	}

	/**
	 * Action 1 closes this screen; any other action is ignored here.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onEventMainThread(OrderActionEvent messageEvent)
	{
		if (messageEvent.getAction() == 1) {
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		Intent intent = new Intent();
		// The current minutes are passed to the delay picker, which reports its choice back
		// through FlightDelayTimeEvent.
		if (id == R.id.rl_select_time) {
			intent.setClass(this, SelectMinActivity.class);
			intent.putExtra("flightDelayTime", flightDelayMinutes);
			startActivity(intent);
		} else if (id == R.id.choose_city) {
			Bundle bundle = new Bundle();
			// City details are copied only when the homepage has loaded; before that the address
			// picker gets whatever serviceParam already holds.
			if (homepage != null) {
				serviceParam.setCityCode(homepage.getCityCode());
				serviceParam.setCityName(homepage.getCityName());
			}
			serviceParam.setServiceId(7);
			intent.setClass(this, CarServiceSelectAddressActivity.class);
			bundle.putSerializable("CarServiceParam", serviceParam);
			intent.putExtras(bundle);
			startActivity(intent);
			StatisticsUtil.onEvent("预定送机页", new String[] { "预定送机页地址栏" });
		} else if (id == R.id.btn_confirm) {
			StatisticsUtil.onEvent("预定送机页", new String[] { "下一步" });
			if (!checkInput()) {
				Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
			} else if (!(phoneEdit.getText().toString().length() == 11)) {
				Toast.makeText(this, "手机号填写错误，请检查", Toast.LENGTH_SHORT).show();
			} else {
				Bundle bundle = new Bundle();
				// The same agentId split as in onCreate: agent 1 goes to the regular confirmation
				// screen and every other agent to the free variant.
				if (agentId == 1) {
					intent.setClass(this, CarOrderConfirmActivity.class);
				} else {
					intent.setClass(this, CarOrderConfirmFreeActivity.class);
				}
				// departureTime is still null if no ETA was ever parsed; it is passed on as it is.
				serviceParam.setDepartureTime(departureTime);
				serviceParam.setAgentId(agentId);
				serviceParam.setFlightNo(homepageRequest.flightNo);
				serviceParam.setFlightDate(homepageRequest.deptFlightDate);
				serviceParam.setName(contactsEdit.getText().toString());
				serviceParam.setServiceId(7);
				serviceParam.setMobile(phoneEdit.getText().toString());
				serviceParam.setDestAirportCode(homepageRequest.destAirportCode);
				serviceParam.setDestTerminal(homepage.getDestTerminal());
				serviceParam.setStartAddress(homepage.getDestAirportName());
				serviceParam.setFlightDelayTime(Integer.parseInt(flightDelayMinutes));
				bundle.putSerializable("CarServiceParam", serviceParam);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	/**
	 * Serves one page per advert from pageViews, whose slots stay empty until showAdvertPage fills
	 * them, and handles page changes and taps on those pages.
	 */
	class AdvertPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener
	{
		List<AdvertBeanInfo> adverts;
		ViewPager viewPager;
		View[] pageViews = null;
		int currentPage = -1;
		/**
		 * Created for each adapter; its first message is sent from the constructor when there are
		 * several adverts.
		 */
		Handler autoScrollHandler = new AdvertScrollHandler(this);

		public AdvertPagerAdapter(List<AdvertBeanInfo> adverts, ViewPager viewPager)
		{
			this.adverts = adverts;
			this.viewPager = viewPager;

			// Sized once from the filtered list, so the positions given to setPageView must be
			// below the advert count.
			pageViews = new View[adverts.size()];

			// The adapter also listens for page changes through the indicator, so onPageSelected
			// can update the title text.
			pageIndicator.setOnPageChangeListener(this);

			if (adverts.size() > 1) {
				isCarousel = true;
				autoScrollHandler.sendEmptyMessage(0);
			} else {
				isCarousel = false;
			}
		}

		public void setPageView(View view, int position)
		{
			pageViews[position] = view;
		}

		@Override
		public int getCount()
		{
			return adverts.size();
		}

		/**
		 * Removes whatever view is stored at that slot; if the slot was empty, there is nothing to
		 * remove.
		 */
		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager) container).removeView(pageViews[position]);
		}

		/**
		 * A slot without a downloaded image adds no view and returns null. Slots that do have one
		 * get their position as a tag, which onClick uses to find the advert.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			View view = null;

			// Index 0 is given to addView here; the view's position in the pager comes from the
			// adapter position, not from this child order.
			if (pageViews != null && pageViews.length > position && pageViews[position] != null) {
				view = pageViews[position];
				container.addView(view, 0);
				pageViews[position].setTag(Integer.valueOf(position));
				pageViews[position].setOnClickListener(this);
			}

			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

		/**
		 * Every page is reported as changed, so notifyDataSetChanged rebuilds all pages and newly
		 * loaded images appear.
		 */
		@Override
		public int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}

		// 改变时的回调
		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		// 滚动的回调
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int arg0)
		{
			// A single space is used instead of an empty string when the advert has no text.
			titleText.setText(" ");
			if (!TextUtils.isEmpty(adverts.get(arg0).getText())) {
				titleText.setText(adverts.get(arg0).getText());
			} else {
				titleText.setText(" ");
			}
		}

		/**
		 * Finds the advert from the tag set in instantiateItem. With no session the login screen
		 * opens instead, and the click task is started in every case.
		 */
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			// A non-empty session id counts as logged in; otherwise the tap goes to the login
			// activity.
			if (AppContext.getSessionId() != null && AppContext.getSessionId().length() > 0) {
				if (adverts.get((Integer) v.getTag()).getLinkType() != null) {
					// 普通url
					if (adverts.get((Integer) v.getTag()).getLinkType().equals("url")) {
						intent.setClass(PickUpServiceActivity.this, WebViewActivity.class);
						intent.putExtra("url", adverts.get((Integer) v.getTag()).getLinkUri());
						intent.putExtra("title", adverts.get((Integer) v.getTag()).getLinkTitle());
						PickUpServiceActivity.this.startActivity(intent);
					}

					// 功能url
					if (adverts.get((Integer) v.getTag()).getLinkType().equals("func")) {
						intent.setClass(PickUpServiceActivity.this, FunctionRouter.getActivityClass(adverts.get((Integer) v.getTag())
								.getLinkUri()));
						// Function link "4" also gets client, session, user id (when user info
						// exists) and fixed type and resource values.
						if (adverts.get((Integer) v.getTag()).getLinkUri().equals("4")) {
							intent.putExtra("cid", AppContext.cid);
							intent.putExtra("type", 1);
							if (AppContext.userInfo != null) {
								intent.putExtra("uid", AppContext.userInfo.getId());
							}
							intent.putExtra("sid", AppContext.getSessionId());
							intent.putExtra("resource", 1);
						}
						PickUpServiceActivity.this.startActivity(intent);
					}
				}
			} else {
				intent.setClass(PickUpServiceActivity.this, ActivityUtil.getLoginActivityClass());
				PickUpServiceActivity.this.startActivity(intent);
			}

			// Runs on its own thread after any navigation, so the click is handled even when the
			// login screen was opened.
			new Thread(new AdvertClickTask(this)).start();
		}

	}

	/**
	 * Built when the field is initialised, which happens before onCreate attaches it to both
	 * edits.
	 */
	private TextWatcher textWatcher = new InputTextWatcher(this);
}
