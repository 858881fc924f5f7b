/*
 * Runs a booking form for a car ride to a departure airport, with an advert carousel above it.
 * onCreate wires the views, sends the homepage request and, for agent 1 only, the advert request,
 * and registers on EventBus so that address, date and close events from the picker screens flow
 * back into serviceParam and departureTime. The homepage object, homepageRequest (parsed from the
 * entry JSON) and serviceParam together feed both the price estimate request and the bundle handed
 * to the confirm screen. Advert images are stored as files named by page index, and the last
 * advert list is kept in preferences to decide which files can be reused.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.FunctionRouter;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.config.AppStorage;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.car.AddressSelectedEvent;
import com.braranor.android.lib.common.event.car.CloseEvent;
import com.braranor.android.lib.common.event.car.DateSelectedEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.http.ImageNet;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.FileUtils;
import com.braranor.android.lib.common.util.LoginUtil;
import com.braranor.android.lib.common.util.UIController;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sCarServiceHomepage;
import com.norsabex.android.msky.carservice.c2s.C2sGetAdvertData;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.carservice.s2c.AdvertBeanInfo;
import com.norsabex.android.msky.carservice.s2c.S2cCarServiceHomepage;
import com.norsabex.android.msky.carservice.s2c.S2cGetAdvertData;
import com.norsabex.android.msky.carservice.view.CustomMainViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DropOffServiceActivity extends AbstractActivity implements View.OnClickListener {
	TextView topText, departText, airportText, selectedTimeText, distanceText, packagePositionText;
	EditText contactsInput, phoneInput;
	Button confirmButton;
	RelativeLayout selectTimeLayout;
	LinearLayout contentLayout;
	ScrollView scrollView;
	View gapView;
	LinearLayout hintLayout;
	/**
	 * Seven weekday names, with Sunday at index 0.
	 */
	String[] weekdayNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	/**
	 * Stays null until assigned; the address event and the choose-city click check it first, while
	 * requestEstimatePrice and the confirm branch read it directly and so need it set.
	 */
	S2cCarServiceHomepage homepage;
	S2cEstimatePriceList estimatePriceList;

	/**
	 * Time text handed to the date picker while nothing is selected; fillHomepage replaces it with
	 * the part of the server default after the year character, so "yyyy年MM月dd日 <weekday> HH:mm"
	 * becomes "MM月dd日 <weekday> HH:mm".
	 */
	private String defaultDepartureTime = "09月01日 周一 11:00";
	private String flightDelay = "60";
	/**
	 * Becomes true once a date event with non-empty display text arrives.
	 */
	Boolean dateSelected = false;
	/**
	 * Normalised "yyyy-MM-dd HH:mm:00" text, set from the homepage default or a date event and
	 * sent in both the estimate request and the confirm bundle.
	 */
	String departureTime;
	List<AdvertBeanInfo> advertList = null;
	CirclePageIndicator pageIndicator;
	CustomMainViewPager advertPager;
	AdvertPagerAdapter advertAdapter;
	private TextView titleText;
	private LinearLayout advBar;
	private ImageView defaultAdImage;
	/**
	 * Scratch flag reset for each advert in handleAdvertData.
	 */
	private boolean funcLinkValid;
	/**
	 * Milliseconds, from the server's seconds times 1000; a period of 5 becomes 5000.
	 */
	int switchPeriod;
	/**
	 * Built in onCreate from gsonBuilder; handleAdvertData relies on it to read and write the
	 * cached advert list.
	 */
	private Gson gson = null;
	private GsonBuilder gsonBuilder = new GsonBuilder();
	
	/**
	 * Accumulates start address, coordinates, contact and time, and travels as a Serializable to
	 * the address picker and the confirm screens.
	 */
	CarServiceParam serviceParam = new CarServiceParam();
	/**
	 * Keeps its default empty state unless getTemplateParam parses entry JSON; its serviceId must
	 * be a decimal integer string for the estimate request.
	 */
	C2sCarServiceHomepage homepageRequest = new C2sCarServiceHomepage();

	/**
	 * Defaults to 1; decides whether adverts load and which confirm screen opens.
	 */
	private int agentId = 1;
	private C2sGetEstimatePriceList estimatePriceRequest = new C2sGetEstimatePriceList();
	
	/**
	 * Re-validates on every keystroke in the contact and phone fields, so the confirm button's
	 * enabled state tracks them.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable editable) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			validateForm();
		}
	};
	/**
	 * True only while the advert adapter holds more than one advert; the AdvertPagerAdapter
	 * constructor sets it.
	 */
	boolean autoScroll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drop_off_service);
		// Without this registration the three @Subscribe handlers never run; it pairs with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
		// Views must be bound before the text listeners are attached and before any reply fills
		// them.
		bindViews();
		initTitleBar();
		requestHomepage();
		contactsInput.addTextChangedListener(textWatcher);
		phoneInput.addTextChangedListener(textWatcher);

		// gson must exist before the advert reply is handled, since handleAdvertData parses the
		// cached JSON with it.
		gson = gsonBuilder.create();
		// These lookups come before requestAdverts because the adapter constructor, showAdvertPage
		// and onPageSelected use pageIndicator, defaultAdImage and titleText.
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		advertPager = (CustomMainViewPager) findViewById(R.id.home_adv_pager);
		titleText = (TextView) findViewById(R.id.tv_title);
		defaultAdImage = (ImageView) findViewById(R.id.iv_default_advimg);
		advBar = (LinearLayout) findViewById(R.id.ll_advbar);

		// Agents other than 1 never request adverts and hide the whole advert block.
		if (agentId == 1) {
			requestAdverts();
		} else {
			findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
		}

		// 预定送机页，进入
		UIController.clickOneMin("预定送机页", new String[] { "进入" });
	}

	private void bindViews() {
		topText = (TextView) findViewById(R.id.tv_top);
		departText = (TextView) findViewById(R.id.tv_depart);
		airportText = (TextView) findViewById(R.id.tv_airport);
		selectedTimeText = (TextView) findViewById(R.id.tv_selected_time);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		packagePositionText = (TextView) findViewById(R.id.tv_package_position);
		contactsInput = (EditText) findViewById(R.id.et_contacts);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		selectTimeLayout = (RelativeLayout) findViewById(R.id.rl_select_time);
		contentLayout = (LinearLayout) findViewById(R.id.ll);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
		gapView = findViewById(R.id.gap_view);

		findViewById(R.id.rl_select_time).setOnClickListener(this);
		findViewById(R.id.choose_city).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	/**
	 * Combines three sources: start coordinates and address from serviceParam, terminals and delay
	 * from homepage, and airport codes, flight and service id from homepageRequest. The end
	 * address is the departure airport name joined with its terminal, matching airportText.
	 * Integer.parseInt throws NumberFormatException if serviceId is not a decimal integer.
	 * EstimatePriceCallback2 receives the reply.
	 */
	private void requestEstimatePrice(boolean showDialog) {
		estimatePriceRequest.setAgentId(agentId);
		estimatePriceRequest.setDepartureTime(departureTime);
		estimatePriceRequest.setDeptTerminal(homepage.getDeptTerminal());
		estimatePriceRequest.setDestTerminal(homepage.getDestTerminal());
		estimatePriceRequest.setSlat(serviceParam.getSlat());
		estimatePriceRequest.setSlng(serviceParam.getSlng());
		estimatePriceRequest.setElat(serviceParam.getElat());
		estimatePriceRequest.setElng(serviceParam.getElng());
		estimatePriceRequest.setFlightDelayTime(homepage.getFlightDelayTime());
		estimatePriceRequest.setServiceId(Integer.parseInt(homepageRequest.serviceId));
		estimatePriceRequest.setDeptAirportCode(homepageRequest.deptAirportCode);
		estimatePriceRequest.setDestAirportCode(homepageRequest.destAirportCode);
		estimatePriceRequest.setFlightDate(homepageRequest.deptFlightDate);
		estimatePriceRequest.setFlightNo(homepageRequest.flightNo);
		estimatePriceRequest.setStartAddress(serviceParam.getStartAddress());
		estimatePriceRequest.setEndAddress(homepage.getDeptAirportName() + homepage.getDeptTerminal());

		EstimatePriceCallback2 estimatePriceCallback2 = new EstimatePriceCallback2(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(estimatePriceCallback2);
		okHttpWrapper.request(S2cEstimatePriceList.class, "1090024", false, estimatePriceRequest);
	}

	/**
	 * 获取入口参数
	 */
	@Override
	protected void getTemplateParam() {
		// jsonStr, the inherited entry JSON, is parsed into homepageRequest and agentId copied
		// from it; on empty or malformed JSON both keep their defaults, because the assignment
		// only happens once fromJson succeeds.
		super.getTemplateParam();
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				homepageRequest = new GsonBuilder().create().fromJson(jsonStr, C2sCarServiceHomepage.class);
				agentId = homepageRequest.agentId;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super stops further events from reaching an activity that is being
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("预订送机");
	}

	/**
	 * One try covers the whole body, so any missing part (fewer than five hints, or a default time
	 * without "年" or with fewer than three space-separated parts) is logged and every later view
	 * stays unfilled.
	 */
	private void fillHomepage(S2cCarServiceHomepage mHomepage) {
		try {
			// Hint entries 0 to 4 are joined into one line, with 2 and 4 in the accent colour;
			// entry 2 is also read elsewhere as the flight time by appending ":00".
			topText.setText(Html.fromHtml("<font color=\'#5e5e5e\'>" + mHomepage.getHintList().get(0).getHintText() + "</font>"
					+ "<font color=\'#5e5e5e\'>" + mHomepage.getHintList().get(1).getHintText() + "</font>"
					+ "<font color=\'#fc6121\'>" + mHomepage.getHintList().get(2).getHintText() + "</font>"
					+ "<font color=\'#5e5e5e\'>" + mHomepage.getHintList().get(3).getHintText() + "</font>"
					+ "<font color=\'#fc6121\'>" + mHomepage.getHintList().get(4).getHintText() + "</font>"));

			phoneInput.setText(mHomepage.getMobile());
			contactsInput.setText(mHomepage.getName());

			// Example: "yyyy年MM月dd日 <weekday> HH:mm" splits into three parts; parts 0 and 2 give
			// "yyyy年MM月dd日 HH:mm:00", and the replacements turn it into "yyyy-MM-dd HH:mm:00".
			String[] str = mHomepage.getDefaultDepartureTime().split(" ");
			departureTime = str[0] + " " + str[2] + ":00";
			departureTime = departureTime.replace("年", "-").replace("月", "-").replace("日", "");
			defaultDepartureTime = mHomepage.getDefaultDepartureTime().split("年")[1];
			flightDelay = mHomepage.getFlightDelayTime() + "";

			airportText.setText(mHomepage.getDeptAirportName() + mHomepage.getDeptTerminal());

			if (!TextUtils.isEmpty(mHomepage.getHintContent())) {
				distanceText.setVisibility(View.VISIBLE);
				distanceText.setText(mHomepage.getHintContent());
			} else {
				distanceText.setVisibility(View.GONE);
			}

			packagePositionText.setVisibility(View.GONE);
			
			// The hint block and its gap are hidden only when both title and content are empty;
			// distanceText is already handled above.
			if(TextUtils.isEmpty(mHomepage.getHintTitle()) && TextUtils.isEmpty(mHomepage.getHintContent())) {
				hintLayout.setVisibility(View.GONE);
				gapView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Logger.error("DropOffServiceActivity", e.toString());
		}
	}

	private void requestHomepage() {
		// HomepageCallback receives the reply; this request passes true where the advert and
		// estimate requests pass false.
		HomepageCallback callback = new HomepageCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callback);
		wrapper.request(S2cCarServiceHomepage.class, "1090001", true, homepageRequest);
	}

	private void requestAdverts() {
		// Fixed query: no future trip, screen size from AppContext and a constant position id;
		// AdvertCallback receives the reply.
		C2sGetAdvertData c2s = new C2sGetAdvertData();
		c2s.setHaveFutureTrip(0);
		c2s.setScreenHeight(AppContext.screenHeight);
		c2s.setScreenWidth(AppContext.screenWidth);
		c2s.setPositionId("1090101");
		AdvertCallback callback = new AdvertCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callback);
		wrapper.request(S2cGetAdvertData.class, "1120000", false, c2s);
	}

	/**
	 * Reads the Bitmap from obj and the page index from arg1, matching the index passed to
	 * downLoadImage. A loaded image shows that page from its file; a failed one hides the block
	 * only when the advert list is empty.
	 */
	private Handler imageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bitmap bm = (Bitmap) msg.obj;
			int position = msg.arg1;
			if (bm != null) {
				showAdvertPage(position);
			} else {
				if (advertList.size() == 0) {
					findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * 处理广告数据并下载图片
	 */
	private void handleAdvertData(Object object) {
		// A null reply, a null list or an empty list all go to the final else branch, which clears
		// the cache and hides the block.
		S2cGetAdvertData s2c = (S2cGetAdvertData) object;
		if (s2c != null && s2c.getAdvertDataList() != null && s2c.getAdvertDataList().size() > 0) {
			this.switchPeriod = s2c.getSwitchPeriod() * 1000;
			advertList = new ArrayList<AdvertBeanInfo>();
			for (int i = 0; i < s2c.getAdvertDataList().size(); i++) {
				funcLinkValid = false;
				AdvertBeanInfo advertBeanInfo = s2c.getAdvertDataList().get(i);
				advertList.add(advertBeanInfo);
				// Function adverts survive only if linkUri is exactly "1" to "19": "7" stays, "20"
				// or "07" is removed. Adverts of any other link type, or with no link, are kept.
				if (advertBeanInfo.getLinkUri() != null && advertBeanInfo.getLinkType().equals("func")) {
					// 只保留功能编号为1到19的广告
					for (int j = 1; j <= 19; j++) {
						if (advertBeanInfo.getLinkUri().equals(String.valueOf(j))) {
							funcLinkValid = true;
							break;
						}
					}
					if (!funcLinkValid)
						advertList.remove(advertBeanInfo);
				}
			}
			// The adapter is built on the filtered list; its constructor may already start
			// auto-scroll.
			advertAdapter = new AdvertPagerAdapter(advertList, advertPager);
			if (advertList.size() == 0) {
				findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
			} else {
				if (advertList.size() == 1)
					advBar.setVisibility(View.GONE);
				// The previous run's list decides which image files can be reused; a missing
				// preference gives null JSON, which Gson turns into null.
				String oldJson = PreferenceStorage.getString("CAR_SERVICE_DV_DATA", null);
				S2cGetAdvertData oldAdvertData = gson.fromJson(oldJson, S2cGetAdvertData.class);
				// With no cache every image is downloaded to advertImagePath plus its index; with
				// a single advert the block is hidden here until showAdvertPage makes it visible
				// when the image arrives.
				if (oldAdvertData == null || oldAdvertData.getAdvertDataList() == null) {
					for (int i = 0; i < advertList.size(); i++) {
						AdvertBeanInfo advertBeanInfo = advertList.get(i);
						ImageNet imageNet = new ImageNet();
						imageNet.downLoadImage(advertBeanInfo.getPicUrl(), AppStorage.advertImagePath + i, imageHandler, i);
					}
					advertPager.setAdapter(advertAdapter);
					if (advertList.size() > 1)
						pageIndicator.setViewPager(advertPager);
					else
						findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
				} else {
					// With the same count, each index is compared by picture URL: a changed URL is
					// downloaded again, and an unchanged one reuses its file if present. Since
					// files are keyed by index, a reordered list counts as changed.
					if (oldAdvertData.getAdvertDataList().size() == advertList.size()) {
						for (int i = 0; i < advertList.size(); i++) {
							AdvertBeanInfo advert = advertList.get(i);
							if (!advert.getPicUrl().equals(oldAdvertData.getAdvertDataList().get(i).getPicUrl())) {
								ImageNet imageNet = new ImageNet();
								imageNet.downLoadImage(advert.getPicUrl(), AppStorage.advertImagePath + i, imageHandler, i);
								advertPager.setAdapter(advertAdapter);
								if (advertList.size() > 1)
									pageIndicator.setViewPager(advertPager);
							} else {
								File file = new File(AppStorage.advertImagePath + i);
								if (file.exists()) {
									showAdvertPage(i);
									advertPager.setAdapter(advertAdapter);
									if (advertList.size() > 1)
										pageIndicator.setViewPager(advertPager);
								} else {
									ImageNet imageNet = new ImageNet();
									imageNet.downLoadImage(advert.getPicUrl(), AppStorage.advertImagePath + i, imageHandler, i);
									advertPager.setAdapter(advertAdapter);
									if (advertList.size() > 1)
										pageIndicator.setViewPager(advertPager);
								}
							}
						}
					} else {
						// A different count makes every stored file suspect, so all images are
						// downloaded again.
						for (int i = 0; i < advertList.size(); i++) {
							AdvertBeanInfo advertBeanInfo = advertList.get(i);
							ImageNet imageNet = new ImageNet();
							imageNet.downLoadImage(advertBeanInfo.getPicUrl(), AppStorage.advertImagePath + i, imageHandler, i);
						}
						advertPager.setAdapter(advertAdapter);
						if (advertList.size() > 1)
							pageIndicator.setViewPager(advertPager);
					}
				}

				// 缓存广告列表
				S2cGetAdvertData json2Data = new S2cGetAdvertData();
				// Saved after the comparisons, so they see the previous run's list; the next call
				// compares against this filtered list.
				json2Data.setAdvertDataList(advertList);
				String advertJson = gson.toJson(json2Data, new AdvertListTypeToken(this).getType());
				PreferenceStorage.putString("CAR_SERVICE_DV_DATA", advertJson);
			}
		} else {
			// Clearing the cache makes the next non-empty reply download every image.
			advertList = null;
			PreferenceStorage.putString("CAR_SERVICE_DV_DATA", null);
			findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
		}
	}

	private void showAdvertPage(int position) {
		// Decodes the file for this index into a new view's background and stores it in the
		// adapter slot. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
		// rebuilds the pages and picks up the new view.
		View view = new View(this);
		view.setBackgroundDrawable(FileUtils.toDrawable(FileUtils.decodeFile(AppStorage.advertImagePath + position)));
		advertAdapter.setPageView(view, position);
		advertAdapter.notifyDataSetChanged();
		defaultAdImage.setVisibility(View.GONE);
		findViewById(R.id.home_adv_ll).setVisibility(View.VISIBLE);
	}

	/**
	 * One page per advert, filled lazily by showAdvertPage; it also serves as the indicator's page
	 * change listener and as the click handler of every page.
	 */
	class AdvertPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
		View[] pageViews = null;
		int currentPosition = -1;
		List<AdvertBeanInfo> adverts;
		ViewPager viewPager;
		Handler handler = new AutoScrollHandler(this);

		public AdvertPagerAdapter(List<AdvertBeanInfo> adverts, ViewPager viewPager) {
			this.adverts = adverts;
			this.viewPager = viewPager;
			// Slots start null, so instantiateItem returns null for a page whose image has not
			// arrived.
			pageViews = new View[adverts.size()];
			pageIndicator.setOnPageChangeListener(this);
			// With more than one advert, autoScroll turns true and message 0 goes to the
			// AutoScrollHandler.
			if (adverts.size() > 1) {
				autoScroll = true;
				handler.sendEmptyMessage(0);
			} else
				autoScroll = false;
		}

		public void setPageView(View view, int position) {
			pageViews[position] = view;
		}

		@Override
		public int getCount() {
			return adverts.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		/**
		 * The view is removed from the pager but kept in pageViews, so the same view can be added
		 * back later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews[position]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View obj = null;

			// The tag carries the position that onClick uses to look up the advert.
			if (pageViews != null && pageViews.length > position && pageViews[position] != null) {
				((ViewPager) container).addView(pageViews[position], 0);
				pageViews[position].setTag(Integer.valueOf(position));
				pageViews[position].setOnClickListener(this);
				obj = pageViews[position];
			}

			return obj;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes every notifyDataSetChanged recreate all pages rather
			// than keep stale empty ones.
			return POSITION_NONE;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The title shows the advert's text, or a single space when that text is empty.
			titleText.setText(" ");
			if (!TextUtils.isEmpty(this.adverts.get(position).getText())) {
				titleText.setText(this.adverts.get(position).getText());
			} else {
				titleText.setText(" ");
			}
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Without a session id (null or empty), any tap opens the login screen instead of the
			// link.
			if (AppContext.getSessionId() == null || AppContext.getSessionId().length() <= 0) {
				intent.setClass(DropOffServiceActivity.this, LoginUtil.getLoginActivityClass());
				DropOffServiceActivity.this.startActivity(intent);
			} else {
				if (adverts.get((Integer) v.getTag()).getLinkType() != null) {
					// A URL link opens WebViewActivity with the url and title extras.
					if (adverts.get((Integer) v.getTag()).getLinkType().equals("url")) {// 如果是URL
						intent.setClass(DropOffServiceActivity.this, WebViewActivity.class);
						intent.putExtra("url", adverts.get((Integer) v.getTag()).getLinkUri());
						intent.putExtra("title", adverts.get((Integer) v.getTag()).getLinkTitle());
						DropOffServiceActivity.this.startActivity(intent);
					}
					if (adverts.get((Integer) v.getTag()).getLinkType().equals("func")) {// 如果是功能
						// FunctionRouter maps the function number to an activity; number "4" also
						// gets client, session and resource extras, and uid only when userInfo is
						// set.
						intent.setClass(DropOffServiceActivity.this, FunctionRouter.getActivityClass(adverts.get((Integer) v.getTag()).getLinkUri()));
						if (adverts.get((Integer) v.getTag()).getLinkUri().equals("4")) {
							intent.putExtra("cid", AppContext.clientId);
							intent.putExtra("type", 1);
							if(AppContext.userInfo != null)
								intent.putExtra("uid", AppContext.userInfo.getId());
							intent.putExtra("sid", AppContext.getSessionId());
							intent.putExtra("resource", 1);
						}
						DropOffServiceActivity.this.startActivity(intent);
					}
				}
			}

			// ClickStatsTask runs on a new thread after every tap, whether or not the user is
			// logged in.
			Thread thread = new Thread(new ClickStatsTask(this));
			thread.start();
		}

	}

	/**
	 * 检查必填项是否为空
	 */
	final boolean validateForm() {
		// The confirm button is enabled only when address, time, contact and phone are all
		// non-empty, and the same result is returned; the text watcher and both picker events call
		// this.
		boolean bool = true;
		if (TextUtils.isEmpty(departText.getText().toString()) || TextUtils.isEmpty(selectedTimeText.getText().toString())
				|| TextUtils.isEmpty(contactsInput.getText().toString()) || TextUtils.isEmpty(phoneInput.getText().toString())) {
			confirmButton.setEnabled(false);
			bool = false;
		} else {
			confirmButton.setEnabled(true);
		}
		return bool;
	}

	/**
	 * 选择时间后填充
	 */
	@Subscribe
	public void onEventMainThread(DateSelectedEvent event) {
		// This first call runs even when the event has no display text, so the button state is
		// still refreshed.
		validateForm();

		if (!TextUtils.isEmpty(event.displayText)) {
			selectedTimeText.setText(event.displayText);
			validateForm();
			dateSelected = true;
			// event.dateTime is normalised the same way as in fillHomepage, giving "yyyy-MM-dd
			// HH:mm:00".
			departureTime = event.dateTime;
			String[] str = departureTime.split(" ");
			departureTime = str[0] + " " + str[2] + ":00";
			departureTime = departureTime.replace("年", "-").replace("月", "-").replace("日", "");

			// 弹出起飞时间校验提示框
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			Date dateFlyTime = null;
			try {
				date = simpleDateFormat.parse(departureTime);
				dateFlyTime = simpleDateFormat.parse(homepage.getHintList().get(2).getHintText() + ":00");
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// diff is in seconds, selected time minus flight time taken from hint entry 2.
			long diff = (date.getTime() - dateFlyTime.getTime()) / 1000;
			Logger.debug("dev", diff + "");
			// For an earlier pickup the dialog is skipped when diff % 86400 / 3600 is at most -1:
			// -7200 gives -2 and returns quietly, while -1800 gives 0 and shows the warning.
			if (diff < 0) {
				if (diff % (3600 * 24) / 3600 <= -1)
					return;
				else {
					DialogUtil2.showDialog(this, "", "距离航班起飞时间较近，请检查确认", "确定", null, null, null);
					Logger.debug("dev", "erro");
				}
			}
			// A pickup at or after the flight time always shows the warning.
			if (diff >= 0) {
				DialogUtil2.showDialog(this, "", "距离航班起飞时间较近，请检查确认", "确定", null, null, null);
				Logger.debug("dev", "erro");
			}
		}
	}

	/**
	 * 选择地址后填充
	 */
	@Subscribe
	public void onEventMainThread(AddressSelectedEvent event) {
		// Stores the chosen start point and label; once homepage is set, the price is estimated
		// again with the new coordinates.
		serviceParam.setSlat(event.getLatitude());
		serviceParam.setSlng(event.getLongitude());
		serviceParam.setAddressLabel(event.getAddressLabel());
		departText.setText(event.getAddressLabel());
		serviceParam.setStartAddress(event.getAddress());
		validateForm();
		if (homepage != null) {
			requestEstimatePrice(false);
		}
	}

	/**
	 * 关闭当前页面
	 */
	@Subscribe
	public void onEventMainThread(CloseEvent event) {
		// Only close events of type 1 finish this screen.
		if(event.getType() == 1) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		Intent intent = new Intent();
		// The address picker receives serviceParam, which carries city code and name only once
		// homepage is set.
		if (viewId == R.id.choose_city) {
			Bundle bundle = new Bundle();
			if(homepage != null) {
				serviceParam.setCityCode(homepage.getCityCode());
				serviceParam.setCityName(homepage.getCityName());
			}
			// Service id 8 is set here and again on confirm.
			serviceParam.setServiceId(8);
			intent.setClass(DropOffServiceActivity.this, CarServiceSelectAddressActivity.class);
			bundle.putSerializable("CarServiceParam", serviceParam);
			intent.putExtras(bundle);
			startActivity(intent);
			UIController.clickOneMin("预定送机页", new String[] { "预定送机页地址栏" });
		} else if (viewId == R.id.rl_select_time) {
			intent.setClass(DropOffServiceActivity.this, SelectDateActivity.class);
			// The current selection is passed back so the picker opens on it; otherwise the
			// homepage default is used.
			if (!TextUtils.isEmpty(selectedTimeText.getText().toString()))
				intent.putExtra("defaultDepartureTime", selectedTimeText.getText());// 传入日期控件
			else
				intent.putExtra("defaultDepartureTime", defaultDepartureTime);
			if (homepage != null) {
				List<S2cCarServiceHomepage.HintList> hintList = homepage.getHintList();
				// The flight time is passed only when at least three hints exist, since entry 2 is
				// read.
				if (hintList != null && hintList.size() > 2)
					intent.putExtra("flightTime", hintList.get(2).getHintText() + ":00");// 传入航班时间
			}
			startActivity(intent);
		} else if (viewId == R.id.btn_confirm) {
			UIController.clickOneMin("预定送机页", new String[] { "下一步" });
			// Only the length is checked: exactly 11 characters, with no digit check.
			if (phoneInput.getText().toString().length() != 11) {
				Toast.makeText(DropOffServiceActivity.this, "手机号填写错误，请检查", Toast.LENGTH_SHORT).show();
			} else {
				Bundle bundle = new Bundle();
				serviceParam.setAgentId(agentId);
				serviceParam.setName(contactsInput.getText().toString());
				serviceParam.setMobile(phoneInput.getText().toString());
				serviceParam.setDepartureTime(departureTime);
				// The end address is the airport name alone, while the estimate request appends
				// the terminal.
				serviceParam.setEndAddress(homepage.getDeptAirportName());
				serviceParam.setDeptAirportCode(homepageRequest.deptAirportCode);
				serviceParam.setDeptTerminal(homepage.getDeptTerminal());
				serviceParam.setServiceId(8);
				serviceParam.setFlightNo(homepageRequest.flightNo);
				serviceParam.setFlightDate(homepageRequest.deptFlightDate);
				// Agent 1 goes to CarOrderConfirmActivity; every other agent goes to
				// CarOrderConfirmFreeActivity.
				if(agentId == 1) {
					intent.setClass(DropOffServiceActivity.this, CarOrderConfirmActivity.class);
				} else {
					intent.setClass(DropOffServiceActivity.this, CarOrderConfirmFreeActivity.class);
				}
				bundle.putSerializable("CarServiceParam", serviceParam);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

}
