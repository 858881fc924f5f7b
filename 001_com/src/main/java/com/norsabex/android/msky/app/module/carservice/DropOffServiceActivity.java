/*
 * Runs the airport drop-off booking screen. onCreate binds views, registers for EventBus events,
 * requests the homepage data and, when agentId is 1, requests a banner list. bindHomepage writes
 * the homepage data into the header, the contact fields and the default departure time. Results
 * from the address picker (SelectCityData) and the time picker (TimeSelectedEvent) arrive as
 * events. They update serviceParam and departureTime, refresh the confirm button, and the address
 * event also triggers a price estimate. The requests read requestParam and agentId, which
 * getTemplateParam fills from the launch JSON. jumpDetail packs the collected values into
 * serviceParam and opens one of two confirm screens depending on agentId.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.braranor.android.lib.common.network.CallBackListener;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.user.card.s2c.S2cCommon;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.event.CarServiceEvent.SelectCityData;
import com.norsabex.android.msky.app.common.event.CarServiceEvents.PageActionEvent;
import com.norsabex.android.msky.app.common.event.CarServiceEvents.TimeSelectedEvent;
import com.norsabex.android.msky.net.image.ImageDownloader;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.viewpagerindicator.CirclePageIndicator;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.view.CustomMainViewPager;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCarServiceHomepage;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAdvertData;
import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import cn.hx.msky.mob.p1.s2c.data.AdvertBeanInfo;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCarServiceHomepage;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePriceList;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预订送机页面
 */
public class DropOffServiceActivity extends AbstractActivity {

	/**
	 * The generated view binder fills these fields during ButterKnife.bind in onCreate, and its
	 * unbind sets them back to null.
	 */
	@Bind(R.id.tv_top)
	TextView mTopTv;

	@Bind(R.id.tv_depart)
	TextView mDepartTv;

	@Bind(R.id.tv_airport)
	TextView mDesTv;

	@Bind(R.id.tv_selected_time)
	TextView mSelectedTime;

	@Bind(R.id.tv_distance)
	TextView mDisTv;

	@Bind(R.id.tv_package_position)
	TextView mApronTv;

	@Bind(R.id.et_contacts)
	EditText mContactEt;

	@Bind(R.id.et_phone)
	EditText mPhoneEt;

	@Bind(R.id.btn_confirm)
	Button mConfirmBtn;

	@Bind(R.id.rl_select_time)
	RelativeLayout rlSelectTime;

	@Bind(R.id.ll)
	LinearLayout ll;

	@Bind(R.id.scrollview)
	ScrollView scrollview;

	@Bind(R.id.ll_hint)
	LinearLayout mHindLl;

	@Bind(R.id.gap_view)
	View mGapView;

	/** 星期名称 */
	String[] weekNames = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** 预订送机主页信息 */
	S2cCarServiceHomepage homepage;

	/**
	 * 广告适配器
	 */
	class AdvertPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

		/** 广告 */
		List<AdvertBeanInfo> adverts;

		/** 广告显示 */
		ViewPager pager;

		/** 要播放的多个View */
		View[] views = null;

		/** 自动滚动的当前位置 */
		int currentPosition = -1;

		/**
		 * 构 造
		 */
		public AdvertPagerAdapter(List<AdvertBeanInfo> advertlist, ViewPager pager) {
			// views is sized to the advert list so setItemView can fill slots by index as images
			// arrive. The page-change listener is attached to the indicator, not the pager.
			// autoScrollHandler is already set here because field initializers run before the
			// constructor body. The scroll loop starts only when there are at least two adverts.
			this.adverts = advertlist;
			this.pager = pager;
			views = new View[advertlist.size()];
			pageIndicator.setOnPageChangeListener(this);
			if (advertlist.size() > 1) {
				DropOffServiceActivity.this.autoScroll = true;
				autoScrollHandler.sendEmptyMessage(0);
			} else {
				DropOffServiceActivity.this.autoScroll = false;
			}
		}

		/**
		 * The slot index matches the advert index and the numeric suffix of the downloaded file.
		 * The caller must call notifyDataSetChanged for the pager to show the new view.
		 */
		public void setItemView(View v, int index) {
			views[index] = v;
		}

		@Override
		public int getCount() {
			return adverts.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views[position]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns null for slots whose image has not been attached yet, so that page stays
			// blank until addAdvertView fills it. The position is stored as the view's tag so
			// onClick can find its advert.
			Object retObj = null;
			if (views != null && views.length > position && views[position] != null) {
				((ViewPager) container).addView(views[position], 0);
				views[position].setTag(position);
				views[position].setOnClickListener(this);
				retObj = views[position];
			}
			return retObj;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate the pages.
			// This is how a slot that has just received its image replaces the blank page.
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
			// An advert without text leaves a single space rather than an empty string in the
			// title.
			titleText.setText(" ");
			if (!TextUtils.isEmpty(adverts.get(position).getText())) {
				titleText.setText(adverts.get(position).getText());
			} else {
				titleText.setText(" ");
			}
		}

		/**
		 * 自动滚动 handler
		 */
		Handler autoScrollHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// The first message only records the page, because currentPosition starts at -1,
				// so the first advance comes after switchPeriodMs. Later messages step forward and
				// wrap with modulo. For example, with 3 adverts page 2 goes to (2+1)%3 = 0. Each
				// message re-posts itself while autoScroll stays true.
				if (currentPosition >= 0 && getCount() > 0) {
					pager.setCurrentItem((pager.getCurrentItem() + 1) % getCount());
				}
				currentPosition = pager.getCurrentItem();
				if (DropOffServiceActivity.this.autoScroll) {
					autoScrollHandler.sendEmptyMessageDelayed(0, switchPeriodMs);
				}
			}
		};

		@Override
		public void onClick(View v) {
			// Without a session id, the tap opens the login screen instead of the advert target.
			// With a session, a "url" advert opens the web view with its link and title. A "func"
			// advert resolves its link uri to an activity class name through
			// ActivityUtil.jump2Activity. Uri "4" also gets the cid, uid and sid extras, plus type
			// and resource set to 1. The tag read here is the Integer position set in
			// instantiateItem.
			Intent intent = new Intent();
			String sessionId = UserSession.getSessionId();
			if (sessionId != null && sessionId.length() > 0) {
				if (adverts.get((Integer) v.getTag()).getLinkType() != null) {
					if (adverts.get((Integer) v.getTag()).getLinkType().equals("url")) {
						// 普通广告
						intent.setClass(DropOffServiceActivity.this, WebViewActivity.class);
						intent.putExtra("url", adverts.get((Integer) v.getTag()).getLinkUri());
						intent.putExtra("title", adverts.get((Integer) v.getTag()).getLinkTitle());
						startActivity(intent);
					}
					if (adverts.get((Integer) v.getTag()).getLinkType().equals("func")) {
						intent.setClassName(DropOffServiceActivity.this, ActivityUtil.jump2Activity(adverts.get((Integer) v.getTag())
								.getLinkUri()));
						if (adverts.get((Integer) v.getTag()).getLinkUri().equals("4")) {
							intent.putExtra("cid", UserSession.cid);
							intent.putExtra("type", 1);
							if (UserSession.UserManager != null) {
								intent.putExtra("uid", UserSession.UserManager.getUserId());
							}
							intent.putExtra("sid", UserSession.getSessionId());
							intent.putExtra("resource", 1);
						}
						startActivity(intent);
					}
				}
			} else {
				intent.setClass(DropOffServiceActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
				}
			}).start();
		}
	}

	/** 广告是否有功能 */
	private boolean hasFuncAdvert;

	/**
	 * Created from gsonBuilder in onCreate. It reads and writes the cached advert list in
	 * showAdverts.
	 */
	private Gson gson = null;

	private GsonBuilder gsonBuilder = new GsonBuilder();

	/**
	 * Auto-scroll interval in milliseconds. showAdverts sets it from the response's switch period
	 * in seconds, so 5 becomes 5000.
	 */
	int switchPeriodMs;

	/** 广告指示器 */
	CirclePageIndicator pageIndicator;

	/** 默认图片 */
	private ImageView defaultAdImage;

	/** 广告标题 */
	private TextView titleText;

	/** 广告显示 */
	CustomMainViewPager advertPager;

	/** 广告适配器 */
	AdvertPagerAdapter advertAdapter;

	/** 广告 */
	List<AdvertBeanInfo> adverts = null;

	/** 广告条 */
	private LinearLayout advertBar;

	/** 线程循环自动滚动 */
	boolean autoScroll = false;
	 
	/**
	 * 创建时调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drop_off_service);
		// Views must be bound before the text watchers below are attached and before the homepage
		// callback writes into them.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initTitleBar();
		requestHomepage();
		// A change in either field re-evaluates the confirm button through inputWatcher.
		mContactEt.addTextChangedListener(inputWatcher);
		mPhoneEt.addTextChangedListener(inputWatcher);
		// 初始化banner
		gson = gsonBuilder.create();
		// The banner views are looked up by hand instead of bound. showAdverts and addAdvertView
		// rely on them being set here.
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		advertPager = (CustomMainViewPager) findViewById(R.id.home_adv_pager);
		titleText = (TextView) findViewById(R.id.tv_title);
		defaultAdImage = (ImageView) findViewById(R.id.iv_default_advimg);
		advertBar = (LinearLayout) findViewById(R.id.ll_advbar);

		// Other agent ids get no banner request, and the whole banner block is hidden (8 is
		// View.GONE).
		if (agentId == 1) {
			requestAdverts();
		} else {
			findViewById(R.id.home_adv_ll).setVisibility(8);
		}
		AppUtils.trackEvent("预定送机页", new String[] { "进入" });
	}

	/** 在主线程刷新广告 */
	private Handler advertHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Treats msg.what as the advert slot index. Only arg1 0 leads to addAdvertView, and
			// other values are ignored.
			int order = msg.what;
			switch (msg.arg1) {

				case 0:
					addAdvertView(order);

					break;

				default:
					break;
			}

		}
	};

	/**
	 * Collects the booking across events and clicks. It is passed as the CarServiceParam extra to
	 * the address picker and to the confirm screen.
	 */
	CarServiceParam serviceParam = new CarServiceParam();

	/**
	 * Starts as an empty request and is replaced from the launch JSON in getTemplateParam. Later
	 * it supplies the service id, airport codes, flight number and flight date.
	 */
	C2sCarServiceHomepage requestParam = new C2sCarServiceHomepage();

	/**
	 * Decides whether the banner is shown and which confirm screen opens.
	 */
	private int agentId = 1;

	/**
	 * 解析启动参数
	 */
	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// Malformed JSON is only logged. agentId then stays 1 and requestParam keeps its empty
		// default, and the same holds when jsonStr is empty.
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson gson = new GsonBuilder().create();
				requestParam = gson.fromJson(jsonStr, C2sCarServiceHomepage.class);
				agentId = requestParam.agentId;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 销毁时调用
	 */
	@Override
	protected void onDestroy() {
		// Clearing autoScroll and removing pending messages stops the self-reposting scroll loop.
		// Otherwise the adapter's handler would keep posting after the activity is destroyed.
		EventBus.getDefault().unregister(this);
		autoScroll = false;
		if (advertAdapter != null) {
			advertAdapter.autoScrollHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 请求预估价格
	 */
	private void requestEstimatePrice(boolean state) {
		// Needs homepage and departureTime, which bindHomepage sets; without homepage no
		// estimate is requested.
		if (homepage == null) {
			return;
		}
		// estimateRequest is one field reused across calls, so each call overwrites every value
		// set here. The start coordinates and address come from the address event. The end address
		// is the departure airport name plus the terminal.
		estimateRequest.setAgentId(agentId);
		estimateRequest.setDepartureTime(departureTime);
		estimateRequest.setDeptTerminal(homepage.getDeptTerminal());
		estimateRequest.setDestTerminal(homepage.getDestTerminal());
		estimateRequest.setSlat(serviceParam.getSlat());
		estimateRequest.setSlng(serviceParam.getSlng());
		estimateRequest.setElat(serviceParam.getElat());
		estimateRequest.setElng(serviceParam.getElng());
		estimateRequest.setFlightDelayTime(homepage.getFlightDelayTime());
		// requestParam.serviceId must be a numeric string, because Integer.parseInt throws
		// otherwise.
		estimateRequest.setServiceId(Integer.parseInt(requestParam.serviceId));
		estimateRequest.setDeptAirportCode(requestParam.deptAirportCode);
		estimateRequest.setDestAirportCode(requestParam.destAirportCode);
		estimateRequest.setFlightDate(requestParam.deptFlightDate);
		estimateRequest.setFlightNo(requestParam.flightNo);
		estimateRequest.setStartAddress(serviceParam.getStartAddress());
		estimateRequest.setEndAddress(homepage.getDeptAirportName() + homepage.getDeptTerminal());

		CallBackListener callback = new CallBackListener() {

			@Override
			public void onSuccess(Object result) {
				// Only stores the result. A failure leaves the previous estimatePriceList in
				// place.
				estimatePriceList = (S2cEstimatePriceList) result;
			}

			@Override
			public void onfail(S2cCommon s2cCommon) {

			}
		};

		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callback);
		okHttpWrapper.request(S2cEstimatePriceList.class, "1090024", false, estimateRequest);
	}

	/** 选择城市 */
	@OnClick(R.id.choose_city)
	void jumpChooseCity(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The homepage city is copied only after homepage has loaded. Service id 8 is set on
		// serviceParam before it is handed to the address picker.
		if (homepage != null) {
			serviceParam.setCityCode(homepage.getCityCode());
			serviceParam.setCityName(homepage.getCityName());
		}
		serviceParam.setServiceId(8);
		intent.setClass(this, CarServiceSelectAddressActivity.class);
		bundle.putSerializable("CarServiceParam", serviceParam);
		intent.putExtras(bundle);
		startActivity(intent);
		AppUtils.trackEvent("预定送机页", new String[] { "预定送机页地址栏" });
	}
	 
	/** 跳转时间选择 */
	@OnClick(R.id.rl_select_time)
	void jumpSelectTime() {
		Intent intent = new Intent();
		intent.setClass(this, SelectDateActivity.class);
		// Pre-selects the time already shown, or else defaultTimeText. flightTime is hint entry 2
		// plus ":00", and it is passed only when the hint list has at least three entries.
		if (!TextUtils.isEmpty(mSelectedTime.getText().toString())) {
			intent.putExtra("defaultDepartureTime", mSelectedTime.getText());
		} else {
			intent.putExtra("defaultDepartureTime", defaultTimeText);
		}
		if (homepage != null) {
			List<S2cCarServiceHomepage.HintList> hintList = homepage.getHintList();
			if (hintList != null && hintList.size() > 2) {
				intent.putExtra("flightTime", hintList.get(2).getHintText() + ":00");
			}
		}

		startActivity(intent);
	}
	 
	/** 详情 */
	@OnClick(R.id.btn_confirm)
	void jumpDetail() {
		AppUtils.trackEvent("预定送机页", new String[] { "下一步" });
		// Only the length of the phone number is checked. Anything other than 11 characters shows
		// a toast and goes no further.
		if (mPhoneEt.getText().toString().length() != 11) {
			Toast.makeText(this, "手机号填写错误，请检查", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// homepage must have loaded here, because its airport name and terminal are read.
			// departureTime comes from bindHomepage or the time picker.
			serviceParam.setAgentId(agentId);
			serviceParam.setName(mContactEt.getText().toString());
			serviceParam.setMobile(mPhoneEt.getText().toString());
			serviceParam.setDepartureTime(departureTime);
			serviceParam.setEndAddress(homepage.getDeptAirportName());
			serviceParam.setDeptAirportCode(requestParam.deptAirportCode);
			serviceParam.setDeptTerminal(homepage.getDeptTerminal());
			serviceParam.setServiceId(8);
			serviceParam.setFlightNo(requestParam.flightNo);
			serviceParam.setFlightDate(requestParam.deptFlightDate);
			// agentId 1 opens CarOrderConfirmActivity, and any other value opens
			// CarOrderConfirmFreeActivity.
			if (agentId == 1) {
				intent.setClass(this, CarOrderConfirmActivity.class);
			} else {
				intent.setClass(this, CarOrderConfirmFreeActivity.class);
			}
			bundle.putSerializable("CarServiceParam", serviceParam);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/** 初始化标题 */
	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("预订送机");
	}

	/** 当前选择的时间 */
	private String defaultTimeText = "09月01日 周一 11:00";

	/** 航班延误时间 */
	private String flightDelay = "60";

	/** 获取送机首页信息 */
	private void requestHomepage() {
		CallBackListener callback = new CallBackListener() {

			@Override
			public void onSuccess(Object result) {
				// The response is stored in homepage before binding, because estimate requests,
				// the time check and jumpDetail read that field. A failure leaves homepage null.
				homepage = (S2cCarServiceHomepage) result;
				bindHomepage(homepage);
			}

			@Override
			public void onfail(S2cCommon s2cCommon) {

			}
		};

		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callback);
		okHttpWrapper.request(S2cCarServiceHomepage.class, "1090001", true, requestParam);
	}

	/** 绑定数据 */
	private void bindHomepage(S2cCarServiceHomepage homepage) {
		try {
			// Hint entries 0 to 4 are joined into one line. Entries 2 and 4 use the orange color
			// and the others grey, and fewer than five entries throw.
			mTopTv.setText(Html.fromHtml("<font color='#5e5e5e'>"
					+ homepage.getHintList().get(0).getHintText()
					+ "</font><font color='#5e5e5e'>"
					+ homepage.getHintList().get(1).getHintText()
					+ "</font><font color='#fc6121'>"
					+ homepage.getHintList().get(2).getHintText()
					+ "</font><font color='#5e5e5e'>"
					+ homepage.getHintList().get(3).getHintText()
					+ "</font><font color='#fc6121'>"
					+ homepage.getHintList().get(4).getHintText() + "</font>"));

			mPhoneEt.setText(homepage.getMobile());
			mContactEt.setText(homepage.getName());
			// Turns the default time into yyyy-MM-dd HH:mm:ss. It keeps the first and third
			// space-separated parts, replaces the year and month markers with dashes and drops the
			// day marker. For example, "Y年M月D日 weekday HH:mm" becomes "Y-M-D HH:mm:00".
			String[] times = homepage.getDefaultDepartureTime().split(" ");
			departureTime = times[0] + " " + times[2] + ":00";
			departureTime = departureTime.replace("年", "-");
			departureTime = departureTime.replace("月", "-");
			departureTime = departureTime.replace("日", "");
			// Keeps everything after the year marker (month, day, weekday and time), which is the
			// form jumpSelectTime hands to the picker.
			defaultTimeText = homepage.getDefaultDepartureTime().split("年")[1];
			flightDelay = "" + homepage.getFlightDelayTime();
			mDesTv.setText(homepage.getDeptAirportName() + homepage.getDeptTerminal());
			if (!TextUtils.isEmpty(homepage.getHintContent())) {
				mDisTv.setVisibility(View.VISIBLE);
				mDisTv.setText(homepage.getHintContent());
			} else {
				mDisTv.setVisibility(View.GONE);
			}
			// mApronTv is hidden whatever the response contains.
			mApronTv.setVisibility(View.GONE);

			// The hint block and its gap view are hidden only when both title and content are
			// empty. Nothing here makes them visible again.
			if (TextUtils.isEmpty(homepage.getHintTitle()) && TextUtils.isEmpty(homepage.getHintContent())) {
				mHindLl.setVisibility(View.GONE);
				mGapView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
	Boolean timeSelected = false;
	/** 选择时间 */
	@Subscribe
	public void onEventMainThread(TimeSelectedEvent event) {
		// Empty display times are ignored. The button is refreshed after the text is set, so
		// updateConfirmState sees the new time.
		if (!TextUtils.isEmpty(event.displayTime)) {
			mSelectedTime.setText(event.displayTime);
			updateConfirmState();
			timeSelected = true;
			departureTime = event.dateTime;
			// event.dateTime is normalized the same way as in bindHomepage and then compared with
			// hint entry 2 plus ":00".
			String[] times = departureTime.split(" ");
			departureTime = times[0] + " " + times[2] + ":00";
			departureTime = departureTime.replace("年", "-");
			departureTime = departureTime.replace("月", "-");
			departureTime = departureTime.replace("日", "");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = null;
			Date d2 = null;
			try {
				d1 = sdf.parse(departureTime);
				d2 = sdf.parse(homepage.getHintList().get(2).getHintText() + ":00");
			} catch (ParseException e) {
				e.printStackTrace();
			}

			long diff = d1.getTime() - d2.getTime();
			long diffSeconds = diff / 1000;
			Log.e("DropOff", "" + diffSeconds);
			// diffSeconds is the departure minus that hint time. A negative difference warns when
			// its remainder within a day is under an hour. For example, -1800 gives 0 hours and
			// warns, while -7200 gives -2 and does not.
			if (diffSeconds < 0 && (diffSeconds % 86400) / 3600 > -1) {
				DialogUtils.showDialog(this, "", "距离航班起飞时间较近，请检查确认", "确定", null, null, null);
				Log.e("DropOff", "erro");
			}

			// A departure at or after the hint time also shows the warning.
			if (diffSeconds >= 0) {
				DialogUtils.showDialog(this, "", "距离航班起飞时间较近，请检查确认", "确定", null, null, null);
				Log.e("DropOff", "erro");
			}
		}
	}

	/** 获取广告 */
	private void requestAdverts() {

		// Sends the screen size, the fixed position id and haveFutureTrip 0. The response goes to
		// showAdverts on success, and failures are ignored.
		C2sGetAdvertData requestParams = new C2sGetAdvertData();
		requestParams.setHaveFutureTrip(0);
		requestParams.setScreenHeight(AppState.screenHeight);
		requestParams.setScreenWidth(AppState.screenWidth);
		requestParams.setPositionId("10901");

		CallBackListener callback = new CallBackListener() {

			@Override
			public void onSuccess(Object result) {
				showAdverts(result);
			}

			@Override
			public void onfail(S2cCommon attachment) {
			}
		};
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callback);
		okHttpWrapper.request(S2cGetAdvertData.class, "1120000", false, requestParams);
	}

	/** 显示广告 */
	private void showAdverts(Object advertList) {
		S2cGetAdvertData propaganda = (S2cGetAdvertData) advertList;
		if (propaganda != null && propaganda.getAdvertDataList() != null
				&& propaganda.getAdvertDataList().size() > 0) {
			switchPeriodMs = propaganda.getSwitchPeriod() * 1000;
			adverts = new ArrayList<AdvertBeanInfo>();
			for (int i = 0; i < propaganda.getAdvertDataList().size(); i++) {
				// hasFuncAdvert is reset for each advert. A "func" advert with a link uri stays
				// only if the uri is one of "1" to "19". Adverts of other link types are kept.
				hasFuncAdvert = false;
				AdvertBeanInfo adBean = propaganda.getAdvertDataList().get(i);
				adverts.add(adBean);
				if (adBean.getLinkUri() != null && adBean.getLinkType().equals("func")) {
					for (int j = 1; j <= 19; j++) {
						if (adBean.getLinkUri().equals(String.valueOf(j))) {
							hasFuncAdvert = true;
							break;
						}
					}
					if (!hasFuncAdvert) {
						adverts.remove(adBean);
					}
				}
			}
			// The adapter is created before any image exists. Its pages stay blank until
			// addAdvertView fills their slots.
			advertAdapter = new AdvertPagerAdapter(adverts, advertPager);
			if (adverts.size() == 0) {
				findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
			} else {
				if (adverts.size() == 1) {
					advertBar.setVisibility(View.GONE);
				}
				// The previous list stored under CAR_SERVICE_DV_DATA decides, slot by slot,
				// whether a picture can be reused. With the same count and same picture url, an
				// existing file is attached at once. A changed url or a missing file is downloaded
				// into the file named by the slot index.
				String advers = PreferenceUtils.getString("CAR_SERVICE_DV_DATA", null);
				S2cGetAdvertData cache = gson.fromJson(advers, S2cGetAdvertData.class);
				if (cache != null && cache.getAdvertDataList() != null) {
					if (cache.getAdvertDataList().size() == adverts.size()) {
						// 逐条比对缓存
						for (int j = 0; j < adverts.size(); j++) {
							AdvertBeanInfo adBean = adverts.get(j);
							if (!adBean.getPicUrl().equals(cache.getAdvertDataList().get(j).getPicUrl())) {
								// 不相等，申请广告
								new ImageDownloader().download(adBean.getPicUrl(),
										StoragePaths.DROPOFF_ADMANAGER_PIC + j, advertHandler, j);
								// Here the adapter is set, and the indicator wired for two or more
								// adverts, once per slot in the loop.
								advertPager.setAdapter(advertAdapter);
								if (adverts.size() > 1) {
									pageIndicator.setViewPager(advertPager);
								}
							} else {
								// 相等，查看本地
								if (!(new File(StoragePaths.DROPOFF_ADMANAGER_PIC + j).exists())) {
									// 文件不存在，申请
									new ImageDownloader().download(adBean.getPicUrl(), StoragePaths.DROPOFF_ADMANAGER_PIC
											+ j, advertHandler, j);
									advertPager.setAdapter(advertAdapter);
									if (adverts.size() > 1) {
										pageIndicator.setViewPager(advertPager);
									}

								} else {
									// 文件存在，命中缓存
									addAdvertView(j);
									advertPager.setAdapter(advertAdapter);
									if (adverts.size() > 1) {
										pageIndicator.setViewPager(advertPager);
									}
								}
							}
						}
					} else {
						// 长度不相等
						for (int j = 0; j < adverts.size(); j++) {
							AdvertBeanInfo adBean = adverts.get(j);
							new ImageDownloader().download(adBean.getPicUrl(),
									StoragePaths.DROPOFF_ADMANAGER_PIC + j, advertHandler, j);
						}
						advertPager.setAdapter(advertAdapter);
						if (adverts.size() > 1) {
							pageIndicator.setViewPager(advertPager);
						}
					}
				} else {
					// 无缓存,申请
					for (int j = 0; j < adverts.size(); j++) {
						AdvertBeanInfo adBean = adverts.get(j);
						new ImageDownloader().download(adBean.getPicUrl(), StoragePaths.DROPOFF_ADMANAGER_PIC + j,
								advertHandler, j);

					}
					// Without a cache, a single advert hides the banner block until its download
					// arrives. addAdvertView then makes the block visible again.
					advertPager.setAdapter(advertAdapter);
					if (adverts.size() > 1) {
						pageIndicator.setViewPager(advertPager);
					} else {
						findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
					}
				}

				// 缓存广告列表
				S2cGetAdvertData localTest = new S2cGetAdvertData();
				// The filtered list is cached instead of the raw response, so the next comparison
				// lines up with the adverts actually shown.
				localTest.setAdvertDataList(adverts);
				PreferenceUtils.putString("CAR_SERVICE_DV_DATA",
						gson.toJson(localTest, new TypeToken<S2cGetAdvertData>() {
						}.getType()));
			}

		} else {
			// With no adverts, the cache is cleared so the next non-empty response downloads every
			// picture, and the banner block is hidden.
			adverts = null;
			PreferenceUtils.putString("CAR_SERVICE_DV_DATA", null);
			findViewById(R.id.home_adv_ll).setVisibility(View.GONE);
		}
	}

	/** 添加广告视图 */
	private void addAdvertView(int index) {
		// Decodes the slot's downloaded file into a background drawable and stores the view in
		// that adapter slot. It then notifies the adapter so POSITION_NONE rebuilds the pages.
		// advertAdapter is already set, because showAdverts creates it before any download starts.
		View advertView = new View(DropOffServiceActivity.this);
		advertView.setBackgroundDrawable(BitmapUtil.toDrawable(BitmapUtil
				.decodeFile(StoragePaths.DROPOFF_ADMANAGER_PIC + index)));
		advertAdapter.setItemView(advertView, index);
		advertAdapter.notifyDataSetChanged();
		defaultAdImage.setVisibility(View.GONE);
		findViewById(R.id.home_adv_ll).setVisibility(View.VISIBLE);
	}

	/** 监听数据改变 */
	private TextWatcher inputWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit in the contact or phone field re-checks the confirm button.
			updateConfirmState();
		}
	};

	/**
	 * 更新确定按钮是否为高亮
	 */
	final boolean updateConfirmState() {
		// Enables confirm only when the departure address, selected time, contact and phone are
		// all non-empty. The returned flag mirrors the button state, and no call in this class
		// uses it.
		boolean enable = true;
		if (TextUtils.isEmpty(mDepartTv.getText().toString())
				|| TextUtils.isEmpty(mSelectedTime.getText().toString())
				|| TextUtils.isEmpty(mContactEt.getText().toString())
				|| TextUtils.isEmpty(mPhoneEt.getText().toString())) {
			enable = false;
			mConfirmBtn.setEnabled(false);
		} else {
			mConfirmBtn.setEnabled(true);
		}
		return enable;
	}

	/**
	 * Last estimate result, written by the callback in requestEstimatePrice.
	 */
	S2cEstimatePriceList estimatePriceList;

	private C2sGetEstimatePriceList estimateRequest = new C2sGetEstimatePriceList();

	/**
	 * Departure time as yyyy-MM-dd HH:mm:ss. It is set from the homepage default and then from the
	 * time picker, and stays null until one of them arrives.
	 */
	String departureTime;

	/** 设置出发地址 */
	@Subscribe
	public void onEventMainThread(SelectCityData event) {
		// Stores the chosen start point and shows its label as the departure text. It then
		// refreshes the button and requests an estimate, which is skipped while homepage is still
		// null.
		serviceParam.setSlat(event.getLat());
		serviceParam.setSlng(event.getLng());
		serviceParam.setAddressLabel(event.getAddrLabel());
		mDepartTv.setText(event.getAddrLabel());
		serviceParam.setStartAddress(event.getAddrDetail());
		updateConfirmState();
		requestEstimatePrice(false);
	}

	/**
	 * 收到关闭事件时结束页面
	 */
	@Subscribe
	public void onEventMainThread(PageActionEvent event) {
		// Only action 1 closes the page, and other actions are ignored.
		if (event.getAction() == 1) {
			finish();
		}
	}
}
