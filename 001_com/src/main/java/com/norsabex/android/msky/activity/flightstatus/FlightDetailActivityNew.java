package com.norsabex.android.msky.activity.flightstatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import cn.hx.msky.mob.p1.c2s.param.C2sBoardingInfo;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sGetFlightRoute;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import cn.hx.msky.mob.p1.s2c.data.FlightStopInfo;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.airport.AirportTabhost;
import com.norsabex.android.msky.activity.mosaic.ShareAPhotoActivity;
import com.norsabex.android.msky.activity.skypeas.SkypeasPredictDetailActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.braranor.android.lib.common.util.Base64;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.util.cache.LoginCache;
import com.norsabex.android.msky.app.flight.view.FlightStatusDetailView;
import com.norsabex.android.msky.view.MenuEntry;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.view.ToolBarListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * onClick dispatches by view id for every area that registers this activity as its listener:
 * message, forecast, punctuality entry, both city blocks, gate and previous flight. The toolbar,
 * attention button, share button, popup and pull-to-refresh use separate listener objects, and
 * each of them is built with this activity.
 */
public class FlightDetailActivityNew extends AbstractActivity implements
		OnClickListener {

	private Button backButton = null;
	private ToolBardetail toolBar = null;
	private ImageButton shareButton = null;
	/**
	 * Package-private because handleCancelAttentionResult updates it from a static context. Every
	 * place here that changes its image also sets its tag to the same drawable id,
	 * title_unattention or title_attention1, so the tag tells which follow state is shown.
	 */
	ImageButton attentionButton = null;
	PullToRefreshScrollView scrollView;

	private LinearLayout shareImageLayout = null;
	private LinearLayout msgContainer = null;

	/**
	 * Holds the whole list from the latest by-code requery; dealWithCodeSuccessNew picks the
	 * displayed flight out of it.
	 */
	List<S2cFlightStatusBean> statusList = null;
	private S2cFlightStatusBean cachedStatus = null;
	/**
	 * The flight currently on screen. It stays null when the intent carries no usable "data"
	 * extra, and onCreate then stops before anything reads it. dealWithCodeSuccessNew replaces it
	 * after a successful requery.
	 */
	S2cFlightStatusBean flightStatusBean;

	// 航班动态
	private LinearLayout statusBgLayoutFirst;
	private TextView flightStatusText;
	private LinearLayout subStatusLayout;
	private LinearLayout statusBgLayoutSecond;
	private LinearLayout statusBgLayoutThird;

	private TextView statusTextMain;
	private TextView flightSubStatusView;

	private LinearLayout delayHintLayout;
	private TextView delayHintTitle;
	private TextView delayHintContent;

	private LinearLayout cancelHintLayout;
	private TextView cancelHintContent;
	private TextView returnHintContent;

	private LinearLayout twoHintLayout;
	private TextView twoHintTitleFirst;
	private TextView twoHintContentFirst;
	private TextView twoHintTitleSecond;
	private TextView twoHintContentSecond;

	private LinearLayout flyRatioLayout;
	private TextView flyRatioTitle;
	private TextView flyRatioContent;
	private TextView flyRatioExtraText;

	// 航班消息
	private TextView msgTitleView;
	private TextView msgContentView;

	private TextView flightNoText;
	private TextView airlineNameText;

	// 出发城市信息
	private RelativeLayout departureCityLayout;
	private TextView actualTimeLabel;
	private TextView deptAirportText;
	private ImageView deptWeatherIcon;
	private TextView deptTempText;
	private TextView stdText;
	private TextView deptDateText;
	private TextView deptTimeZoneText;
	private TextView atdText;
	private TextView ckiCounterText;
	private LinearLayout deptGateLayout;
	private TextView deptGateText;
	private TextView landVehicleText;
	private TextView estimateDeptText;
	private TextView delayNoticeText;
	private ImageView deptGateMapIcon;

	// 经停信息
	private LinearLayout stopListContainer;

	// 到达城市信息
	private RelativeLayout destCityLayout;
	private TextView destTimeLabel;
	private TextView destAirportText;
	private ImageView destWeatherIcon;
	private TextView destTempText;
	private TextView staText;
	private TextView destDateText;
	private TextView destTimeZoneText;
	private TextView ataText;
	private TextView carouselText;
	private TextView destExitText;
	private TextView estimateDestText;

	// 前序航班信息
	private TextView preFlightNoText;
	private TextView preRouteText;
	private TextView preStatusText;
	private TextView preStatusDescText;
	private TextView noPreFlightText;
	private ImageView preFlightIcon;

	/**
	 * Entries for the action popup, added to popupMenu in list order by addMenuItems.
	 */
	private ArrayList<MenuEntry> menuItems;
	com.norsabex.android.msky.view.ActionPopupMenu popupMenu;
	/**
	 * Copied from the bean on each refresh. The sizes of the two lists together decide which of
	 * the four hint panels is shown.
	 */
	private List<String> hintTitles;
	private List<String> hintContents;

	/**
	 * Application context taken in onCreate, used for the DAO, toasts, bitmap loading and name
	 * lookups.
	 */
	Context appContext;
	private FlightStatusDetailView flightStatusDetailView;
	private RelativeLayout msgLayout;
	private RelativeLayout hostDescLayout;
	private RelativeLayout predictLayout;
	private RelativeLayout preFlightLayout;
	private RelativeLayout predictEntryLayout;
	private TextView hostDescText;
	private ImageView predictIcon;
	/**
	 * Route endpoints of the flight last drawn, copied by refreshFlightInfo.
	 * queryFlightStatusByCode sends them, and dealWithCodeSuccessNew uses them to pick the
	 * matching leg.
	 */
	String deptCityCode = null;
	String destCityCode = null;

	/**
	 * dealWithCodeSuccessNew sets this true just before it redraws, and it is cleared once the
	 * fly-progress animation starts. The animation therefore plays for a requeried result but not
	 * on the first drawing from onCreate, where the flag is still false.
	 */
	boolean firstLoad = false;

	// 飞行图的信息
	private double flyRatio;
	/**
	 * Together with the flyRatio field, these form a snapshot that requestFlightRoute writes when
	 * the route is requested. openFlightMap reads them back when the reply arrives.
	 */
	private String begCityCode;
	private String endCityCode;
	private String flightStatusCopy;
	private String flyTimeText;

	// 实现获取前一页保存的航班信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.norsabex.android.msky.R.layout.flightdetail_new);
		PageTracker.onPageCreate(this, "FlightDetailActivityNew");
		appContext = this.getApplicationContext();

		// 获取传递的信息
		Bundle bundle = this.getIntent().getExtras();

		// Only the "data" key is read. Missing extras, or a key whose value is null, show the
		// data-error dialog. Extras without that key leave flightStatusBean null with no dialog,
		// and the null check further down ends setup early.
		if (bundle != null) {
			if (bundle.containsKey("data")) {
				flightStatusBean = (S2cFlightStatusBean) bundle
						.getSerializable("data");
				if (flightStatusBean == null) {
					this.showLoadError();
				}
			}
		} else {
			this.showLoadError();
		}
		backButton = (Button) this.findViewById(R.id.top_back);
		// systemBack is the listener inherited from AbstractActivity.
		backButton.setOnClickListener(super.systemBack);
		// This layout is the area that sharePhotoFlightStatus captures as a JPEG.
		shareImageLayout = (LinearLayout) this.findViewById(R.id.sharedImage);

		msgContainer = (LinearLayout) this
				.findViewById(R.id.flightdetail_msgContainer);
		statusBgLayoutFirst = (LinearLayout) this
				.findViewById(R.id.flightstatusBgFirst);
		flightStatusText = (TextView) this.findViewById(R.id.flightTextFirst);
		subStatusLayout = (LinearLayout) this
				.findViewById(R.id.flightSubStatusLayout);
		statusBgLayoutSecond = (LinearLayout) this
				.findViewById(R.id.flightstatusBgSecond);
		statusBgLayoutThird = (LinearLayout) this
				.findViewById(R.id.flightstatusBgThird);
		statusTextMain = (TextView) this.findViewById(R.id.flightTextSecond);
		flightSubStatusView = (TextView) this
				.findViewById(R.id.flightTextThird);
		predictEntryLayout = (RelativeLayout) this
				.findViewById(R.id.flightstatus_predict_entry_layout);
		predictIcon = (ImageView) this
				.findViewById(R.id.flightstatus_predict_entry);
		delayHintLayout = (LinearLayout) this
				.findViewById(R.id.departure_time_hint_layout);
		delayHintTitle = (TextView) this
				.findViewById(R.id.departure_time_hint_title);
		delayHintContent = (TextView) this
				.findViewById(R.id.departuretime_hint_content);
		cancelHintLayout = (LinearLayout) this
				.findViewById(R.id.cancel_hint_layout);
		cancelHintContent = (TextView) this
				.findViewById(R.id.cancel_hint_content);
		returnHintContent = (TextView) this
				.findViewById(R.id.return_hint_content);
		twoHintLayout = (LinearLayout) this.findViewById(R.id.two_hint_layout);
		twoHintTitleFirst = (TextView) this.findViewById(R.id.two_hint_titls);
		twoHintContentFirst = (TextView) this
				.findViewById(R.id.two_hint_content);
		twoHintTitleSecond = (TextView) this
				.findViewById(R.id.two_hint_title_one);
		twoHintContentSecond = (TextView) this
				.findViewById(R.id.two_hint_content_one);
		flyRatioLayout = (LinearLayout) this.findViewById(R.id.fly_ratio_layout);
		flyRatioTitle = (TextView) this.findViewById(R.id.fly_ratio_title);
		flyRatioContent = (TextView) this.findViewById(R.id.fly_ratio_content);
		flyRatioExtraText = (TextView) this.findViewById(R.id.fly_ratio_extra_text);
		msgTitleView = (TextView) this.findViewById(R.id.flightdetail_date);
		msgContentView = (TextView) this.findViewById(R.id.flightdetail_stdsta);
		flightNoText = (TextView) this.findViewById(R.id.flightNumber);
		airlineNameText = (TextView) this.findViewById(R.id.tv_airline_name);

		departureCityLayout = (RelativeLayout) this
				.findViewById(R.id.flightdetail_dept_layout);
		actualTimeLabel = (TextView) this
				.findViewById(R.id.flightdetail_actualdeptime);
		deptAirportText = (TextView) this
				.findViewById(R.id.flightdetail_deptAirPort);
		deptWeatherIcon = (ImageView) this
				.findViewById(R.id.flightdetail_dept_weather_icon);
		deptTempText = (TextView) this
				.findViewById(R.id.flightdetail_dept_temperature);
		stdText = (TextView) this.findViewById(R.id.flightdetail_std);
		deptDateText = (TextView) this.findViewById(R.id.flightdetail_date1);
		deptTimeZoneText = (TextView) this
				.findViewById(R.id.flightdetail_timezone1);
		atdText = (TextView) this.findViewById(R.id.flightdetail_actdeptime);
		ckiCounterText = (TextView) this
				.findViewById(R.id.flightdetail_CKIDesk);
		deptGateLayout = (LinearLayout) this
				.findViewById(R.id.flightdetail_Gate_layout);
		deptGateText = (TextView) this.findViewById(R.id.flightdetail_Gate1);
		landVehicleText = (TextView) this
				.findViewById(R.id.flightdetail_bridge_layout);
		estimateDeptText = (TextView) this
				.findViewById(R.id.flightdetail_estimate_dept_time);
		deptGateMapIcon = (ImageView) this
				.findViewById(R.id.flight_detail_gate_map);
		delayNoticeText = (TextView) this.findViewById(R.id.flightdetail_delay);

		stopListContainer = (LinearLayout) this
				.findViewById(R.id.flightdetail_stoplistcontainer);

		destCityLayout = (RelativeLayout) this
				.findViewById(R.id.flightdetail_arrv_layout);
		destTimeLabel = (TextView) this
				.findViewById(R.id.flightdetail_actualarrtime);
		destAirportText = (TextView) this
				.findViewById(R.id.flightdetail_arrAirPort);
		destWeatherIcon = (ImageView) this
				.findViewById(R.id.flightdetail_arrv_weather_icon);
		destTempText = (TextView) this
				.findViewById(R.id.flightdetail_arr_temperature);
		staText = (TextView) this.findViewById(R.id.flightdetail_sta);
		destDateText = (TextView) this.findViewById(R.id.flightdetail_date2);
		destTimeZoneText = (TextView) this
				.findViewById(R.id.flightdetail_timezone2);
		ataText = (TextView) this.findViewById(R.id.flightdetail_actarrtime);
		carouselText = (TextView) this
				.findViewById(R.id.flightdetail_carousel);
		destExitText = (TextView) this.findViewById(R.id.flightdetail_exit);
		estimateDestText = (TextView) this
				.findViewById(R.id.flightdetail_estimate_arr_time);

		preFlightNoText = (TextView) this
				.findViewById(R.id.flightdetail_preFlightNo);
		preRouteText = (TextView) this
				.findViewById(R.id.flightdetail_delayPlace);
		preStatusText = (TextView) this
				.findViewById(R.id.flightdetail_delayTitle);
		preStatusDescText = (TextView) this
				.findViewById(R.id.flightdetail_delayReason);
		noPreFlightText = (TextView) this
				.findViewById(R.id.flightdetail_nopreFlight);
		preFlightIcon = (ImageView) this
				.findViewById(R.id.flightdetail_pre_flight_icon);
		toolBar = (ToolBardetail) this.findViewById(R.id.tool_bar1);
		// setView pairs the three icons with the strings of the linearlayoutgroupmenu array;
		// ToolBarActionListener receives the taps.
		int icons[] = { R.drawable.title_back, R.drawable.title_share,
				R.drawable.title_attention };
		String[] textArray = this.getResources().getStringArray(
				R.array.linearlayoutgroupmenu);
		toolBar.setView(icons, textArray);
		toolBar.setToolBarListener(toolBarListener);

		attentionButton = (ImageButton) this
				.findViewById(R.id.flightdetail_attention);
		// The attention button is wired to backClickListener, a BackClickListener built with this
		// activity.
		attentionButton.setOnClickListener(backClickListener);

		flightStatusDetailView = (FlightStatusDetailView) findViewById(R.id.flight_status_ratio);
		msgLayout = (RelativeLayout) findViewById(R.id.flight_msg_layout);
		// These ids, plus those that refreshFlightInfo enables later, are the cases handled in
		// onClick.
		msgLayout.setOnClickListener(this);
		predictLayout = (RelativeLayout) findViewById(R.id.flightstatus_predict_layout);
		predictLayout.setOnClickListener(this);
		hostDescLayout = (RelativeLayout) findViewById(R.id.yangzheng_layout);
		hostDescText = (TextView) findViewById(R.id.yangzheng_flightdesc);
		preFlightLayout = (RelativeLayout) findViewById(R.id.flightdetail_preflighinfo_layout);
		departureCityLayout.setOnClickListener(this);
		destCityLayout.setOnClickListener(this);
		// Without a flight the views stay bound but empty, and the follow icon, pull-to-refresh,
		// share button and popup menu are never set up.
		if (flightStatusBean == null) {
			return;
		}
		// The first drawing happens with firstLoad still false, so the fly-progress animation does
		// not play here.
		refreshFlightInfo();
		// 刚进入此界面时加ICON判断
		int result[] = FlightStatusDao.getInstance(appContext).queryFlightCounts(
				flightStatusBean.getFlightNo(),
				flightStatusBean.getDeptFlightDate(),
				flightStatusBean.getDeptCityCode(),
				flightStatusBean.getDestCityCode());
		// The DAO result is looked up by flight number, date and route, and only its second
		// element is used: 0 means the flight is not followed. A null result or one with fewer
		// than two elements leaves the button's layout image in place with no tag.
		if ((result != null) && (result.length >= 2)) {
			// 关注ICON改
			if (result[1] == 0) {
				attentionButton.setImageDrawable(this.getResources()
						.getDrawable(R.drawable.title_unattention));
				attentionButton
						.setTag(com.norsabex.android.msky.R.drawable.title_unattention);
			} else {
				attentionButton.setImageDrawable(this.getResources()
						.getDrawable(R.drawable.title_attention1));
				attentionButton
						.setTag(com.norsabex.android.msky.R.drawable.title_attention1);
			}
		}

		scrollView = (PullToRefreshScrollView) findViewById(R.id.flightdetail_scroll);
		// The pull-to-refresh listener is built with this activity and exists only when a flight
		// was loaded.
		scrollView.setOnRefreshListener(new PullRefreshListener(this));

		// 分享功能
		shareButton = (ImageButton) findViewById(R.id.flightdetail_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		// The popup holds two entries, share and subscribe for another person, in that order;
		// ShareMenuItemListener receives taps on them.
		popupMenu = new com.norsabex.android.msky.view.ActionPopupMenu(this);
		popupMenu.setOnItemClickListener(new ShareMenuItemListener(this));
		menuItems = new ArrayList<MenuEntry>();
		menuItems
				.add(new MenuEntry(this, "分享", R.drawable.action_menu_item_share));
		menuItems.add(new MenuEntry(this, "为他人订阅",
				R.drawable.action_menu_item_foranother));
		addMenuItems(menuItems);
	}

	/**
	 * 取消关注请求返回后更新关注状态
	 */
	static void handleCancelAttentionResult(FlightDetailActivityNew activity, Bundle bundle) {
		// A result of 0 is the only success. On success the local follow record for the displayed
		// flight is deleted and the button switches to the unfollowed image and tag. Any other
		// value only shows a failure toast and leaves the record and icon as they were. The reply
		// class read here, S2cCancelSubFs, is the one that cancelAttention names in its callback.
		if (((S2cCancelSubFs) bundle.getSerializable("data")).getResult() == 0) {
			FlightStatusDao.getInstance(activity.appContext).deleteAttention(
					activity.flightStatusBean.getFlightNo(),
					activity.flightStatusBean.getDeptFlightDate(),
					activity.flightStatusBean.getDeptCityCode(),
					activity.flightStatusBean.getDestCityCode());
			Toast.makeText(activity.appContext, "取消关注成功！", Toast.LENGTH_SHORT).show();
			activity.attentionButton.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.title_unattention));
			activity.attentionButton.setTag(R.drawable.title_unattention);
		} else {
			Toast.makeText(activity.appContext, "很抱歉，删除失败，请稍后再试！！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Delegates to openAirportTab, which stores the city code in preferences before opening the
	 * airport screen.
	 */
	static void showAirport(FlightDetailActivityNew activity, String cityCode) {
		activity.openAirportTab(cityCode);
	}

	/**
	 * 按航班号和日期重新查询航班动态
	 */
	static void queryFlightStatusByCode(FlightDetailActivityNew activity, String flightNo, String flightDate) {
		// The route filter comes from the activity's deptCityCode and destCityCode, so it is the
		// route of the flight last drawn, not anything passed in.
		C2sGetFlightStatusByCode request = new C2sGetFlightStatusByCode();
		request.setFlightNo(flightNo);
		request.setDeptFlightDate(flightDate);
		request.setDeptAirportCode(activity.deptCityCode);
		request.setDestAirportCode(activity.destCityCode);
		// The parameter string is built from a four-slot array: the flight number first, the date
		// last, and the two middle slots empty. If the result is empty or the literal "ERROR", no
		// request is sent and a client-data-error toast is shown instead.
		String param = CommonUtil.buildRequestParam(4, activity.getApplicationContext(),
				new String[] { flightNo, "", "", flightDate });
		if (!TextUtils.isEmpty(param) && !param.equals("ERROR")) {
			// Sent without a progress dialog. The reply is parsed as
			// S2cGetFlightStatusOrFlightList and delivered to responseHandler with callback code
			// 27.
			activity.doBusinessNoProgress(new BusinessRequest("query", "1060029", request, param),
					new BusinessCallback(27, "网络异常，请稍后再试",
							"cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList",
							activity.responseHandler));
		} else {
			Toast.makeText(activity.getApplicationContext(), "客户端数据错误",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 处理重新查询到的航班动态，选出出发和到达城市一致的航班
	 */
	static void dealWithCodeSuccessNew(FlightDetailActivityNew activity, Bundle bundle) {
		try {
			// A null reply, or one not marked successful, shows a query-failed toast. Any
			// exception in this block, such as a failed cast or a null city code in the list, is
			// logged and turned into the data-error dialog.
			S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) bundle
					.getSerializable("data");
			if (result != null && result.isSuccess()) {
				// Only reply type 1 is handled; other types are ignored without feedback.
				if (result.getType() == 1) {
					activity.statusList = result.getFlightStatusList();
					if (activity.statusList != null && activity.statusList.size() > 1) {
						// The loop keeps the last entry whose departure and destination codes both
						// equal the current ones. Example: for legs A-B, B-C and A-C with current
						// codes A and C, the A-C entry is chosen. If nothing matches,
						// flightStatusBean keeps its previous non-null value and that flight is
						// redrawn.
						for (int i = 0; i < activity.statusList.size(); i++) {
							if (activity.statusList.get(i).getDeptCityCode().equals(activity.deptCityCode)
									&& activity.statusList.get(i).getDestCityCode().equals(activity.destCityCode)) {
								activity.flightStatusBean = activity.statusList.get(i);
							}
						}
						if (activity.flightStatusBean != null) {
							// Setting firstLoad before the redraw makes the fly-progress animation
							// play for the new data.
							activity.firstLoad = true;
							activity.refreshFlightInfo();
						} else {
							Toast.makeText(activity, "查询失败，请稍后再试",
									Toast.LENGTH_SHORT).show();
						}
					} else if (activity.statusList != null && activity.statusList.size() == 1) {
						activity.flightStatusBean = activity.statusList.get(0);
						if (activity.flightStatusBean != null) {
							activity.firstLoad = true;
							activity.refreshFlightInfo();
						} else {
							Toast.makeText(activity, "查询失败，请稍后再试",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else {
				Toast.makeText(activity, "航班动态查询失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.debug("FlightDetailActivityNew.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			activity.showLoadError();
		}
	}

	/**
	 * Passes the whole bean, plus its departure date as a separate "date" extra.
	 */
	static void openFlightStatusMore(FlightDetailActivityNew activity) {
		Intent intent = new Intent();
		intent.setClass(activity, FlightStatusMoreActivity.class);
		intent.putExtra("data", activity.flightStatusBean);
		intent.putExtra("date", activity.flightStatusBean.getDeptFlightDate());
		activity.startActivity(intent);
	}

	/**
	 * 刷新航班信息、航班状态信息和页面其他信息
	 */
	final void refreshFlightInfo() {
		// Rebinds every section from flightStatusBean. This method can run more than once, and
		// branches that set a value only when data exists leave the earlier value in place
		// otherwise. The two codes copied here are what a later requery filters on.
		deptCityCode = flightStatusBean.getDeptCityCode();
		destCityCode = flightStatusBean.getDestCityCode();
		flightNoText.setText(flightStatusBean.getFlightNo());
		airlineNameText.setText(flightStatusBean.getAirlineName());

		// The message row is hidden only when both title and content are empty; either one alone
		// shows it.
		if (CommonUtil.isEmpty(flightStatusBean.getMsgTitle())
				&& CommonUtil.isEmpty(flightStatusBean.getMsgContent())) {
			msgLayout.setVisibility(View.GONE);
		} else {
			msgLayout.setVisibility(View.VISIBLE);
			msgTitleView.setText(flightStatusBean.getMsgTitle());
			msgContentView.setText(flightStatusBean.getMsgContent());
		}

		// 显示承运航班信息
		if (!CommonUtil.isEmpty(flightStatusBean.getHostFlightDesc())) {
			hostDescLayout.setVisibility(View.VISIBLE);
			hostDescText.setText(flightStatusBean.getHostFlightDesc());
		} else {
			hostDescLayout.setVisibility(View.GONE);
		}

		// 显示航班预测信息
		if (flightStatusBean.getCanPredict() == 1) {
			// Only a canPredict value of exactly 1 shows the forecast row.
			predictLayout.setVisibility(View.VISIBLE);
		} else {
			predictLayout.setVisibility(View.GONE);
		}

		// 实际起降-预计起降时间提示显示
		hintTitles = flightStatusBean.getHintTitle();
		hintContents = flightStatusBean.getHintContent();
		// 航班状态的颜色区分显示
		String flightStatus = flightStatusBean.getFlightStatus();
		// Red for "延误", "备降", "返航" and "取消" (delayed, diverted, returned, cancelled). Green for
		// "计划", "起飞" and "到达" (scheduled, departed, arrived). Orange for "预警" (alert). Any other
		// non-empty status, such as "失联", keeps whatever backgrounds the three layouts already
		// had.
		if (!CommonUtil.isEmpty(flightStatus)) {
			if (flightStatus.equals("延误") || flightStatus.equals("备降")
					|| flightStatus.equals("返航") || flightStatus.equals("取消")) {
				statusBgLayoutFirst
						.setBackgroundResource(R.drawable.sharp_change_red);
				statusBgLayoutSecond
						.setBackgroundResource(R.drawable.sharp_change_textbg_red);
				statusBgLayoutThird
						.setBackgroundResource(R.drawable.sharp_change_triangle_red);
			} else if (flightStatus.equals("计划") || flightStatus.equals("起飞")
					|| flightStatus.equals("到达")) {
				statusBgLayoutFirst
						.setBackgroundResource(R.drawable.sharp_change_green);
				statusBgLayoutSecond
						.setBackgroundResource(R.drawable.sharp_change_textbg_green);
				statusBgLayoutThird
						.setBackgroundResource(R.drawable.sharp_change_triangle_green);
			} else if (flightStatus.equals("预警")) {
				statusBgLayoutFirst
						.setBackgroundResource(R.drawable.sharp_change_orange);
				statusBgLayoutSecond
						.setBackgroundResource(R.drawable.sharp_change_textbg_orange);
				statusBgLayoutThird
						.setBackgroundResource(R.drawable.sharp_change_triangle_orange);
			}
		}
		// 航班子状态
		if (CommonUtil.isEmpty(flightStatusBean.getFlightSubStatus()) && !CommonUtil.isEmpty(flightStatusBean.getFlightStatus())) {
			// With a status and no sub-status, the single badge is shown. With both, the split
			// badge shows them side by side. When the status itself is empty neither branch runs,
			// and both layouts keep their earlier visibility.
			statusBgLayoutFirst.setVisibility(View.VISIBLE);
			subStatusLayout.setVisibility(View.GONE);
			flightStatusText.setText(flightStatusBean.getFlightStatus());
		} else if (!CommonUtil.isEmpty(flightStatusBean.getFlightSubStatus()) &&!CommonUtil.isEmpty(flightStatusBean.getFlightStatus())){
			statusBgLayoutFirst.setVisibility(View.GONE);
			subStatusLayout.setVisibility(View.VISIBLE);
			statusTextMain.setText(flightStatusBean.getFlightStatus());
			flightSubStatusView.setText(flightStatusBean.getFlightSubStatus());
		}
		// The punctuality-analysis entry becomes visible and clickable for scheduled, alert and
		// delayed flights; nothing in this method hides it again on a later refresh with another
		// status.
		if (!CommonUtil.isEmpty(flightStatusBean.getFlightStatus())) {
			if (flightStatusBean.getFlightStatus().equals("计划")
					|| flightStatusBean.getFlightStatus().equals("预警")
					|| flightStatusBean.getFlightStatus().equals("延误")) {
				predictIcon.setVisibility(View.VISIBLE);
				predictEntryLayout.setOnClickListener(this);
			}
		}

		// The panel is chosen from the sizes of the two hint lists. No titles and one content
		// gives the cancel/return panel. One title and one content gives the progress panel when
		// flyRatio is above 0, or the delay panel otherwise. Two and two gives the two-line panel.
		// Any other combination, including both lists empty, leaves all four panels as they were.
		if ((hintTitles == null || hintTitles.size() == 0)
				&& hintContents != null && hintContents.size() == 1) {
			// 显示取消或者返航提示信息
			cancelHintLayout.setVisibility(View.VISIBLE);
			delayHintLayout.setVisibility(View.GONE);
			twoHintLayout.setVisibility(View.GONE);
			flyRatioLayout.setVisibility(View.GONE);
			// For "返航", "取消" and "失联" the text goes to cancelHintContent, and every other status
			// uses returnHintContent. equals is called on the status directly, so this branch
			// needs a non-null status.
			if (flightStatusBean.getFlightStatus().equals("返航")
					|| flightStatusBean.getFlightStatus().equals("取消")
					|| flightStatusBean.getFlightStatus().equals("失联")) {
				cancelHintContent.setText(hintContents.get(0));
				cancelHintContent.setVisibility(View.VISIBLE);
			} else {
				returnHintContent.setText(hintContents.get(0));
				returnHintContent.setVisibility(View.VISIBLE);
			}
		} else if (hintTitles != null && hintTitles.size() == 1
				&& hintContents != null && hintContents.size() == 1) {
			// This local shadows the flyRatio field, which only requestFlightRoute sets. Example:
			// a ratio of 0.35 with one title and one content shows the progress panel with
			// setProgress(0.35f), while a ratio of 0 falls through to the delay panel.
			double flyRatio = flightStatusBean.getFlyRatio();
			if (flyRatio > 0) {
				flyRatioLayout.setVisibility(View.VISIBLE);
				delayHintLayout.setVisibility(View.GONE);
				cancelHintLayout.setVisibility(View.GONE);
				twoHintLayout.setVisibility(View.GONE);
				// 设置航班飞行百分比
				flightStatusDetailView.setProgress((float) flyRatio);
				// The animation runs once per requeried result; firstLoad is then cleared, so
				// later redraws only set the progress.
				if (firstLoad) {
					flightStatusDetailView.startFlyAnimation();
					firstLoad = false;
				}

				flyRatioTitle.setText(hintTitles.get(0));
				flyRatioContent.setText(hintContents.get(0));
			} else {
				// 显示延误时提示信息
				delayHintLayout.setVisibility(View.VISIBLE);
				cancelHintLayout.setVisibility(View.GONE);
				twoHintLayout.setVisibility(View.GONE);
				flyRatioLayout.setVisibility(View.GONE);
				delayHintTitle.setText(hintTitles.get(0));
				delayHintContent.setText(hintContents.get(0));
				// The orange text is applied only for alert and scheduled flights. For other
				// statuses the content keeps its current color, which may be one set by an earlier
				// refresh.
				if (flightStatusBean.getFlightStatus().equals("预警") || flightStatusBean.getFlightStatus().equals("计划")) {
					delayHintContent.setTextColor(Color.parseColor("#fb8804"));
				}
			}
		} else if (hintTitles != null && hintTitles.size() == 2
				&& hintContents != null && hintContents.size() == 2) {
			// 显示实际时间提示信息
			twoHintLayout.setVisibility(View.VISIBLE);
			delayHintLayout.setVisibility(View.GONE);
			cancelHintLayout.setVisibility(View.GONE);
			flyRatioLayout.setVisibility(View.GONE);
			twoHintTitleFirst.setText(hintTitles.get(0));
			twoHintContentFirst.setText(hintContents.get(0));
			twoHintTitleSecond.setText(hintTitles.get(1));
			twoHintContentSecond.setText(hintContents.get(1));
			// Both contents turn green for a scheduled flight and red for every other status.
			if (flightStatusBean.getFlightStatus().equals("计划")) {
				twoHintContentFirst.setTextColor(Color.parseColor("#61a508"));
				twoHintContentSecond.setTextColor(Color.parseColor("#61a508"));
			} else {
				twoHintContentFirst.setTextColor(Color.parseColor("#d01a25"));
				twoHintContentSecond.setTextColor(Color.parseColor("#d01a25"));
			}
		}

		// 出发
		deptAirportText.setText(flightStatusBean.getDeptAirportName()
				+ flightStatusBean.getDeptTerminal());
		// getWeatherIcon maps the weather value to an icon resource, which BitmapUtil then loads;
		// the arrival block and each stop row use the same pattern.
		deptWeatherIcon
				.setImageBitmap(BitmapUtil.getBitmap(appContext, CommonUtil
						.getWeatherIcon(flightStatusBean.getDeptWeather())));
		deptTempText.setText(flightStatusBean.getDeptTemp());
		stdText.setText(flightStatusBean.getStd());
		deptDateText.setText(flightStatusBean.getDeptFlightDate());
		// The time zone and the estimated departure date are written only when present, so an
		// empty value keeps the text from an earlier refresh or from the layout.
		if (!CommonUtil.isEmpty(flightStatusBean.getDeptTimeZone())) {
			deptTimeZoneText.setText(flightStatusBean.getDeptTimeZone());
		}

		// 预计起飞时间
		if (!CommonUtil.isEmpty(flightStatusBean.getEstimateDeptDate())) {

			estimateDeptText.setText(flightStatusBean.getEstimateDeptDate());
		}

		// An actual departure time wins over an estimated one. The delay notice appears only when
		// an estimate is shown and it is not the placeholder "--". When both times are empty, the
		// label and time keep their earlier values.
		if (!CommonUtil.isEmpty(flightStatusBean.getAtd())) {
			actualTimeLabel.setText("实际起飞");
			atdText.setText(flightStatusBean.getAtd());
		} else if (!CommonUtil.isEmpty(flightStatusBean.getEtd())) {
			actualTimeLabel.setText("预计起飞");
			atdText.setText(flightStatusBean.getEtd());
			if(!flightStatusBean.getEtd().equals("--")){
				delayNoticeText.setVisibility(View.VISIBLE);
			}
			
		}

		// 经停
		stopListContainer.removeAllViews();
		// Stops whose status is "经停" (stopover) get the expandable layout with both arrival and
		// departure blocks; every other entry gets the compact one-row layout. The list is read
		// without a null check, so the bean has to supply a list, even an empty one.
		for (int i = 0; i < flightStatusBean.getFlightStopInfoList().size(); i++) {
			if (flightStatusBean.getFlightStopInfoList().get(i)
					.getAirportStatus().equals("经停")) {
				final FlightStopInfo stopInfo = flightStatusBean
						.getFlightStopInfoList().get(i);
				final View view = LayoutInflater.from(FlightDetailActivityNew.this)
						.inflate(R.layout.flightdetail_stop_info2, null);
				final LinearLayout departureContainer = (LinearLayout)view.findViewById(com.norsabex.android.msky.R.id.flightdetail_departure_container);
				final ImageView arrowImage = (ImageView)view.findViewById(com.norsabex.android.msky.R.id.expand_store_img);
				// The expanded state comes from the stop object. StopExpandClickListener is given
				// the departure block and the arrow image, and StopAirportClickListener is given
				// the stop itself.
				if(stopInfo.isExpand())
				{
					departureContainer.setVisibility(View.VISIBLE);
				}else{
					departureContainer.setVisibility(View.GONE);
				}
				
				// 展开或收起经停站的出发信息
				LinearLayout expandStoreLayout = (LinearLayout) view.findViewById(com.norsabex.android.msky.R.id.expand_store_layout);
				expandStoreLayout.setOnClickListener(new StopExpandClickListener(this, departureContainer, arrowImage));
				LinearLayout expandStoreText = (LinearLayout) view.findViewById(com.norsabex.android.msky.R.id.expand_store_text);
				expandStoreText.setOnClickListener(new StopAirportClickListener(this, stopInfo));
				TextView stopStatusText  = (TextView) view.findViewById(R.id.flightdetail_stopairStatus);
				stopStatusText.setText(stopInfo.getAirportStatus());
				TextView stopNameText  = (TextView) view.findViewById(R.id.flightdetail_stopAirPort);
				stopNameText.setText(stopInfo.getAirportName() + stopInfo.getTerminal()); 
				//到达
				ImageView arrvWeatherIcon = (ImageView) view.findViewById(R.id.flight_stop_expand_arrive_weather_icon);
				arrvWeatherIcon
						.setImageBitmap(BitmapUtil.getBitmap(appContext, CommonUtil
								.getWeatherIcon(stopInfo.getWeather())));
				TextView arrvTemperatureText = (TextView) view.findViewById(R.id.flight_stop_expand_arrive_temperature_text);
				arrvTemperatureText.setText(stopInfo.getTemp());
				TextView staDateText = (TextView) view.findViewById(R.id.flightdetail_sta);
				staDateText.setText(stopInfo.getSta());
				TextView destDateText2 = (TextView) view.findViewById(R.id.flightdetail_date2);
				destDateText2.setText(stopInfo.getDestFlightDate());
				TextView destTimeZoneText2 = (TextView) view.findViewById(R.id.flightdetail_timezone2);
				destTimeZoneText2.setText(stopInfo.getDestTimeZone());
				// An actual arrival wins over an estimated one; with neither, the layout's default
				// label and time stay.
				if (!CommonUtil.isEmpty(stopInfo.getAta())) {
					TextView arrvDateValueLabel = (TextView) view.findViewById(R.id.flightdetail_actualarrtime);
					arrvDateValueLabel.setText("实际到达");
					TextView arrvDateValueText = (TextView) view.findViewById(R.id.flightdetail_actarrtime);
					arrvDateValueText.setText(stopInfo.getAta());
				} else if (!CommonUtil.isEmpty(stopInfo.getEta())) {
					TextView arrvDateValueLabel = (TextView) view.findViewById(R.id.flightdetail_actualarrtime);
					arrvDateValueLabel.setText("预计到达");
					TextView arrvDateValueText = (TextView) view.findViewById(R.id.flightdetail_actarrtime);
					arrvDateValueText.setText(stopInfo.getEta());
				}

				// 起飞
				TextView deptDateValueText = (TextView) view.findViewById(R.id.flightdetail_std);
				deptDateValueText.setText(stopInfo.getStd());
				TextView deptDateText2 = (TextView) view.findViewById(R.id.flightdetail_date1);
				deptDateText2.setText(stopInfo.getDeptFlightDate());
				TextView deptTimezoneText2 = (TextView) view.findViewById(R.id.flightdetail_timezone1);
				deptTimezoneText2.setText(stopInfo.getDeptTimeZone());
				TextView stopGateText = (TextView) view.findViewById(R.id.flight_stop_expand_gate_text);
				stopGateText.setText(stopInfo.getGate());
				// The stop's departure uses the same actual-over-estimated choice.
				if (!CommonUtil.isEmpty(stopInfo.getAtd())) {
					TextView deptDateLabel = (TextView) view.findViewById(R.id.flightdetail_actualdeptime);
					deptDateLabel.setText("实际起飞");
					TextView deptDateValue = (TextView) view.findViewById(R.id.flightdetail_actdeptime);
					deptDateValue.setText(stopInfo.getAtd());
				} else if (!CommonUtil.isEmpty(stopInfo.getEtd())) {
					TextView deptDateLabel = (TextView) view.findViewById(R.id.flightdetail_actualdeptime);
					deptDateLabel.setText("预计起飞");
					TextView deptDateValue = (TextView) view.findViewById(R.id.flightdetail_actdeptime);
					deptDateValue.setText(stopInfo.getEtd());
				}
				stopListContainer.addView(view);
			} else {
				final FlightStopInfo stopInfo = flightStatusBean
						.getFlightStopInfoList().get(i);
				View view = LayoutInflater.from(FlightDetailActivityNew.this)
						.inflate(R.layout.flightdetail_stop_info, null);

				TextView stopStatusText  = (TextView) view.findViewById(R.id.flight_stop_row_airport_status_text);
				stopStatusText.setText(stopInfo.getAirportStatus());
				TextView stopNameText  = (TextView) view.findViewById(R.id.flight_stop_row_airport_name_text);
				stopNameText.setText(stopInfo.getAirportName() + stopInfo.getTerminal());   
				ImageView arrvWeatherIcon = (ImageView) view.findViewById(R.id.flight_stop_row_arrive_weather_icon);
				arrvWeatherIcon
						.setImageBitmap(BitmapUtil.getBitmap(appContext, CommonUtil
								.getWeatherIcon(stopInfo.getWeather())));
				TextView arrvTemperatureText = (TextView) view.findViewById(R.id.flight_stop_row_arrive_temperature_text);
				arrvTemperatureText.setText(stopInfo.getTemp());
				

				// The compact row shows the actual arrival as given, even when it is empty.
				TextView arrvDate = (TextView) view.findViewById(R.id.flight_stop_row_arrive_time_text);
				
				arrvDate.setText(stopInfo.getAta());
				// The departure label falls through actual, estimated, then scheduled, so one of
				// the three labels is always set on this row.
				if (!CommonUtil.isEmpty(stopInfo.getAtd())) {
					TextView deptDateLabel = (TextView) view.findViewById(R.id.flight_stop_row_depart_time_label);
					deptDateLabel.setText("实际起飞");
					TextView deptDateValue = (TextView) view.findViewById(R.id.flight_stop_row_depart_time_text);
					deptDateValue.setText(stopInfo.getAtd());
				} else if (!CommonUtil.isEmpty(stopInfo.getEtd())) {
					TextView deptDateLabel = (TextView) view.findViewById(R.id.flight_stop_row_depart_time_label);
					deptDateLabel.setText("预计起飞");
					TextView deptDateValue = (TextView) view.findViewById(R.id.flight_stop_row_depart_time_text);
					deptDateValue.setText(stopInfo.getEtd());
				} else {
					TextView deptDateLabel = (TextView) view.findViewById(R.id.flight_stop_row_depart_time_label);
					deptDateLabel.setText("计划起飞");
					TextView deptDateValue = (TextView) view.findViewById(R.id.flight_stop_row_depart_time_text);
					deptDateValue.setText(stopInfo.getStd());
				}
				stopListContainer.addView(view);
			}
		}

		ckiCounterText.setText(flightStatusBean.getCkiCounter());

		deptGateText.setText(flightStatusBean.getDeptGate());

		// The gate opens the gate map only when a gate is known (non-empty and not "--") and
		// isShowDeptGateMap is 1; otherwise this method adds no click listener to the gate row.
		if (!CommonUtil.isEmpty(flightStatusBean.getDeptGate())
				&& !flightStatusBean.getDeptGate().equals("--")
				&& flightStatusBean.getIsShowDeptGateMap() == 1) {
			deptGateLayout.setOnClickListener(this);
			deptGateMapIcon.setVisibility(View.VISIBLE);
		}

		// The shuttle-bus text is set when landPos is true; a false value leaves the text as it
		// was.
		if (flightStatusBean.getLandPos() == true) {
			landVehicleText.setText("需乘摆渡车");
		}

		// 到达
		destAirportText.setText(flightStatusBean.getDestAirportName()
				+ flightStatusBean.getDestTerminal());
		destWeatherIcon
				.setImageBitmap(BitmapUtil.getBitmap(appContext, CommonUtil
						.getWeatherIcon(flightStatusBean.getDestWeather())));
		destTempText.setText(flightStatusBean.getDestTemp());
		staText.setText(flightStatusBean.getSta());
		destDateText.setText(flightStatusBean.getDestFlightDate());
		if (!CommonUtil.isEmpty(flightStatusBean.getDestTimeZone())) {
			destTimeZoneText.setText(flightStatusBean.getDestTimeZone());
		}
		// Unlike departure, arrival falls back to the estimate whenever no actual time exists,
		// even if the estimate is empty.
		if (!CommonUtil.isEmpty(flightStatusBean.getAta())) {
			destTimeLabel.setText("实际到达");
			ataText.setText(flightStatusBean.getAta());
		} else {
			destTimeLabel.setText("预计到达");
			ataText.setText(flightStatusBean.getEta());
		}

		carouselText.setText(flightStatusBean.getCarousel());
		destExitText.setText(flightStatusBean.getDestExit());
		// 预计到达时间
		if (!CommonUtil.isEmpty(flightStatusBean.getEstimateDestDate())) {
			estimateDestText.setText(flightStatusBean.getEstimateDestDate());
		}

		// Without a previous-flight number, only the placeholder text is shown. The icon and the
		// click listener are set only in the other branch.
		if (CommonUtil.isEmpty(flightStatusBean.getPreFlightNo())) {

			noPreFlightText.setVisibility(View.VISIBLE);
			preFlightNoText.setVisibility(View.GONE);
			preRouteText.setVisibility(View.GONE);
			preStatusText.setVisibility(View.GONE);
			preStatusDescText.setVisibility(View.GONE);
		} else {
			preFlightIcon.setVisibility(View.VISIBLE);
			preFlightNoText.setVisibility(View.VISIBLE);
			preRouteText.setVisibility(View.VISIBLE);
			preStatusText.setVisibility(View.VISIBLE);
			preStatusDescText.setVisibility(View.VISIBLE);
			noPreFlightText.setVisibility(View.GONE);

			preFlightLayout.setOnClickListener(this);
			preFlightNoText.setText("前序航班："
					+ flightStatusBean.getPreFlightNo());
			// A city name is used only when the lookup returns a non-empty name and the code is
			// longer than one character. Otherwise the variable stays null and is concatenated
			// into the route text as it is.
			String deptCity = null, destCity = null;
			// 出发城市
			if (!CommonUtil
					.isEmpty(AirlineNameHelper.getInstance(appContext).getCityName(
							flightStatusBean.getPreDeptCity()))
					&& flightStatusBean.getPreDeptCity().length() > 1) {
				deptCity = AirlineNameHelper.getInstance(appContext).getCityName(
						flightStatusBean.getPreDeptCity());
			}

			if (!CommonUtil
					.isEmpty(AirlineNameHelper.getInstance(appContext).getCityName(
							flightStatusBean.getPreDestCity()))
					&& flightStatusBean.getPreDestCity().length() > 1) {
				destCity = AirlineNameHelper.getInstance(appContext).getCityName(
						flightStatusBean.getPreDestCity());
			}
			preRouteText.setText(deptCity + "-" + destCity);
			preStatusText.setText(flightStatusBean.getPreFlightStatus());
			preStatusDescText.setText(flightStatusBean.getPreFlightStatusDesc());
		}

		// 存入最新保存的航班数据
		PreferenceData.putMQCString("lastFlightNo",
				flightStatusBean.getFlightNo());
		// Together with the put just above, these four entries record this flight as the last one
		// viewed. A reader must use these exact key strings, including their spelling.
		PreferenceData.putMQCString("lastFlightDate",
				flightStatusBean.getDeptFlightDate());

		PreferenceData.putMQCString("lastflightStartCity",
				flightStatusBean.getDeptCityCode());
		PreferenceData.putMQCString("lastflitghtEndCity",
				flightStatusBean.getDestCityCode());
	}

	/**
	 * 准点率分析
	 */
	final void openPunctualityAnalysis() {
		// Passes the date, flight number and route codes under the keys flightDate, flyNum,
		// startCity and arriveCity.
		Intent intent = new Intent();
		intent.putExtra("flightDate", flightStatusBean.getDeptFlightDate());
		intent.putExtra("flyNum", flightStatusBean.getFlightNo());
		intent.putExtra("startCity",
				flightStatusBean.getDeptCityCode());
		intent.putExtra("arriveCity",
				flightStatusBean.getDestCityCode());
		intent.setClass(this, PunctualityAnalysisActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示数据错误对话框
	 */
	final void showLoadError() {
		// The dialog is shown on UserSession.currentContext rather than this activity, and
		// dialogHandler receives its result. Only an OK button label is supplied, with a final
		// argument of 2.
		DialogUtil.showDialog(UserSession.currentContext,
				dialogHandler,
				null,
				getResources().getString(com.norsabex.android.msky.R.string.dataerror),
				appContext.getResources().getString(com.norsabex.android.msky.R.string.ok),
				null, 2);
	}

	/**
	 * The single Handler for every reply requested here. Each request gives its BusinessCallback a
	 * different integer code (27, 361, 76, 77, 185) along with this handler.
	 */
	Handler responseHandler = new ResponseHandler(this);

	/**
	 * 请求航班路径，用于展示飞行图
	 */
	protected final void requestFlightRoute() {
		// Without a flight there is nothing to map, so only a no-route toast is shown.
		if (flightStatusBean == null) {
			Toast.makeText(getApplicationContext(), "本航班暂无飞行图!!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		String flightNo = flightStatusBean.getFlightNo();
		String flightStartCity = flightStatusBean.getDeptCityCode();
		String flightEndCity = flightStatusBean.getDestCityCode();
		// The snapshot fields are written before the request is sent. openFlightMap later reads
		// the route codes, status, fly time and ratio as they were when the route was requested.
		begCityCode = flightStatusBean.getDeptCityCode();
		endCityCode = flightStatusBean.getDestCityCode();
		flightStatusCopy = flightStatusBean.getFlightStatus();
		flyTimeText = flightStatusBean.getFlyTime() + "";
		flyRatio = flightStatusBean.getFlyRatio();
		C2sGetFlightRoute flightRoute = new C2sGetFlightRoute();
		flightRoute.setFlightNo(flightNo);
		flightRoute.setDepAirport(flightStartCity);
		flightRoute.setArrAirport(flightEndCity);
		// Unlike the by-code requery, this uses doBusiness. The reply is parsed as S2cFlightRoute
		// and delivered to responseHandler with code 361.
		BusinessRequest request = new BusinessRequest("getflightroute", "200361",
				flightRoute, 2);
		doBusiness(request, new BusinessCallback(361, null,
				"com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute", responseHandler));
	}

	/**
	 * shareFlightStatus creates this for dialog-based sharing. It also receives activity results
	 * and is released in onDestroy.
	 */
	ShareDialog shareDialog;
	/**
	 * Receives the result of the data-error dialog shown by showLoadError.
	 */
	private Handler dialogHandler = new DialogCallbackHandler(this);

	/**
	 * 跳转到飞行图页面
	 */
	protected final void openFlightMap(S2cFlightRoute object) {
		// At least two route positions are needed; a null route or a shorter list shows a failure
		// toast and opens nothing.
		if (object == null || object.getPosList().size() <= 1) {
			Toast.makeText(appContext, "航线图数据获取失败!", Toast.LENGTH_SHORT).show();
		} else {
			// The first and last positions are given the displayed flight's departure and arrival
			// airport names, which overwrite the names the reply carried.
			object.getPosList()
					.get(0)
					.setCityName(
							flightStatusBean.getDeptAirportName());
			object.getPosList()
					.get(object.getPosList().size() - 1)
					.setCityName(
							flightStatusBean.getDestAirportName());
			Intent intent = new Intent(this, FlightMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("begcity", this.begCityCode);
			bundle.putString("endcity", this.endCityCode);
			bundle.putString("pstatus", this.flightStatusCopy);
			bundle.putString("flyTime", this.flyTimeText);
			bundle.putDouble("flyDisRatio", this.flyRatio);
			// When either end is a foreign city, intermediate points are dropped. Example: five
			// positions p0..p4 become [p0, p4], and a list of exactly two is left alone.
			if (AirlineNameHelper.getInstance(getApplicationContext()).isForeignCity(
					this.begCityCode)
					|| AirlineNameHelper.getInstance(getApplicationContext()).isForeignCity(
							this.endCityCode)) {
				// 出发或到达为海外城市时，只保留起点和终点
				if (object.getPosList().size() != 2) {
					List<S2cFlyRoutePos> posList = new ArrayList<S2cFlyRoutePos>();
					posList.add(object.getPosList().get(0));
					posList.add(object.getPosList().get(
							object.getPosList().size() - 1));
					object.setPosList(posList);
				}
			}
			// The possibly trimmed route and the full status bean go into the bundle alongside the
			// five snapshot values.
			bundle.putSerializable("S2cFlightRoute", object);
			// 存入航班状态
			bundle.putSerializable("flightStatus", flightStatusBean);
			intent.putExtras(bundle);
			this.startActivity(intent);
		}
	}

	ToolBarListener toolBarListener = new ToolBarActionListener(this);

	OnClickListener backClickListener = new BackClickListener(this);

	/**
	 * Null-safe; items appear in the popup in list order.
	 */
	private void addMenuItems(ArrayList<MenuEntry> menuList) {
		if (menuList != null) {
			for (int i = 0; i < menuList.size(); i++) {
				popupMenu.addItem(menuList.get(i));
			}
		}
	}

	/**
	 * Builds a one-sentence plain-text summary of the flight and sends it by system chooser, SMS
	 * or ShareDialog, depending on mState. Nothing happens when no flight is loaded.
	 */
	public final void shareFlightStatus(int mState) {
		if (flightStatusBean != null) {
			// 出发城市
			String deptCityCode = AirlineNameHelper.getInstance(this).getCityName(flightStatusBean.getDeptCityCode());
			// The city-name lookup falls back to the raw code when the helper returns null, and
			// the terminal is appended directly; the destination below works the same way.
			StringBuilder deptAirport = new StringBuilder((deptCityCode !=null)?deptCityCode:flightStatusBean.getDeptCityCode());
			deptAirport.append(flightStatusBean.getDeptTerminal());
			// 目的城市
			StringBuilder destAirport = new StringBuilder();
			String destCityCode = AirlineNameHelper.getInstance(this).getCityName(flightStatusBean.getDestCityCode());
			destAirport.append((destCityCode!=null)?destCityCode : flightStatusBean.getDestCityCode());
			String destTerminal = flightStatusBean.getDestTerminal();
			destAirport.append(destTerminal);

			// 航班号
			String flightNo = flightStatusBean.getFlightNo();

			// 航班动态
			String flightStstus = flightStatusBean.getFlightStatus();

			// 航班起飞时间
			String deptTime = flightStatusBean.getAtd() + "，";
			// These defaults assume actual times; the status checks below can replace them.
			String hintDeptTime = "实际起飞";

			// 航班到达时间
			String arriTime = flightStatusBean.getAta() + "。";
			String hintArriTime = "实际到达";

			// "起飞" (departed) pairs the actual departure with the scheduled arrival under an
			// expected-arrival label. Delayed, scheduled and alert use both estimates. "取消" and
			// "暂无" blank all four parts. Any other status keeps the actual-time defaults.
			if (flightStstus != null) {
				if (flightStstus.equals("起飞")) {
					hintDeptTime = "实际起飞";
					deptTime = flightStatusBean.getAtd() + "，";
					hintArriTime = "预计到达";
					arriTime = flightStatusBean.getSta() + "。";
				} else if (flightStstus.equals("延误")
						|| flightStstus.equals("计划") || flightStstus.equals("预警")) {
					hintDeptTime = "预计起飞";
					deptTime = flightStatusBean.getEtd() + "，";
					hintArriTime = "预计到达";
					arriTime = flightStatusBean.getEta() + "。";
				} else if (flightStstus.equals("取消") || flightStstus.equals("暂无")) {
					deptTime = "";
					arriTime = "";
					hintDeptTime = "";
					hintArriTime = "";
				} 
			}
			
			// A time built from a null value contains "null", and it is dropped together with its
			// label. Example: a delayed flight with etd "14:30" and a null eta gives "预计起飞14:30，"
			// and no arrival part.
			if (CommonUtil.isEmpty(deptTime) || "null，".equals(deptTime) || "null。".equals(deptTime) || deptTime.contains("null")) {
				deptTime = "";
				hintDeptTime = "";
			}
			if (CommonUtil.isEmpty(arriTime) || "null，".equals(arriTime) || "null。".equals(arriTime) || arriTime.contains("null")) {
				arriTime = "";
				hintArriTime = "";
			}

			// The sentence runs in this order: date, departure, destination, flight number,
			// status, then the departure and arrival parts. An emptied part adds nothing.
			final StringBuilder returnString = new StringBuilder();
			returnString.append(flightStatusBean.getDeptFlightDate())
					.append("自").append(deptAirport.toString())
					.append("起飞至").append(destAirport.toString())
					.append("的航班").append(flightNo).append("当前状态为")
					.append(flightStstus + "。") 
					.append(hintDeptTime + deptTime)
					.append(hintArriTime + arriTime);
			Logger.debug("SHARESTRING", returnString.toString());

			// mState 5 opens the system chooser with text/plain, and 4 opens an SMS composer with
			// the text as sms_body. Every other value goes to a new ShareDialog, which replaces
			// any earlier one in shareDialog.
			if (5 == mState) {
				// 使用系统分享
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, returnString.toString());
				startActivity(Intent.createChooser(intent, "分享"));
			}else if(4 == mState){
				Uri uri = Uri.parse("smsto:");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", returnString.toString());
				startActivity(it);
			}else {
				shareDialog = new ShareDialog(this,
						returnString.toString());
				shareDialog.share(mState);
			}
		}
	}

	/**
	 * 截取航班详情图片并进入图片分享页
	 */
	public final void sharePhotoFlightStatus(int requestCode) {
		// The drawing cache is enabled before it is read. The bitmap is compressed to JPEG at
		// quality 50 and recycled, then stored Base64-encoded in the share_image preference rather
		// than in the intent. The cache is switched off afterwards.
		shareImageLayout.setDrawingCacheEnabled(true);
		Bitmap drawingCache = shareImageLayout.getDrawingCache();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		drawingCache.compress(Bitmap.CompressFormat.JPEG, 50, stream);
		byte[] imageBytes = stream.toByteArray();
		drawingCache.recycle();
		PreferenceData.putMQCString("share_image", Base64.encodeToString(imageBytes));
		shareImageLayout.setDrawingCacheEnabled(false);
		Intent intent = new Intent(this, ShareAPhotoActivity.class);
		intent.putExtra("data", flightStatusBean.getDeptFlightDate());
		intent.putExtra("flycode", flightStatusBean.getFlightNo());
		// A missing terminal leaves just the city name and "机场".
		intent.putExtra("begairport",
				AirlineNameHelper.getInstance(appContext).getCityName(flightStatusBean.getDeptCityCode())
						.concat("机场").concat(flightStatusBean.getDeptTerminal() == null ? "" : flightStatusBean.getDeptTerminal()));
		intent.putExtra("endairport",
				AirlineNameHelper.getInstance(appContext).getCityName(flightStatusBean.getDestCityCode())
						.concat("机场").concat(flightStatusBean.getDestTerminal() == null ? "" : flightStatusBean.getDestTerminal()));
		String startTime = flightStatusBean.getAtd();
		String endTime = flightStatusBean.getAta();
		// If either actual time is missing, both fall back to the scheduled pair, so start and end
		// always come from the same kind of time.
		if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
			startTime = flightStatusBean.getStd();
			endTime = flightStatusBean.getSta();
		}
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		// The distance is turned into a string, and if it contains "公里" only the text before its
		// first occurrence is kept. Example: "1280公里" becomes "1280".
		String distance = "" + flightStatusBean.getFlyDistance();
		intent.putExtra("kilometer",
				!TextUtils.isEmpty(distance) && distance.lastIndexOf("公里") != -1
						? distance.substring(0, distance.indexOf("公里")) : distance);
		intent.putExtra("flyTime", flightStatusBean.getFlyTime());
		intent.putExtra("from", 1);
		// isDelay is true only for the "延误" status, and the status has to be non-null here.
		intent.putExtra("isDelay", flightStatusBean.getFlightStatus().equals("延误"));
		// The request code comes back to onActivityResult, where a result of 9527 reuses it as the
		// share mode.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 859 with RESULT_OK (-1) subscribes the flight; any other result for that
		// code is ignored.
		if (requestCode == 859) {
			// 航班订阅
			if (resultCode == -1) {
				subscribeFlightStatus();
			}
		} else {
			// For other request codes, result 9527 shares text using the request code as mState,
			// and 9528 clears the stored screenshot.
			if (resultCode == 9527) {
				shareFlightStatus(requestCode);
			} else if (resultCode == 9528) {
				// 清除分享图片
				PreferenceData.putMQCString("share_image",null);
			} else if (shareDialog != null) {
				// shareDialog exists only after an earlier shareFlightStatus call that went
				// through the dialog path.
				shareDialog.handleActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * 订阅航班
	 */
	public final void subscribeFlightStatus() {
		// 消息推送已关闭时提示打开
		if (LoginCache.getInstance(getApplicationContext()).isPushDisabled()) {
			// When push is disabled the user is asked first, and PushSettingClickListener handles
			// the confirm button; no subscription request is sent on this path.
			new AlertDialog.Builder(this)
					.setMessage(
							"您已关闭消息推送，将不会收到相关提醒信息。是否要打开消息推送？")
					.setPositiveButton("确定",
							new PushSettingClickListener(this)).setNegativeButton("取消", null)
					.show();
		} else {
			C2sAddAttention subreq = new C2sAddAttention();
			subreq.setRairline(flightStatusBean.getAirlineCode());
			subreq.setRflightno(flightStatusBean.getFlightNo());
			subreq.setRflightdate(flightStatusBean.getDeptFlightDate());
			subreq.setRfromcity(flightStatusBean.getDeptCityCode());
			subreq.setRtocity(flightStatusBean.getDestCityCode());
			// The phone number and name come from preferences and default to empty strings when
			// nothing is stored.
			subreq.setRmobile(PreferenceData.getMQCString(
					"logined_phonenumber", ""));
			subreq.setRname(PreferenceData.getMQCString(
					"logined_name", ""));
			subreq.setRentrance("1");
			subreq.setRdeptime(flightStatusBean.getStd());
			subreq.setRarrtime(flightStatusBean.getSta());
			// The request stays in the attention field after sending, with subtype "1" and
			// receiver role "0" set on it.
			attention = subreq;
			attention.setRsubtype("1");
			attention.setRrecvrole("0");
			BusinessRequest request = new BusinessRequest("subflightstatus",
					"100074", attention, 1);
			// The reply is parsed as S2cSubFlightstatus and delivered with code 76; the progress
			// text comes from the subscribe_flightstatus string.
			doBusiness(request, new BusinessCallback(76, getString(R.string.subscribe_flightstatus),
					"com.norsabex.android.msky.app.entity.s2c.data.S2cSubFlightstatus",
					responseHandler));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the share dialog only if one was created.
		if (shareDialog != null) {
			shareDialog.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume and with the onPageCreate call in onCreate for page tracking.
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	C2sAddAttention attention = null;

	/**
	 * 取消当前航班的关注
	 */
	public final void cancelAttention() {
		// 1.取消订阅
		List<C2sAddAttention> attentionList = FlightStatusDao.getInstance(appContext)
				.querySubscriptions(flightStatusBean.getFlightNo(),
						flightStatusBean.getDeptFlightDate(),
						flightStatusBean.getDeptCityCode(),
						flightStatusBean.getDestCityCode(), 1);
		// Every local subscription of type 1 for this flight, date and route is collected, and the
		// request carries all of their sub ids as strings.
		C2sCancelSubFs subreq = new C2sCancelSubFs();
		List<String> subId = new ArrayList<String>();
		// With no local subscription the method returns without sending a request or showing any
		// message.
		if (attentionList == null || attentionList.size() == 0) {
			return;
		}
		for (C2sAddAttention cancelAttention : attentionList) {
			subId.add(cancelAttention.getSubid() + "");
		}
		subreq.setSubidList(subId);
		BusinessCallback requestCallback = new BusinessCallback(77,"对不起，取消关注失败",
				"com.braranor.android.lib.common.s2c.S2cCancelSubFs",
				responseHandler);
		BusinessRequest request = new BusinessRequest("cancelsubfs0111",
				"200305", subreq, 2);
		doBusiness(request, requestCallback);
	}

	/**
	 * 请求登机口地图信息
	 */
	void openDeptGateMap(){
		// 检查SD卡
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Runs only when external storage is mounted; otherwise a toast asks for an SD card.
			// This local copy shadows the field.
			S2cFlightStatusBean flightStatusBean = this.flightStatusBean;
			// 获取管理的登机口数据
			C2sBoardingInfo boardingInfo = new C2sBoardingInfo();
			boardingInfo.setAirportCode(flightStatusBean.getDeptCityCode());
			boardingInfo.setTerminal(flightStatusBean.getDeptTerminal());
			String deptGate = flightStatusBean.getDeptGate();
			// Only the part of the gate before its first space is sent. Example: "A12 east"
			// becomes "A12", and a gate with no space is sent whole.
			boardingInfo.setBoardingGate(flightStatusBean.getDeptGate().contains(" ")  ?flightStatusBean.getDeptGate().substring(0,flightStatusBean.getDeptGate().indexOf(" ")) : deptGate);

			BusinessCallback requestCallback = new BusinessCallback(185, "获取登机口信息失败",
					"cn.hx.msky.mob.p1.s2c.data.S2cBoardingInfo", responseHandler);
			// The reply is parsed as S2cBoardingInfo and delivered with code 185.
			BusinessRequest request = new BusinessRequest("getBoardingInfo",
					"300185", boardingInfo,
					3);
			doBusiness(request, requestCallback);
		}else{
			Toast.makeText(appContext, "请插入SD卡", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 打开前序航班信息
	 */
	private void openPreflightInfo(){
		// The whole bean goes to PreFlightActivity under "data".
		S2cFlightStatusBean bean = this.flightStatusBean;
		Intent intent = new Intent();
		intent.putExtra("data", bean);
		intent.setClass(this, PreFlightActivity.class);
		startActivity(intent);
	}
	
	
	private void openAirportTab(String cityCode){
		Intent intent = new Intent();
		intent.setClass(this, AirportTabhost.class);
		// The city code travels through the AirPortHomeCityCode preference rather than an intent
		// extra.
		PreferenceData.putMQCString("AirPortHomeCityCode",
				cityCode);
		startActivity(intent);
	}
	
	void openSkypeasDetail(){
		Intent intent = new Intent();
		// A null or empty session id sends the user to LoginActivity, with the extra startActivity
		// set to "FlightDetailActivity", and stops here.
		if (UserSession.getSessionId() == null || UserSession.getSessionId().length() <= 0) {
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("startActivity", "FlightDetailActivity");
			startActivity(intent);
			return ;
		}
		// Only the flight number, date, route codes, city names and scheduled times are copied for
		// the forecast screen.
		SkypeasFlightInfo skypeasFlightInfo = new SkypeasFlightInfo();
		skypeasFlightInfo.setFlightNo(flightStatusBean.getFlightNo());
		skypeasFlightInfo.setDeptFlightDate(flightStatusBean.getDeptFlightDate());
		skypeasFlightInfo.setDeptAirportCode(flightStatusBean.getDeptCityCode());
		skypeasFlightInfo.setDestAirportCode(flightStatusBean.getDestCityCode());
		skypeasFlightInfo.setDeptCity(flightStatusBean.getDeptCity());
		skypeasFlightInfo.setDestCity(flightStatusBean.getDestCity());
		skypeasFlightInfo.setSta(flightStatusBean.getSta());
		skypeasFlightInfo.setStd(flightStatusBean.getStd());
		intent.setClass(this, SkypeasPredictDetailActivity.class);
		intent.putExtra("flightInfo",skypeasFlightInfo);
		startActivity(intent);
	}
	
	void openFlightStatusMessage(){
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		// The web page loads the bean's message URL, with the title "消息" (message).
		intent.putExtra("url",
				flightStatusBean.getMsgUrl());
		intent.putExtra("title", "消息");
		startActivity(intent);
		
	}
	@Override
	public void onClick(View v) {

		// The punctuality-entry, gate and previous-flight cases can fire only after
		// refreshFlightInfo has registered this listener on those views.
		switch (v.getId()) {
		case R.id.flightstatus_predict_layout: // 进入预测详情页
			openSkypeasDetail();
			break;
		case R.id.flight_msg_layout: // 进入消息页
			openFlightStatusMessage();
			break;
			
		case R.id.flightstatus_predict_entry_layout: // 准点率分析
			
			openPunctualityAnalysis();
			break;
		case R.id.flightdetail_dept_layout:
			openAirportTab(flightStatusBean.getDeptCityCode());
			break;
		case R.id.flightdetail_arrv_layout:
			openAirportTab(flightStatusBean.getDestCityCode());
			break;
		case 	R.id.flightdetail_Gate_layout:
			openDeptGateMap();
			break;
		case R.id.flightdetail_preflighinfo_layout:
			openPreflightInfo();
			break;
		default:
			break;
		}
	}
}
