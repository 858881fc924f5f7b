/*
 * Shows the live status screen for one flight. The flight comes either as a bean in the intent
 * extra "data" or from a JSON trip parameter that starts a status query. bindFlightData spreads
 * that bean over the status banner, the hint panels, the departure, stopover and arrival blocks
 * and the previous-flight row. The field flightStatus is shared by every click handler and page
 * launcher, and handleFlightStatusResult replaces it with a chosen leg whenever a status reply
 * arrives. Startup order matters: the title bar views must exist before listeners are attached,
 * and the popup must exist before menu items are added to it. Only after that is the parameter
 * query sent.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.db.LocalDataManager;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.FlightEvents;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.app.common.util.WeatherIconUtil;
import com.norsabex.android.msky.app.common.util.dialog.DialogShow;
import com.norsabex.android.msky.util.cache.LoginCache;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.view.FlightStatusDetailView;
import com.norsabex.android.msky.app.common.view.TerminalItem;
import com.norsabex.android.msky.app.common.view.TerminalPopupWindow;
import com.norsabex.android.msky.app.common.view.ToolBardetail;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.constant.MessageCodes;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.dao.local.PassbookDao;
import com.norsabex.android.msky.app.entity.AirportIndoorMapBean;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.braranor.android.lib.common.c2s.C2sGetFlightRoute;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchCloseFlights;
import com.braranor.android.lib.common.entity.TripDetailParam;
import cn.hx.msky.mob.p1.s2c.data.FlightStopInfo;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.norsabex.android.msky.app.module.airline.AirlineDetailContainerActivity;
import com.norsabex.android.msky.app.module.airport.AirportContainerActivity;
import com.norsabex.android.msky.app.module.flightsubscribe.SubscribeAddContactsActivityNew;
import com.norsabex.android.msky.app.module.flightsubscribe.SubscribeContactInfoActivity;
import com.norsabex.android.msky.app.module.indoormap.AirportIndoorMapActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;
import com.norsabex.android.msky.app.module.skypeas.SkypeasPredictDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.share.ShareHelper;
import share.core.ShareResultHandler;

/**
 * Handles clicks on the panels registered in initViews and bindFlightData. Toolbar, menu, popup,
 * folding and dialog clicks go to separate listener objects that are built with this activity.
 */
public class FlightDetailActivityNew extends AbsSubActivity implements View.OnClickListener {

	private ToolBardetail toolBar = null;
	private LinearLayout contentLayout;

	private LinearLayout singleDeckLayout;
	private TextView singleDeckText;

	private LinearLayout doubleDeckLayout;
	private LinearLayout doubleDeckTopLayout;
	private LinearLayout doubleDeckBottomLayout;
	private TextView doubleDeckTopText;
	private TextView doubleDeckBottomText;

	private RelativeLayout statusInfoLayout;
	private ImageView statusArrow;

	private LinearLayout doubleInfoLayout;
	private TextView doubleInfoTitle;
	private TextView doubleInfoContent;

	private LinearLayout singleInfoLayout;
	private TextView singleInfoText;
	private TextView singleInfoWrapText;

	private LinearLayout moreInfoLayout;
	private TextView moreInfoTitleFirst;
	private TextView moreInfoContentFirst;
	private TextView moreInfoTitleSecond;
	private TextView moreInfoContentSecond;

	private LinearLayout flightViewInfoLayout;
	private TextView flightViewTitle;
	private TextView flightViewContent;

	private LinearLayout flightLinkLayout;
	private TextView flightLinkDesc;

	private RelativeLayout deptAirportLayout;
	private TextView deptDesc;
	private TextView deptAirport;
	private ImageView deptWeatherIcon;
	private TextView deptTemperature;
	private TextView deptPlanTime;
	private TextView deptDate;
	private TextView deptTimeZone;
	private TextView deptPredictTime;
	private TextView checkinCounter;
	private LinearLayout boardingGateMapsLayout;
	private TextView boardingGate;
	private TextView deptShuttleBus;
	private TextView deptAcrossDate;
	private ImageView mapsIcon;

	private TextView timeNotice;

	private LinearLayout checkinLayout;
	private ImageView checkinIcon;

	private LinearLayout midFlightLayout;

	private RelativeLayout destAirportLayout;
	private TextView destDesc;
	private TextView destAirport;
	private ImageView destWeatherIcon;
	private TextView destTemperature;
	private TextView destPlanTime;
	private TextView destDate;
	private TextView destTimeZone;
	private TextView destPredictTime;
	private TextView baggageTurntable;
	private TextView destExit;
	private TextView destAcrossDate;
	private TextView destShuttleBus;
	private LinearLayout baggageLayout;
	private ImageView baggageIcon;

	private TextView preFlightNo;
	private TextView preFlightPlace;
	private TextView preFlightTitle;
	private TextView preFlightContent;
	private TextView preFlightNull;
	private ImageView preFlightArrow;

	private RelativeLayout preFlightLayout;

	/**
	 * Flight list from the last type 1 status reply. When it holds several legs, the leg whose
	 * departure and arrival city codes equal deptCityCode and destCityCode is the one taken.
	 */
	private List<S2cFlightStatusBean> flightStatusList = null;// 航班查询列表
	/**
	 * The flight currently shown. It stays null until the intent supplies it or a status reply is
	 * handled. Most launchers check it first, but bindFlightData, onSubscribeClick,
	 * showSubscribeDialog and subscribeAttention expect it to be set.
	 */
	S2cFlightStatusBean flightStatus;// 航班状态详情查询数据
	/**
	 * City codes sent with every status query and used to pick one leg from a multi-leg reply.
	 * They are filled from the trip parameter and overwritten by each bindFlightData with the
	 * bound flight's codes.
	 */
	private String deptCityCode = null;
	private String destCityCode = null;

	/**
	 * Set when a query result arrives for a screen not opened from the parameter, so the next bind
	 * with a positive fly ratio plays the progress animation. bindFlightData clears it once the
	 * animation starts, so later binds do not replay it.
	 */
	private boolean pendingProgressAnimation = false;
	/**
	 * Becomes true when queryByParam sends its query and is never reset here. From then on, no
	 * result requests the progress animation.
	 */
	private boolean fromParam = false;

	private FlightStatusDetailView statusDetailView;
	private CommonTitleBar titleBar;

	private ArrayList<TerminalItem> actionItems;
	TerminalPopupWindow actionPopup;
	private List<String> hintTitles;
	private List<String> hintContents;
	private ImageView titleRightIcon;
	ImageView attentionIcon;
	private String paramFlightNo;
	private String paramFlightDate;
	private TripDetailParam tripParam;

	ShareHelper shareHelper;
	/**
	 * Subscription id copied from the bound flight. 0 means not followed, which
	 * updateAttentionIcon shows, and cancelSubscribe sends this value as the id to remove.
	 */
	long subId;
	/**
	 * Kept so that openSearchCloseFlightsResult can pass on the exact request that
	 * searchCloseFlights sent.
	 */
	private C2sSearchCloseFlights closeFlightsRequest;
	/**
	 * Chooses the indoor map openIndoorMap opens: 0 boarding gate, 1 check-in counter, 2 baggage
	 * carousel. onClick sets it just before each call.
	 */
	private int mapType;
	PullToRefreshScrollView refreshScrollView;

	Context appContext;

	/**
	 * Menu and toolbar clicks are handled by separate listener objects that hold a reference to
	 * this activity.
	 */
	View.OnClickListener menuClickListener = new MenuItemClickListener(this);
	ToolBardetail.OnItemClickListener toolbarItemListener = new ToolBarItemListener(this);
	/**
	 * Given to DialogShow by showNoDataDialog so the no-data dialog can report back by message.
	 */
	private Handler handler = new UiMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.flight_detail_activity_new);
		PageTracker.onPageCreate(this, "FlightDetailActivityNew");

		appContext = getApplicationContext();
		// Must run before initViews, because initViews binds the screen at once when the intent
		// already carried a flight.
		readIntentData();
		// initViews calls initTitleBar first, and that call creates titleRightIcon. initListeners
		// reads titleRightIcon, so it has to come after initViews.
		initViews();
		initListeners();
		// Pairs with the unregister in onDestroy; without this registration the RefreshEvent
		// subscriber never runs.
		EventBus.getDefault().register(this);

		actionItems = new ArrayList<TerminalItem>();
		// The share entry is added only when ShareHelper reports share channels for this key. The
		// popup therefore holds one or two items, and the subscribe-for-friend item is always
		// last.
		if (ShareHelper.hasShareChannels(this, "106002")) {
			actionItems.add(new TerminalItem(this, "分享", R.drawable.actionbar_share_green));
		}
		actionItems.add(new TerminalItem(this, getString(R.string.flightsub_sub_for_friend),
				R.drawable.actionbar_subcription_green));
		// actionPopup is created in initListeners, so this call has to stay after it.
		addActionItems(actionItems);
		// Runs last, so any reply binds into views that are already fully set up.
		queryByParam();
	}

	private void queryByParam() {
		// 没有航班信息需要根据入参构造航班信息再进行查询
		if (!TextUtils.isEmpty(paramFlightNo) || !TextUtils.isEmpty(paramFlightDate)) {
			// The flag is set before the request is sent, so the result handler already knows not
			// to animate. A non-empty flight number or a non-empty date is enough to send the
			// query; the other value may still be empty.
			fromParam = true;
			queryFlightStatus(paramFlightNo, paramFlightDate);
		}
	}

	@Override
	protected void getTemplateParam() {
		// After the base implementation runs, jsonStr is parsed into a TripDetailParam. That
		// object supplies the flight number and date for queryByParam, and the city codes that
		// queryFlightStatus sends.
		super.getTemplateParam();
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				tripParam = new GsonBuilder().create().fromJson(jsonStr, TripDetailParam.class);
				if (tripParam != null) {
					paramFlightNo = tripParam.getFlightNo();
					paramFlightDate = tripParam.getFlightDate();
					deptCityCode = tripParam.getDeptCode();
					destCityCode = tripParam.getDestCode();
				}
			}
		} catch (com.google.gson.JsonSyntaxException e) {
			// If parsing fails, tripParam and the four fields taken from it stay as they were.
			// With no number or date set, queryByParam sends nothing.
			e.printStackTrace();
		} catch (com.google.gson.JsonParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the share helper only if one was created.
		if (shareHelper != null) {
			shareHelper.release();
		}
		EventBus.getDefault().unregister(this);
	}

	private void readIntentData() {
		// No extras at all shows the no-data dialog. With extras, the dialog appears only when the
		// "data" key exists but gives null and no trip parameter was parsed. A missing key shows
		// nothing and leaves flightStatus null, so only the parameter query can fill the screen.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("data")) {
				flightStatus = (S2cFlightStatusBean) bundle.getSerializable("data");
				if (flightStatus == null && tripParam == null) {
					showNoDataDialog();
				}
			}
		} else {
			showNoDataDialog();
		}
	}

	private void initViews() {
		// Must run first: it sets attentionIcon, which gets its click listener further down in
		// this method.
		initTitleBar();
		contentLayout = (LinearLayout) findViewById(R.id.ll_All);
		singleDeckLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_single_deck);
		singleDeckText = (TextView) findViewById(R.id.tv_flightstatus_single_deck);
		doubleDeckLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_double_deck);
		doubleDeckTopLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_double_deck_top);
		doubleDeckBottomLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_double_deck_btm);
		doubleDeckTopText = (TextView) findViewById(R.id.tv_flightstatus_double_deck_top);
		doubleDeckBottomText = (TextView) findViewById(R.id.tv_flightstatus_double_deck_btm);

		statusInfoLayout = (RelativeLayout) findViewById(R.id.rl_flightstatus_info);
		statusArrow = (ImageView) findViewById(R.id.iv_flight_status_arrow);

		doubleInfoLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_double_info);
		doubleInfoTitle = (TextView) findViewById(R.id.tv_double_info_title);
		doubleInfoContent = (TextView) findViewById(R.id.tv_double_info_content);

		singleInfoLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_single_info);
		singleInfoText = (TextView) findViewById(R.id.tv_single_info_content_singleline);
		singleInfoWrapText = (TextView) findViewById(R.id.tv_single_info_content_doubleline);

		moreInfoLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_more_info);
		moreInfoTitleFirst = (TextView) findViewById(R.id.tv_more_info_title_first);
		moreInfoContentFirst = (TextView) findViewById(R.id.tv_more_info_content_first);
		moreInfoTitleSecond = (TextView) findViewById(R.id.tv_more_info_title_second);
		moreInfoContentSecond = (TextView) findViewById(R.id.tv_more_info_content_second);

		flightViewInfoLayout = (LinearLayout) findViewById(R.id.ll_flight_view_info);
		flightViewTitle = (TextView) findViewById(R.id.tv_view_flight_title);
		flightViewContent = (TextView) findViewById(R.id.tv_view_flight_content);

		flightLinkLayout = (LinearLayout) findViewById(R.id.ll_flightlink);
		flightLinkLayout.setOnClickListener(this);
		flightLinkDesc = (TextView) findViewById(R.id.tv_flightlink_desc);

		deptAirportLayout = (RelativeLayout) findViewById(R.id.rl_dept_airport);
		deptDesc = (TextView) findViewById(R.id.tv_dept_desc);
		deptAirport = (TextView) findViewById(R.id.tv_dept_airport);
		deptWeatherIcon = (ImageView) findViewById(R.id.iv_dept_weather);
		deptTemperature = (TextView) findViewById(R.id.tv_dept_tempreature);
		deptPlanTime = (TextView) findViewById(R.id.tv_dept_plan_time);

		deptDate = (TextView) findViewById(R.id.tv_dept_date);
		deptTimeZone = (TextView) findViewById(R.id.tv_dept_timezone);
		deptPredictTime = (TextView) findViewById(R.id.tv_dept_predict_time);

		checkinCounter = (TextView) findViewById(R.id.tv_checkin_conter);
		boardingGateMapsLayout = (LinearLayout) findViewById(R.id.ll_boarding_gate_maps);
		boardingGate = (TextView) findViewById(R.id.tv_boarding_gate);
		deptShuttleBus = (TextView) findViewById(R.id.tv_shuttle_bus_dept);
		deptAcrossDate = (TextView) findViewById(R.id.tv_dept_across_date);
		mapsIcon = (ImageView) findViewById(R.id.iv_maps_icon);

		timeNotice = (TextView) findViewById(R.id.tv_time_notice);

		checkinLayout = (LinearLayout) findViewById(R.id.ll_checkin);
		checkinIcon = (ImageView) findViewById(R.id.iv_checkin_icon);

		midFlightLayout = (LinearLayout) findViewById(R.id.ll_mid_flight);

		destAirportLayout = (RelativeLayout) findViewById(R.id.rl_dest_airport);
		destDesc = (TextView) findViewById(R.id.tv_dest_desc);
		destAirport = (TextView) findViewById(R.id.tv_dest_airport);
		destWeatherIcon = (ImageView) findViewById(R.id.iv_dest_weather);
		destTemperature = (TextView) findViewById(R.id.tv_dest_tempreature);
		destPlanTime = (TextView) findViewById(R.id.tv_dest_plan_time);

		destDate = (TextView) findViewById(R.id.tv_dest_date);
		destTimeZone = (TextView) findViewById(R.id.tv_dest_timezone);
		destPredictTime = (TextView) findViewById(R.id.tv_dest_predict_time);

		baggageTurntable = (TextView) findViewById(R.id.tv_baggage_turntable);
		destExit = (TextView) findViewById(R.id.tv_dest_export);
		destAcrossDate = (TextView) findViewById(R.id.tv_dest_across_date);
		destShuttleBus = (TextView) findViewById(R.id.tv_shuttle_bus_dest);
		baggageLayout = (LinearLayout) findViewById(R.id.ll_baggage);
		baggageIcon = (ImageView) findViewById(R.id.iv_baggage_icon);

		preFlightNo = (TextView) findViewById(R.id.tv_pre_flight_no);
		preFlightPlace = (TextView) findViewById(R.id.tv_pre_flight_place);
		preFlightTitle = (TextView) findViewById(R.id.tv_pre_flight_title);
		preFlightContent = (TextView) findViewById(R.id.tv_pre_flight_content);
		preFlightNull = (TextView) findViewById(R.id.tv_pre_flight_null);
		preFlightArrow = (ImageView) findViewById(R.id.iv_preflight_arrow);

		toolBar = (ToolBardetail) findViewById(R.id.flight_detail_toolbar);
		// The five icons and the strings of the flightnews_detail_new array are handed to the
		// toolbar together as two parallel arrays, so their order has to stay aligned.
		int[] icons = { R.drawable.flight_detail_airportinfo_selected, R.drawable.flight_detail_flymap_selector,
				R.drawable.flight_detail_planeinfo_selected, R.drawable.flight_detail_skypeaspredict_selected,
				R.drawable.flight_detail_moreinfo_selected };

		String[] texts = getResources().getStringArray(R.array.flightnews_detail_new);
		toolBar.addItems(icons, texts);
		toolBar.setOnItemClickListener(toolbarItemListener);

		// attentionIcon was assigned by initTitleBar above; calling this before initTitleBar would
		// throw.
		attentionIcon.setOnClickListener(menuClickListener);

		statusDetailView = (FlightStatusDetailView) findViewById(R.id.view_flight);
		preFlightLayout = (RelativeLayout) findViewById(R.id.rl_pre_flight);
		statusInfoLayout.setOnClickListener(this);
		deptAirportLayout.setOnClickListener(this);
		destAirportLayout.setOnClickListener(this);
		// Binds immediately only when the intent supplied a flight. Otherwise the screen stays
		// unbound until a status reply is handled.
		if (flightStatus != null) {
			refreshAll();
		}
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(new PullRefreshListener(this));
	}

	@Subscribe
	public void onEventMainThread(FlightEvents.RefreshEvent eventMessage) {
		// Only type 1 events trigger a re-query. The flight number and departure date are taken
		// from the already loaded flightStatus, so nothing is queried until it is loaded.
		if (eventMessage != null && eventMessage.type == 1 && flightStatus != null) {
			queryFlightStatus(flightStatus.getFlightNo(), flightStatus.getDeptFlightDate());
		}
	}

	/**
	 * 初始化tab标题
	 * 
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		// systemBack is inherited from the base activity and serves as the back action.
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setRightIcon(R.drawable.actionbar_more_selector, R.drawable.home_title_bg_selector);
		// The right icon later opens the action popup through the listener set in initListeners.
		// titlebar_iv1 becomes the follow icon, whose image follows subId.
		titleRightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		attentionIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv1);
		attentionIcon.setVisibility(View.VISIBLE);
		attentionIcon.setImageResource(R.drawable.actionbar_attention_selector);
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void bindFlightData() {
		// The bean's subId and city codes are copied into fields first, so later queries,
		// cancellation and the follow icon use the bound flight's values. The steps below need a
		// non-null flight. They also need a non-null status string whenever a hint layout or
		// colour is chosen, and a non-null stop list.
		subId = flightStatus.getSubId();
		deptCityCode = flightStatus.getDeptCityCode();
		destCityCode = flightStatus.getDestCityCode();
		titleBar.setTitle(flightStatus.getFlightNo());
		// The link row shows only when the bean has an info title. Its text is the info time, one
		// space, then the title.
		if (!CommonUtil.isEmpty(flightStatus.getFlightInfoTitle())) {
			flightLinkLayout.setVisibility(View.VISIBLE);
			flightLinkDesc.setText(flightStatus.getFlightInfoTime() + " " + flightStatus.getFlightInfoTitle());
		} else {
			flightLinkLayout.setVisibility(View.GONE);
		}

		hintTitles = flightStatus.getHintTitle();
		hintContents = flightStatus.getHintContent();

		updateStatusBackground(flightStatus.getFlightStatus());

		// 航班飞行状态 双层条 单层条
		if (CommonUtil.isEmpty(flightStatus.getFlightSubStatus()) && !CommonUtil.isEmpty(flightStatus.getFlightStatus())) {
			singleDeckLayout.setVisibility(View.VISIBLE);
			doubleDeckLayout.setVisibility(View.GONE);
			singleDeckText.setText(flightStatus.getFlightStatus());
		} else if (!CommonUtil.isEmpty(flightStatus.getFlightSubStatus()) && !CommonUtil.isEmpty(flightStatus.getFlightStatus())) {
			singleDeckLayout.setVisibility(View.GONE);
			doubleDeckLayout.setVisibility(View.VISIBLE);
			doubleDeckTopText.setText(flightStatus.getFlightStatus());
			doubleDeckBottomText.setText(flightStatus.getFlightSubStatus());
		}

		// 飞行提示信息
		if ((hintTitles == null || hintTitles.size() == 0) && hintContents != null && hintContents.size() == 1) {
			// 显示单行提示信息，无标题
			singleInfoLayout.setVisibility(View.VISIBLE);
			doubleInfoLayout.setVisibility(View.GONE);
			moreInfoLayout.setVisibility(View.GONE);
			flightViewInfoLayout.setVisibility(View.GONE);

			// The cancelled, lost-contact and returned statuses use the single-line text view.
			// Every other status uses the wrapping one.
			if (flightStatus.getFlightStatus().equals("取消") || flightStatus.getFlightStatus().equals("失联")
					|| flightStatus.getFlightStatus().equals("返航")) {
				singleInfoText.setText(hintContents.get(0));
				singleInfoText.setVisibility(View.VISIBLE);
			} else {
				singleInfoWrapText.setText(hintContents.get(0));
				singleInfoWrapText.setVisibility(View.VISIBLE);
			}

		} else if (hintTitles != null && hintTitles.size() == 1 && hintContents != null && hintContents.size() == 1) {
			// A positive fly ratio switches to the flight view, whose progress is set to the ratio
			// cast to float. The animation plays only when a query result requested it through
			// pendingProgressAnimation.
			if (flightStatus.getFlyRatio() > 0) {
				flightViewInfoLayout.setVisibility(View.VISIBLE);
				doubleInfoLayout.setVisibility(View.GONE);
				singleInfoLayout.setVisibility(View.GONE);
				moreInfoLayout.setVisibility(View.GONE);
				statusDetailView.setProgress((float) flightStatus.getFlyRatio());
				if (pendingProgressAnimation) {
					statusDetailView.startFlyAnimation();
					pendingProgressAnimation = false;
				}
				flightViewTitle.setText(hintTitles.get(0));
				flightViewContent.setText(hintContents.get(0));
			} else {
				// 显示单行提示信息，有标题
				doubleInfoLayout.setVisibility(View.VISIBLE);
				singleInfoLayout.setVisibility(View.GONE);
				moreInfoLayout.setVisibility(View.GONE);
				flightViewInfoLayout.setVisibility(View.GONE);
				doubleInfoTitle.setText(hintTitles.get(0));
				doubleInfoContent.setText(hintContents.get(0));
				// Warning and planned statuses turn the content orange. Other statuses keep
				// whatever colour the text view already has.
				if (flightStatus.getFlightStatus().equals("预警") || flightStatus.getFlightStatus().equals("计划")) {
					doubleInfoContent.setTextColor(Color.parseColor("#fb8804"));
				}
			}
		} else if (hintTitles != null && hintTitles.size() == 2 && hintContents != null && hintContents.size() == 2) {
			// 显示多行提示信息
			moreInfoLayout.setVisibility(View.VISIBLE);
			doubleInfoLayout.setVisibility(View.GONE);
			singleInfoLayout.setVisibility(View.GONE);
			flightViewInfoLayout.setVisibility(View.GONE);
			moreInfoTitleFirst.setText(hintTitles.get(0));
			moreInfoContentFirst.setText(hintContents.get(0));
			moreInfoTitleSecond.setText(hintTitles.get(1));
			moreInfoContentSecond.setText(hintContents.get(1));
			// The planned status turns both contents green; every other status turns them red.
			if (flightStatus.getFlightStatus().equals("计划")) {
				moreInfoContentFirst.setTextColor(Color.parseColor("#61a508"));
				moreInfoContentSecond.setTextColor(Color.parseColor("#61a508"));
			} else {
				moreInfoContentFirst.setTextColor(Color.parseColor("#d01a25"));
				moreInfoContentSecond.setTextColor(Color.parseColor("#d01a25"));
			}
		}

		// 飞行状态人性化ui 详情箭头
		if (!CommonUtil.isEmpty(flightStatus.getFlightStatus())) {
			// The tag tells onClick what the banner opens. Tag 1, for planned, warning and
			// delayed, opens punctuality analysis. Tag 2, for arrived, diverted, departed and
			// returned, requests the route, but only when both time zones are empty. Any other
			// status hides the arrow.
			if (flightStatus.getFlightStatus().equals("计划") || flightStatus.getFlightStatus().equals("预警")
					|| flightStatus.getFlightStatus().equals("延误")) {
				statusArrow.setVisibility(View.VISIBLE);
				statusInfoLayout.setTag(1);
			} else if ((flightStatus.getFlightStatus().equals("到达") || flightStatus.getFlightStatus().equals("备降")
					|| flightStatus.getFlightStatus().equals("起飞") || flightStatus.getFlightStatus().equals("返航"))
					&& CommonUtil.isEmpty(flightStatus.getDeptTimeZone()) && CommonUtil.isEmpty(flightStatus.getDestTimeZone())) {
				statusArrow.setVisibility(View.VISIBLE);
				statusInfoLayout.setTag(2);
			} else {
				statusArrow.setVisibility(View.GONE);
			}
		}

		// 出发地
		// 出发地名称 + 出发地航站楼
		deptAirport.setText(flightStatus.getDeptAirportName() + flightStatus.getDeptTerminal());
		// 出发地天气
		deptWeatherIcon.setImageBitmap(WeatherIconUtil.getBitmap(appContext,
				CommonUtil.getWeatherIcon(flightStatus.getDeptWeather())));
		// 出发地温度
		deptTemperature.setText(flightStatus.getDeptTemp());
		// 出发时间
		deptPlanTime.setText(flightStatus.getStd());
		// 出发日期
		deptDate.setText(flightStatus.getDeptFlightDate());
		// The time zone and across-date values are set only when present; otherwise the views keep
		// their earlier text.
		if (!CommonUtil.isEmpty(flightStatus.getDeptTimeZone()))
			deptTimeZone.setText(flightStatus.getDeptTimeZone());
		if (!CommonUtil.isEmpty(flightStatus.getActualDeptDate()))
			deptAcrossDate.setText(flightStatus.getActualDeptDate());
		// 实际起飞及预计起飞
		if (!CommonUtil.isEmpty(flightStatus.getAtd())) {
			deptDesc.setText("实际起飞");
			deptPredictTime.setText(flightStatus.getAtd());
		} else if (!CommonUtil.isEmpty(flightStatus.getEtd())) {
			deptDesc.setText("预计起飞");
			deptPredictTime.setText(flightStatus.getEtd());
			if (!flightStatus.getEtd().equals("--")) {
				timeNotice.setVisibility(View.VISIBLE);
			}
		}
		// The across-date marker shows only when its text differs from the departure date; if both
		// read the same string it is hidden. INVISIBLE rather than GONE keeps its space in the
		// layout.
		if (deptDate.getText().toString().equals(deptAcrossDate.getText().toString())) {
			deptAcrossDate.setVisibility(View.INVISIBLE);
		} else {
			deptAcrossDate.setVisibility(View.VISIBLE);
		}

		// 中间航班 经停和备降
		midFlightLayout.removeAllViews();
		// The container was cleared just above, so repeated binds do not stack copies. Stops whose
		// airport status is "经停" get the foldable stopover row, and any other status gets the
		// alternate row. Rows are added in list order.
		for (int i = 0; i < flightStatus.getFlightStopInfoList().size(); i++) {
			if (flightStatus.getFlightStopInfoList().get(i).getAirportStatus().equals("经停")) {
				addExpandedStopView(flightStatus.getFlightStopInfoList().get(i));
			} else {
				addAlternateStopView(flightStatus.getFlightStopInfoList().get(i));
			}
		}

		// 值机信息
		checkinCounter.setText(flightStatus.getCkiCounter());
		// 登机口
		boardingGate.setText(flightStatus.getDeptGate());
		// 出发登机口图地址
		if (flightStatus.getIsShowDeptGateMap() == 1) {
			// Each map row becomes clickable, with its icon shown, only when its flag equals 1.
			// Nothing here detaches the listener or hides the icon when a flag is 0, so they stay
			// as the layout or an earlier bind left them.
			boardingGateMapsLayout.setOnClickListener(this);
			mapsIcon.setVisibility(View.VISIBLE);
		}
		// 出发机场是否显示值机柜台图地址
		if (flightStatus.getIsShowDeptCkiCounterMap() == 1) {
			checkinLayout.setOnClickListener(this);
			checkinIcon.setVisibility(View.VISIBLE);
		}
		// 目的地机场是否显示行李转盘图地址
		if (flightStatus.getIsShowDestCarouselMap() == 1) {
			baggageLayout.setOnClickListener(this);
			baggageIcon.setVisibility(View.VISIBLE);
		}
		// 落地摆渡车
		if (flightStatus.getLandPos())
			deptShuttleBus.setText("需乘摆渡车");
		
		// 目的地
		// 目的地名称 + 目的地航站楼
		destAirport.setText(flightStatus.getDestAirportName() + flightStatus.getDestTerminal());
		// 目的地天气
		destWeatherIcon.setImageBitmap(WeatherIconUtil.getBitmap(appContext,
				CommonUtil.getWeatherIcon(flightStatus.getDestWeather())));
		// 目的地温度
		destTemperature.setText(flightStatus.getDestTemp());
		// 到达时间
		destPlanTime.setText(flightStatus.getSta());
		// 到达日期
		destDate.setText(flightStatus.getDestFlightDate());
		// 实际跨日日期
		if (!CommonUtil.isEmpty(flightStatus.getActualDestDate()))
			destAcrossDate.setText(flightStatus.getActualDestDate());
		// 目的地时区
		if (!CommonUtil.isEmpty(flightStatus.getDestTimeZone()))
			destTimeZone.setText(flightStatus.getDestTimeZone());
		// 实际到达及预计到达
		if (!CommonUtil.isEmpty(flightStatus.getAta())) {
			// As at departure, an actual arrival time takes precedence. Unlike departure, the
			// estimated arrival is used whenever no actual time exists, even if the estimate is
			// empty.
			destDesc.setText("实际到达");
			destPredictTime.setText(flightStatus.getAta());
		} else {
			destDesc.setText("预计到达");
			destPredictTime.setText(flightStatus.getEta());
		}
		// Same rule as on the departure side: the marker shows only when its text differs from the
		// arrival date.
		if (destDate.getText().toString().equals(destAcrossDate.getText().toString())) {
			destAcrossDate.setVisibility(View.INVISIBLE);
		} else {
			destAcrossDate.setVisibility(View.VISIBLE);
		}
		// 行李转盘
		baggageTurntable.setText(flightStatus.getCarousel());
		// 出口
		destExit.setText(flightStatus.getDestExit());
		// 目的地摆渡车
		if (!CommonUtil.isEmpty(flightStatus.getDestLandPosDesc()))
			destShuttleBus.setText(flightStatus.getDestLandPosDesc());

		// 前序航班信息
		if (CommonUtil.isEmpty(flightStatus.getPreFlightNo())) {
			// Without a previous flight number, only the placeholder shows and the row gets no
			// click listener. With one, all four fields show and a click opens PreFlightActivity.
			preFlightNull.setVisibility(View.VISIBLE);
			preFlightNo.setVisibility(View.GONE);
			preFlightPlace.setVisibility(View.GONE);
			preFlightTitle.setVisibility(View.GONE);
			preFlightContent.setVisibility(View.GONE);
		} else {
			preFlightArrow.setVisibility(View.VISIBLE);
			preFlightNo.setVisibility(View.VISIBLE);
			preFlightPlace.setVisibility(View.VISIBLE);
			preFlightTitle.setVisibility(View.VISIBLE);
			preFlightContent.setVisibility(View.VISIBLE);
			preFlightNull.setVisibility(View.GONE);

			preFlightLayout.setOnClickListener(this);

			preFlightNo.setText("前序航班：" + flightStatus.getPreFlightNo());

			// City names come from CityDao by city code. A code of one character or less, or one
			// the lookup cannot name, leaves the name null.
			String startCity = null;
			String endCity = null;
			// 前序出发城市名
			if (CommonUtil.isEmpty(CityDao.getInstance(appContext).getCityName(
					flightStatus.getPreDeptCity()))
					|| !(flightStatus.getPreDeptCity().length() > 1)) {
				startCity = null;
			} else {
				startCity = CityDao.getInstance(appContext).getCityName(
						flightStatus.getPreDeptCity());
			}

			// 前序目的地城市名
			if (CommonUtil.isEmpty(CityDao.getInstance(appContext).getCityName(
					flightStatus.getPreDestCity()))
					|| !(flightStatus.getPreDestCity().length() > 1)) {
				endCity = null;
			} else {
				endCity = CityDao.getInstance(appContext).getCityName(
						flightStatus.getPreDestCity());
			}

			preFlightPlace.setText(startCity + "-" + endCity);
			preFlightTitle.setText(flightStatus.getPreFlightStatus());
			preFlightContent.setText(flightStatus.getPreFlightStatusDesc());
		}
		// 保存最后一次查询的航班信息
		PreferenceUtils.putString("lastFlightNo", flightStatus.getFlightNo());
		// Together with lastFlightNo just above, these keys save the bound flight's date and city
		// codes on every bind. The keys are spelled as they stand, and any code that reads them
		// must use the same spelling.
		PreferenceUtils.putString("lastFlightDate", flightStatus.getDeptFlightDate());
		PreferenceUtils.putString("lastflightStartCity", flightStatus.getDeptCityCode());
		PreferenceUtils.putString("lastflitghtEndCity", flightStatus.getDestCityCode());
	}

	private void initListeners() {
		titleRightIcon.setOnClickListener(new FlightDetailTitleRightClickListener(this));
		// The popup is created here and filled later by addActionItems in onCreate; items added
		// before this point would have nowhere to go.
		actionPopup = new TerminalPopupWindow(this, -2, -2, 0);
		actionPopup.setOnItemClickListener(new PopupItemClickListener(this));

	}

	final void onSubscribeClick() {
		Intent intent = new Intent();
		// Arrived and cancelled flights are refused with a toast. A logged-in user with stored
		// contacts goes to the contact page with that list. A logged-in user without contacts goes
		// to the add-contacts page with subFlag 1. A user without an id goes to login, tagged with
		// this screen's name.
		String flightStatusStr = flightStatus.getFlightStatus();
		List<S2cContactInfo> list = flightStatus.getContactInfoList();
		if ("到达".equals(flightStatusStr) || "取消".equals(flightStatusStr)) {
			CommonUtil.showToast(FlightDetailActivityNew.this, "航班已到达/取消，无需订阅");
		} else {
			// A non-null, non-empty user id counts as logged in. Both subscribe routes carry a
			// SubscribeFlightBean whose airport codes are the flight's city codes.
			if (LocalDataManager.getUserId() != null && LocalDataManager.getUserId().length() > 0) {
				if (list != null && list.size() > 0) {
					intent.putExtra("list", (Serializable) list);
					SubscribeFlightBean subscribeFlightBean = new SubscribeFlightBean();
					subscribeFlightBean.setDeptAirportCode(flightStatus.getDeptCityCode());
					subscribeFlightBean.setDestAirportCode(flightStatus.getDestCityCode());
					subscribeFlightBean.setFlightNo(flightStatus.getFlightNo());
					subscribeFlightBean.setDeptFlightDate(flightStatus.getDeptFlightDate());
					intent.putExtra("data", subscribeFlightBean);
					intent.setClass(FlightDetailActivityNew.this, SubscribeContactInfoActivity.class);
				} else {
					SubscribeFlightBean subscribeFlightBean = new SubscribeFlightBean();
					subscribeFlightBean.setDeptAirportCode(flightStatus.getDeptCityCode());
					subscribeFlightBean.setDestAirportCode(flightStatus.getDestCityCode());
					subscribeFlightBean.setFlightNo(flightStatus.getFlightNo());
					subscribeFlightBean.setDeptFlightDate(flightStatus.getDeptFlightDate());
					intent.putExtra("data", subscribeFlightBean);
					intent.putExtra("subFlag", 1);
					intent.setClass(FlightDetailActivityNew.this, SubscribeAddContactsActivityNew.class);
				}
			} else {
				intent.setClass(FlightDetailActivityNew.this, LoginActivity.class);
				intent.putExtra("startActivity", "FlightDetailActivity");
			}
			startActivity(intent);
		}
	}

	// 增加actionbar右上角下拉弹框弹框
	private void addActionItems(ArrayList<TerminalItem> actionItems) {
		// A null list adds nothing; items are added in list order.
		if (actionItems != null) {
			for (int i = 0; i < actionItems.size(); i++) {
				actionPopup.addItem(actionItems.get(i));
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_flightstatus_info:
			// Tags 1 and 2 come from bindFlightData. A banner with no tag, or another value, does
			// nothing on click.
			if (v.getTag() != null && (Integer) v.getTag() == 1) {
				openPunctualityAnalysis();
			} else if (v.getTag() != null && (Integer) v.getTag() == 2) {
				requestFlightRoute();
			}
			break;
		case R.id.ll_flightlink:
			Intent intent = new Intent();
			intent.setClass(FlightDetailActivityNew.this, FlightStatusLinkActivity.class);
			intent.putExtra("linkData", flightStatus);
			startActivity(intent);
			break;
		case R.id.rl_pre_flight:
			openPreFlight();
			break;
		case R.id.rl_dest_airport:
			if (flightStatus != null) {
				String destCode = flightStatus.getDestCityCode();
				if (!TextUtils.isEmpty(destCode)) {
					openAirport(destCode);
				}
			}
			break;
		case R.id.rl_dept_airport:
			if (flightStatus != null) {
				String deptCode = flightStatus.getDeptCityCode();
				if (!TextUtils.isEmpty(deptCode)) {
					openAirport(deptCode);
				}
			}
			break;
		case R.id.ll_checkin:
			// openIndoorMap reads mapType from the field, so it has to be set before the call.
			mapType = 1;
			openIndoorMap();
			break;
		case R.id.ll_boarding_gate_maps:
			mapType = 0;
			openIndoorMap();
			break;
		case R.id.ll_baggage:
			mapType = 2;
			openIndoorMap();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		// Request 859 with RESULT_OK reopens the subscription prompt. Result 9527 is ignored, and
		// 9528 clears the "share_image" preference. Any other result that carries an intent goes
		// to ShareResultHandler.
		if (requestCode == 859) {
			if (resultCode == RESULT_OK) {
				showSubscribeDialog();
			}
		} else if (resultCode != 9527) {
			if (resultCode == 9528) {
				PreferenceUtils.putString("share_image", null);
			} else if (intent != null) {
				// 其余结果交给分享处理
				new ShareResultHandler().onActivityResult(requestCode, resultCode, intent);
			}
		}
	}

	private void openPreFlight() {
		// The whole bean goes along, so PreFlightActivity works from the same data shown here.
		Intent intent = new Intent();
		intent.putExtra("data", flightStatus);
		intent.setClass(FlightDetailActivityNew.this, PreFlightActivity.class);
		startActivity(intent);
	}

	final void openPunctualityAnalysis() {
		// Sends the bean along with its date, number and city codes as separate extras.
		if (flightStatus != null) {
			Intent intent = new Intent();
			intent.putExtra("flightDate", flightStatus.getDeptFlightDate());
			intent.putExtra("flyNum", flightStatus.getFlightNo());
			intent.putExtra("startCity", flightStatus.getDeptCityCode());
			intent.putExtra("arriveCity", flightStatus.getDestCityCode());
			intent.putExtra("data", flightStatus);
			intent.setClass(FlightDetailActivityNew.this, PunctualityAnalysisActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 刷新航班数据及关注图标
	 */
	private void refreshAll() {
		// bindFlightData must run first, because it sets the subId that updateAttentionIcon reads.
		bindFlightData();
		updateAttentionIcon();
	}

	private void addExpandedStopView(FlightStopInfo stopInfo) {
		// Inflating with a null parent ignores the root's layout_ attributes, so addView at the
		// end supplies default layout params. Whether the detail part starts unfolded follows the
		// stop's isExpand flag.
		View view = LayoutInflater.from(this).inflate(R.layout.flight_detail_stop_item, null);
		final LinearLayout stopDetailLayout = (LinearLayout) view.findViewById(R.id.ll_flight_stop_detail);
		final ImageView arrow = (ImageView) view.findViewById(R.id.iv_arrow);
		if (stopInfo.isExpand()) {
			stopDetailLayout.setVisibility(View.VISIBLE);
		} else {
			stopDetailLayout.setVisibility(View.GONE);
		}

		LinearLayout stopFlodingLayout = (LinearLayout) view.findViewById(R.id.ll_detail_folding);
		// The fold header gets the detail layout and arrow so it can toggle them, and the airport
		// block gets a listener that holds this stop.
		stopFlodingLayout.setOnClickListener(new StopFoldingClickListener(this, stopDetailLayout, arrow));
		LinearLayout airportLayout = (LinearLayout) view.findViewById(R.id.ll_detail_airport);
		airportLayout.setOnClickListener(new StopAirportClickListener(this, stopInfo));

		// 经停机场中转/经停
		TextView airportStatus = (TextView) view.findViewById(R.id.tv_flight_stop_status);
		airportStatus.setText(stopInfo.getAirportStatus());
		// 经停机场名称 + 航站楼
		TextView stopAirport = (TextView) view.findViewById(R.id.tv_stop_airport);
		stopAirport.setText(stopInfo.getAirportName() + stopInfo.getTerminal());
		// 经停机场天气
		ImageView stopWeatherIcon = (ImageView) view.findViewById(R.id.iv_stop_weather);
		stopWeatherIcon.setImageBitmap(WeatherIconUtil.getBitmap(appContext,
				CommonUtil.getWeatherIcon(stopInfo.getWeather())));
		// 经停机场温度
		TextView stopTemperature = (TextView) view.findViewById(R.id.tv_stop_tempreature);
		stopTemperature.setText(stopInfo.getTemp());
		// 经停机场到达时间
		TextView stopDestPlanTime = (TextView) view.findViewById(R.id.tv_dest_plan_time);
		stopDestPlanTime.setText(stopInfo.getSta());
		// 经停机场到达日期
		TextView stopDestDate = (TextView) view.findViewById(R.id.tv_dest_date);
		stopDestDate.setText(stopInfo.getDestFlightDate());
		// 经停机场到达时区
		TextView stopDestTimeZone = (TextView) view.findViewById(R.id.tv_dest_timezone);
		stopDestTimeZone.setText(stopInfo.getDestTimeZone());
		// 经停机场到达实际到达及预计到达
		if (!CommonUtil.isEmpty(stopInfo.getAta())) {
			TextView stopDestDesc = (TextView) view.findViewById(R.id.tv_dest_desc);
			stopDestDesc.setText("实际到达");
			TextView stopDestPredictTime = (TextView) view.findViewById(R.id.tv_dest_predict_time);
			stopDestPredictTime.setText(stopInfo.getAta());
		} else if (!CommonUtil.isEmpty(stopInfo.getEta())) {
			TextView stopDestDesc = (TextView) view.findViewById(R.id.tv_dest_desc);
			stopDestDesc.setText("预计到达");
			TextView stopDestPredictTime = (TextView) view.findViewById(R.id.tv_dest_predict_time);
			stopDestPredictTime.setText(stopInfo.getEta());
		}
		// 经停机场起飞时间
		TextView stopDeptPlanTime = (TextView) view.findViewById(R.id.tv_dept_plan_time);
		stopDeptPlanTime.setText(stopInfo.getStd());
		// 经停机场起飞日期
		TextView stopDeptDate = (TextView) view.findViewById(R.id.tv_dept_date);
		stopDeptDate.setText(stopInfo.getDeptFlightDate());
		// 经停机场起飞时区
		TextView stopDeptTimeZone = (TextView) view.findViewById(R.id.tv_dept_timezone);
		stopDeptTimeZone.setText(stopInfo.getDeptTimeZone());
		// 经停机场起飞登机口
		TextView stopDeptBdGate = (TextView) view.findViewById(R.id.tv_dept_bdgate);
		stopDeptBdGate.setText(stopInfo.getGate());
		// 经停机场起飞实际起飞及预计起飞
		if (!CommonUtil.isEmpty(stopInfo.getAtd())) {
			TextView stopDeptDesc = (TextView) view.findViewById(R.id.tv_dept_desc);
			stopDeptDesc.setText("实际起飞");
			TextView stopDeptPredictTime = (TextView) view.findViewById(R.id.tv_dept_predict_time);
			stopDeptPredictTime.setText(stopInfo.getAtd());
		} else if (!CommonUtil.isEmpty(stopInfo.getEtd())) {
			TextView stopDeptDesc = (TextView) view.findViewById(R.id.tv_dept_desc);
			stopDeptDesc.setText("预计起飞");
			TextView stopDeptPredictTime = (TextView) view.findViewById(R.id.tv_dept_predict_time);
			stopDeptPredictTime.setText(stopInfo.getEtd());
		}

		midFlightLayout.addView(view);
	}

	private void addAlternateStopView(FlightStopInfo stopInfo) {
		// Builds a row for a non-stopover airport, such as a diversion. It shows the actual
		// arrival as given.
		View view = LayoutInflater.from(this).inflate(R.layout.flight_detail_alternate_item, null);
		// 机场状态
		TextView airportStatus = (TextView) view.findViewById(R.id.tv_flight_alternate_status);
		airportStatus.setText(stopInfo.getAirportStatus());
		// 机场名称 + 航站楼
		TextView alternateAirport = (TextView) view.findViewById(R.id.tv_alternate_airport);
		alternateAirport.setText(stopInfo.getAirportName() + stopInfo.getTerminal());
		// 机场天气
		ImageView alternateWeatherIcon = (ImageView) view.findViewById(R.id.iv_alternate_weather);
		alternateWeatherIcon.setImageBitmap(WeatherIconUtil.getBitmap(appContext,
				CommonUtil.getWeatherIcon(stopInfo.getWeather())));
		// 机场温度
		TextView alternateTemperature = (TextView) view.findViewById(R.id.tv_alternate_tempreature);
		alternateTemperature.setText(stopInfo.getTemp());
		// 实际到达时间
		TextView destRealTime = (TextView) view.findViewById(R.id.tv_dest_real_time);
		destRealTime.setText(stopInfo.getAta());
		// 实际起飞、预计起飞或计划起飞
		if (!CommonUtil.isEmpty(stopInfo.getAtd())) {
			TextView stopDeptDesc = (TextView) view.findViewById(R.id.tv_dept_status);
			stopDeptDesc.setText("实际起飞");
			TextView stopDeptPredictTime = (TextView) view.findViewById(R.id.tv_dept_real_time);
			stopDeptPredictTime.setText(stopInfo.getAtd());
		} else if (!CommonUtil.isEmpty(stopInfo.getEtd())) {
			TextView stopDeptDesc = (TextView) view.findViewById(R.id.tv_dept_status);
			stopDeptDesc.setText("预计起飞");
			TextView stopDeptPredictTime = (TextView) view.findViewById(R.id.tv_dept_real_time);
			stopDeptPredictTime.setText(stopInfo.getEtd());
		} else {
			TextView stopDeptDesc = (TextView) view.findViewById(R.id.tv_dept_status);
			stopDeptDesc.setText("计划起飞");
			TextView stopDeptPredictTime = (TextView) view.findViewById(R.id.tv_dept_real_time);
			stopDeptPredictTime.setText(stopInfo.getStd());
		}

		RelativeLayout arilineDetailLayout = (RelativeLayout) view.findViewById(R.id.rl_dest_airport);
		// The airport block gets a listener holding this stop; the row is then appended after any
		// earlier stops.
		arilineDetailLayout.setOnClickListener(new AlternateAirportClickListener(this, stopInfo));

		midFlightLayout.addView(view);
	}

	protected void requestFlightRoute() {
		// Without a flight, a no-route toast appears. Otherwise the request carries the flight
		// number, the city codes as airports, the date and std, and its reply goes to
		// FlightRouteCallback.
		if (flightStatus == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_roumap_null), Toast.LENGTH_SHORT)
					.show();
		} else {
			C2sGetFlightRoute c2s = new C2sGetFlightRoute();
			c2s.setFlightNo(flightStatus.getFlightNo());
			c2s.setDepAirport(flightStatus.getDeptCityCode());
			c2s.setArrAirport(flightStatus.getDestCityCode());
			c2s.setDeptFlightDate(flightStatus.getDeptFlightDate());
			c2s.setStd(flightStatus.getStd());
			FlightRouteCallback callback = new FlightRouteCallback(this);
			OkHttpWrapper okWrapper = new OkHttpWrapper(this);
			okWrapper.setCallBack(callback);
			okWrapper.requestWithRname(S2cFlightRoute.class, "200365", true, c2s, 2,"getflightroute");
		}
	}

	final void openSkypeasPredict() {
		Intent intent = new Intent();
		// The login check comes first. A logged-in user with a flight opens the prediction page
		// only when canPredict equals 1, and otherwise gets a long toast. A logged-in user with no
		// bound flight gets nothing. Logged-out users go to login with type 100.
		if (LocalDataManager.getUserId() != null && LocalDataManager.getUserId().length() > 0) {
			if (flightStatus != null) {
				if (flightStatus.getCanPredict() == 1) {
					SkypeasFlightInfo skfi = new SkypeasFlightInfo();
					skfi.setFlightNo(flightStatus.getFlightNo());
					skfi.setDeptFlightDate(flightStatus.getDeptFlightDate());
					skfi.setDeptAirportCode(flightStatus.getDeptCityCode());
					skfi.setDestAirportCode(flightStatus.getDestCityCode());
					skfi.setDeptCity(flightStatus.getDeptCity());
					skfi.setDestCity(flightStatus.getDestCity());
					skfi.setSta(flightStatus.getSta());
					skfi.setStd(flightStatus.getStd());
					intent.setClass(FlightDetailActivityNew.this, SkypeasPredictDetailActivity.class);
					intent.putExtra("flightInfo", skfi);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.flightstatus_skypeasprecitd_negative), Toast.LENGTH_LONG).show();
				}
			}
		} else {
			intent.setClass(FlightDetailActivityNew.this, LoginActivity.class);
			intent.putExtra("startActivity", "FlightDetailActivity");
			intent.putExtra("type", 100);
			startActivity(intent);
		}
	}

	final void openPlaneInfo() {
		if (flightStatus != null) {
			Intent intent = new Intent();
			intent.setClass(FlightDetailActivityNew.this, FlightStatusPlaneInfoActivity.class);
			intent.putExtra("data", flightStatus);
			intent.putExtra("date", flightStatus.getDeptFlightDate());
			startActivity(intent);
		}
	}

	final void showShareOptions() {
		// Offers two entries, alternate flights and airline; ContactDialogCallback receives the
		// choice.
		List<String> items = new ArrayList<String>();
		items.add("备选航班");
		items.add("航空公司");
		DialogUtils.showListDialog(this, items, new ContactDialogCallback(this));
	}

	final void searchCloseFlights() {
		if (flightStatus != null) {
			// The request is kept in the field for the result page. The date loses its dashes, so
			// "YYYY-MM-DD" becomes "YYYYMMDD", and std loses its colon, so "08:30" becomes "0830".
			// A null date leaves the date unset.
			closeFlightsRequest = new C2sSearchCloseFlights();
			closeFlightsRequest.setRbeg3code(flightStatus.getDeptCityCode());
			closeFlightsRequest.setRend3code(flightStatus.getDestCityCode());
			closeFlightsRequest.setRflightno(flightStatus.getFlightNo());
			String flightDate = flightStatus.getDeptFlightDate();
			if (flightDate != null) {
				String stringfleghtDate = flightDate.replace("-", "");
				closeFlightsRequest.setRflightdate(stringfleghtDate);
			}
			String std = flightStatus.getStd();
			closeFlightsRequest.setRptd(std.replace(":", ""));

			CloseFlightsCallback callback = new CloseFlightsCallback(this);
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
			okHttpWrapper.setCallBack(callback);
			okHttpWrapper.requestWithRname(S2cSearchTKFly.class, "200362", true, closeFlightsRequest, 2,"searchcloseflights");
		}
	}

	final void openAirlineDetail() {
		Intent intent = new Intent();
		intent.setClass(appContext, AirlineDetailContainerActivity.class);
		// The airline code is the first two characters of the flight number, so "AB1234" gives
		// "AB", and the name is looked up through CityDao. With no flight, or a number of two
		// characters or fewer, the page opens without extras.
		if (flightStatus != null && flightStatus.getFlightNo().length() > 2) {
			String code = flightStatus.getFlightNo().substring(0, 2);
			String aircorpName = CityDao.getInstance(this)
					.getAirlineName(code);
			intent.putExtra("aircorp_code", code);
			intent.putExtra("aircorp_name", aircorpName);
		}
		startActivity(intent);
	}

	/**
	 * 打开备选航班显示页面
	 */
	final void openSearchCloseFlightsResult(Bundle bundle) {
		// The caller's bundle is extended with the parameter date, the stored request and a source
		// tag. The date is null when the screen was opened from a bean.
		bundle.putString("request_date", paramFlightDate);
		bundle.putSerializable("request_tk", closeFlightsRequest);
		bundle.putString("startActivity", "searchCloseFlight");
		Intent intent = new Intent();
		intent.setClass(appContext, SearchCloseFlightsResultActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 打开行程图
	 */
	protected void openRouteMap(S2cFlightRoute s2, String flightRoute) {
		// Counts the points in both position lists, treating a null list as zero. For example, 1 +
		// 0 = 1 shows the no-route toast, while 1 + 1 = 2 opens the map. The raw JSON string
		// travels along as a serializable extra.
		int num = (s2.getPosList() != null ? s2.getPosList().size() : 0)
				+ (s2.getNextPosList() != null ? s2.getNextPosList().size() : 0);
		if (num >= 2) {
			Intent intent = new Intent(FlightDetailActivityNew.this, FlightRouteMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("S2cFlightRoute", s2);
			bundle.putSerializable("S2cFlightStatusBean", flightStatus);
			bundle.putSerializable("rawJson", flightRoute);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_roumap_null), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void openIndoorMap() {
		Intent intent = new Intent();
		AirportIndoorMapBean bean = new AirportIndoorMapBean();
		// The city code is the destination only for the baggage map (mapType 2) and the departure
		// city otherwise. The terminal is always the departure terminal. Without a flight, the
		// bean carries only the type and mapType.
		if (flightStatus != null) {
			// 航站楼
			bean.setTerminal(flightStatus.getDeptTerminal());
			if (mapType == 2) {
				bean.setCityCode(flightStatus.getDestCityCode());
			} else {
				bean.setCityCode(flightStatus.getDeptCityCode());
			}
			bean.setDeptGate(flightStatus.getDeptGate());
			bean.setDeptTerminal(flightStatus.getDeptTerminal());
			bean.setCarousel(flightStatus.getCarousel());
			bean.setCkiCounter(flightStatus.getCkiCounter());
		}
		bean.setType(0);
		bean.setFlightstatusType(mapType);
		intent.putExtra("indoorMapData", bean);
		intent.setClass(this, AirportIndoorMapActivity.class);
		startActivity(intent);
	}

	final void openAirport(String cityCode) {
		Intent intent = new Intent();
		intent.setClass(this, AirportContainerActivity.class);
		// The city code reaches AirportContainerActivity through the "AirPortHomeCityCode"
		// preference, not through the intent. Each call overwrites that preference.
		PreferenceUtils.putString("AirPortHomeCityCode", cityCode);
		startActivity(intent);
	}

	public void showSubscribeDialog() {
		// hasSubscribedFlight returns true when the flight is not in the local passbook. In that
		// case, if pushes are disabled, a dialog offers to turn them on through
		// SubscribeConfirmListener; otherwise SubscribeOptionDialog opens. A flight already in the
		// passbook gets the no-need dialog instead.
		if (hasSubscribedFlight(flightStatus.getFlightNo(), flightStatus.getDeptFlightDate(),
				flightStatus.getDeptCityCode(), flightStatus.getDestCityCode())) {
			if (LoginCache.getInstance(getApplicationContext()).isPushDisabled()) {
				new AlertDialog.Builder(this)
						.setMessage("您已关闭消息推送，将不会收到相关提醒信息。是否要打开消息推送？")
						.setPositiveButton("确定", new SubscribeConfirmListener(this))
						.setNegativeButton("取消", null).show();
			} else {
				new SubscribeOptionDialog(this, this).show();
			}
		} else {
			DialogUtils.showDialog(this,
					getResources().getString(R.string.tip),
					getResources().getString(R.string.flightsub_not_need),
					getResources().getString(R.string.dialog_ok), null, null, null);
		}
	}

	/** 取消关注 */
	public void cancelSubscribe() {

		List<String> subidList = new ArrayList<String>();
		// The id is sent as its decimal string in a one-element list, so subId 42 becomes ["42"].
		// The value comes from the last bind.
		subidList.add("" + subId);
		C2sCancelSubFs c2sCancelSub = new C2sCancelSubFs();
		c2sCancelSub.setSubidList(subidList);

		CancelSubscribeCallback callback = new CancelSubscribeCallback(this);
		OkHttpWrapper okWrapper = new OkHttpWrapper(this);
		okWrapper.setCallBack(callback);
		okWrapper.request(S2cCancelSubFs.class, "200305", true, c2sCancelSub);
	}

	void handleCancelSubscribeResult(S2cCancelSubFs s2c) {
		// Only result 0 counts as success. The icon and its tag switch back to the follow image,
		// but subId itself is left unchanged here; only bindFlightData refreshes it.
		if (s2c != null && s2c.getResult() == 0) {
			Toast.makeText(getApplicationContext(), "取消关注成功！", Toast.LENGTH_SHORT).show();
			attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.actionbar_attention_selector));
			attentionIcon.setTag(R.drawable.actionbar_attention_selector);
		} else {
			Toast.makeText(getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 更新标题右侧关注icon
	 * 
	 */
	private void updateAttentionIcon() {
		// The tag records the drawable id currently shown, so the follow state can be read from
		// the view itself.
		if (subId == 0) {
			attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.actionbar_attention_selector));
			attentionIcon.setTag(R.drawable.actionbar_attention_selector);
		} else {
			attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.actionbar_unattention_selector));
			attentionIcon.setTag(R.drawable.actionbar_unattention_selector);
		}
	}

	/** 订阅接口 */
	final void subscribeAttention(String subScene) {
		// Sends the bound flight's number, date and city codes, used as airport codes, with type
		// "1" and the caller's scene. The reply goes to SubscribeAttentionCallback.
		C2sFlightAttSub c2s = new C2sFlightAttSub();
		c2s.setDeptAirportCode(flightStatus.getDeptCityCode());
		c2s.setDeptFlightDate(flightStatus.getDeptFlightDate());
		c2s.setDestAirportCode(flightStatus.getDestCityCode());
		c2s.setFlightNo(flightStatus.getFlightNo());
		c2s.setSubScene(subScene);
		c2s.setType("1");

		SubscribeAttentionCallback callback = new SubscribeAttentionCallback(this);
		OkHttpWrapper okWrapper = new OkHttpWrapper(this);
		okWrapper.setCallBack(callback);
		okWrapper.request(S2cFlightAttSub.class, "1060032", true, c2s);
	}

	/** 显示没有数据对话框 */
	private void showNoDataDialog() {
		// The dialog reports back through handler under MessageCodes.NO_DATA_DIALOG, and only an
		// OK button text is supplied.
		DialogShow.show(MessageCodes.NO_DATA_DIALOG, handler, null,
				getResources().getString(R.string.no_data),
				appContext.getResources().getString(R.string.dialog_ok), null, 2);
	}

	private void updateStatusBackground(String flightStatus) {
		// The parameter is the status text and shadows the field of the same name. Delayed,
		// diverted, returned and cancelled turn both bar forms red; planned, departed and arrived
		// turn them green; warning turns them orange. Any other status, including lost contact,
		// leaves the backgrounds as they were.
		if (!CommonUtil.isEmpty(flightStatus)) {
			if (flightStatus.equals("延误") || flightStatus.equals("备降") || flightStatus.equals("返航")
					|| flightStatus.equals("取消")) {
				singleDeckLayout.setBackgroundResource(R.drawable.flight_detail_single_red_shape);
				doubleDeckTopLayout.setBackgroundResource(R.drawable.flight_detail_double_red_topshape);
				doubleDeckBottomLayout.setBackgroundResource(R.drawable.flight_detail_double_red_btmshape);
			} else if (flightStatus.equals("计划") || flightStatus.equals("起飞") || flightStatus.equals("到达")) {
				singleDeckLayout.setBackgroundResource(R.drawable.flight_detail_single_green_shape);
				doubleDeckTopLayout.setBackgroundResource(R.drawable.flight_detail_double_green_topshape);
				doubleDeckBottomLayout.setBackgroundResource(R.drawable.flight_detail_double_green_btmshape);
			} else if (flightStatus.equals("预警")) {
				singleDeckLayout.setBackgroundResource(R.drawable.flight_detail_single_oriange_shape);
				doubleDeckTopLayout.setBackgroundResource(R.drawable.flight_detail_double_oriange_topshape);
				doubleDeckBottomLayout.setBackgroundResource(R.drawable.flight_detail_double_oriange_btmshape);
			}
		}
	}

	/**
	 * 查询航班状态
	 */
	final void queryFlightStatus(String flightNo, String flightDate) {
		// The city codes come from the fields, not from parameters. The key built by
		// CommonUtil.buildRequestKey must be non-empty and differ from "ERROR"; otherwise only a
		// toast is shown and no request is sent.
		C2sGetFlightStatusByCode c2s = new C2sGetFlightStatusByCode();
		c2s.setFlightNo(flightNo);
		c2s.setDeptFlightDate(flightDate);
		c2s.setDeptAirportCode(deptCityCode);
		c2s.setDestAirportCode(destCityCode);
		String clientData = CommonUtil.buildRequestKey(4, getApplicationContext(), new String[] {
				flightNo, "", "", flightDate });
		if (!TextUtils.isEmpty(clientData) && !clientData.equals("ERROR")) {
			FlightDetailStatusCallback callback = new FlightDetailStatusCallback(this);
			OkHttpWrapper okWrapper = new OkHttpWrapper(this);
			okWrapper.setCallBack(callback);
			okWrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", false, c2s, 3, "1.0", clientData);
		} else {
			Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 处理航班动态数据
	 */
	void handleFlightStatusResult(S2cGetFlightStatusOrFlightList s2c) {
		try {
			// Only successful type 1 replies are used. With several legs, the last leg matching
			// both city codes replaces flightStatus; if none match, flightStatus keeps its earlier
			// value, and the failure toast shows only when that value is null. A single leg is
			// taken as it is, and an empty list changes nothing. Any exception thrown while
			// matching or binding is logged and shows the no-data dialog.
			if (s2c != null && s2c.isSuccess()) {
				if (s2c.getType() == 1) {
					flightStatusList = s2c.getFlightStatusList();
					if (flightStatusList != null && flightStatusList.size() > 1) {
						for (int i = 0; i < flightStatusList.size(); i++) {
							if (flightStatusList.get(i).getDeptCityCode().equals(deptCityCode)
									&& flightStatusList.get(i).getDestCityCode().equals(destCityCode)) {
								flightStatus = flightStatusList.get(i);
							}
						}
						if (flightStatus != null) {
							// 进度条动画
							if (!fromParam) {
								// Because fromParam never resets, no result requests the animation
								// once a parameter query has been sent.
								pendingProgressAnimation = true;
							}
							refreshAll();
						} else {
							Toast.makeText(getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}

					} else if (flightStatusList != null && flightStatusList.size() == 1) {
						flightStatus = flightStatusList.get(0);
						if (flightStatus != null) {
							// 进度条动画
							if (!fromParam) {
								pendingProgressAnimation = true;
							}
							refreshAll();
						} else {
							Toast.makeText(getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				}

			} else {
				Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			LogUtils.error("FlightDetailActivityNew.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			showNoDataDialog();
		}

	}

	/**
	 * 该航班不在已订阅行程中时返回 true
	 */
	private boolean hasSubscribedFlight(String flightNo, String startDate, String startCity, String endCity) {
		// Reads the local passbook, where a missing or empty travel array counts as not
		// subscribed. A trip matches only when its number, date, start and end all equal the given
		// values exactly, and the first match returns false.
		S2cTravelSub[] pbdata = PassbookDao.getInstance(getApplicationContext()).getPassBook().getPtraveldata();
		if (pbdata == null || pbdata.length == 0) {
			return true;
		}
		for (int i = 0; i < pbdata.length; i++) {
			S2cTravelSub pob = pbdata[i];
			if (pob.getPflynum().equals(flightNo) && pob.getPflydate().equals(startDate)
					&& pob.getPbegaddress().equals(startCity) && pob.getPendaddress().equals(endCity)) {
				return false;
			}
		}
		return true;
	}

}
