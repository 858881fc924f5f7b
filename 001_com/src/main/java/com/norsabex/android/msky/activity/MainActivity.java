/*
 * Drives the app's home screen: a trip card, an advert pager, a sliding side menu and a pop-up
 * action panel. onCreate binds the card views, builds the Gson instance and queues a message on
 * refreshHandler, and then initViews sets up the side menu; onStart sends a signed index request
 * and shows how long ago the home data was refreshed, and onResume requests advert data. Static
 * helpers take the activity as their first argument and read and write its fields directly, and
 * the handler and listener objects are all constructed with the activity. refreshTravelInfo
 * rebuilds the whole card from the index JSON cached under TRAVELRECORDE, and it sets cardState,
 * checkinState and tripStage on the way. handleAdvertData compares the new advert list with the
 * copy saved under HOMEADVDATA to decide which images to download and which to load from disk.
 */
package com.norsabex.android.msky.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sChangeSeat;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAdvertData;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetIndex;
import cn.hx.msky.mob.p1.c2s.param.C2sStartUp;
import cn.hx.msky.mob.p1.s2c.data.AdvertBeanInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cBoardingPass;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import cn.hx.msky.mob.p1.s2c.data.S2cGetIndex;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;
import cn.hx.msky.mob.p1.s2c.data.S2cStartUp;
import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;
import cn.hx.msky.mob.p1.s2c.data.S2cTreasureBox;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;
import cn.hx.msky.mob.p1.s2c.data.S2cUpgrade;
import com.braranor.android.lib.common.s2c.S2cWeatherSub;
import cn.hx.msky.mob.p1.s2c.data.NorsabexSlidingMenuInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalnefen.slidingmenu.lib.SlidingMenu;
import com.zalnefen.slidingmenu.lib.app.SlidingFragmentActivity;
import com.norsabex.android.msky.activity.account.AccountSettingsActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.airport.AirPortInOut;
import com.norsabex.android.msky.activity.airport.AirportTabhost;
import com.norsabex.android.msky.activity.boarding.BoardingCardActivity;
import com.norsabex.android.msky.activity.boarding.CheckInfoActivity;
import com.norsabex.android.msky.activity.boarding.CheckSelectSeatInfoActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightAttentionListActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDetailActivityNew;
import com.norsabex.android.msky.activity.flightstatus.FlightDynamicActivity;
import com.norsabex.android.msky.activity.message.MessageListActivity;
import com.norsabex.android.msky.activity.myjourney.MyTravelFlightsActivity;
import com.norsabex.android.msky.activity.ticketbooking.TicketSearchOneWayActivity;
import com.norsabex.android.msky.adapter.SlidingMenuAdapter;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.locale.BoardingPassDao;
import com.norsabex.android.msky.db.LocalDataManager;
import com.norsabex.android.msky.db.PidStateDao;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.dialog.LoadingDialog;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.net.image.ImageDownloader;
import com.norsabex.android.msky.business.Airport;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.account.AccountHelper;
import com.norsabex.android.msky.util.task.TaskState;
import com.viewpagerindicator.CirclePageIndicator;
import com.norsabex.android.msky.app.common.view.CustomMainViewPager;
import com.norsabex.android.msky.app.common.view.FlowmarkView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener, View.OnTouchListener {
	int requestCode = 12345;

	/**
	 * Returns the whole number of days from today to a yyyy-MM-dd date, in the default time zone.
	 * A date three days after today gives 3, today gives 0 and a past date gives a negative count.
	 * A null or unparsable string also gives 0, because the exception is swallowed and days keeps
	 * its initial value.
	 */
	private static long daysUntil(String dateStr) {
		SimpleDateFormat f_2 = new SimpleDateFormat("yyyy-MM-dd");
		// Today is formatted and then parsed back, which drops the time of day so that both
		// operands fall on midnight and the difference is a whole number of days.
		String today = f_2.format(new Date());
		long days = 0;
		try {
			long time1 = f_2.parse(dateStr).getTime();
			long time2 = f_2.parse(today).getTime();
			// 1000 * 60 * 60 * 24 is 86,400,000, which still fits in an int. Integer division
			// truncates toward zero.
			days = (time1 - time2) / (1000 * 60 * 60 * 24);
		} catch (Exception e) {

		}
		return days;
	}

	/**
	 * All three cards share cardClickListener, which is assigned in onCreate.
	 */
	private LinearLayout checkinLayout, travelLayout, flightStatusLayout;
	/**
	 * Set by refreshTravelInfo: 0 when no session exists, 1 when logged in (infocomplete 0 or 1),
	 * and 2 once the index response holds at least one trip.
	 */
	int cardState = 0;

	static int sentinelValue = 333;
	Context appContext;
	private TextView headerText;
	private TextView flightInfoText;
	private TextView departTerminalText;
	private TextView departTimeText;
	private TextView arriveTerminalText;
	private TextView arriveTimeText;
	private TextView flightStatusText;
	private TextView preFlightStatusText;
	private TextView infoLineOneText;
	private TextView infoLineTwoText;

	private TextView seatStatusText;
	private TextView refreshTimeText;
	private ImageView airlineLogoView, statusIconView, boardingIconView, arrowView;
	SlidingMenu slidingMenu;
	private LinearLayout menuItemLayout1, menuItemLayout2;
	LinearLayout menuItemLayout3, menuItemLayout4, menuItemLayout5;
	CustomMainViewPager advertPager;

	/**
	 * Both are set from the first trip in the index response. showBoardingPass reads the ticket
	 * fields from currentTravel and the mobile check-in flag from nextTravel, so both must be
	 * non-null before it runs.
	 */
	S2cTravelSub currentTravel, nextTravel;
	private ImageButton menuButton;
	ImageView messageBadgeView;
	PopupWindow actionPopup;

	/**
	 * Set by refreshTravelInfo: 0 when logged out, 1 when logged in with no trip, 3 when mobile
	 * seat selection is open, 4 once checked in, 5 before the check-in window opens or after it
	 * closes, and 6 when the trip has no mobile check-in.
	 */
	int checkinState = 0;

	private ImageView departStatusIcon;
	private ImageView arriveStatusIcon;

	private FlowmarkView flowmarkView;
	private TextView treasureDescText;
	private RelativeLayout treasureLayout;

	private View popupContentView;

	LinearLayout menuItemLayout6, menuItemLayout7, menuItemLayout8;
	LinearLayout menuItemLayout9;
	private LinearLayout menuListLayout;
	private ListView menuListView;

	private SlidingMenuAdapter menuAdapter;

	private List<NorsabexSlidingMenuInfo> menuInfoList;

	/**
	 * Set to true on every onResume and cleared only through clearRefreshPending.
	 */
	boolean refreshPending;

	/* 切换间隔时间,ms */
	int switchPeriodMs;

	/**
	 * 0 when no trip is shown and 1 once refreshTravelInfo finds a trip.
	 */
	private int tripStage = 0;

	private TextView subtitleText;

	/**
	 * A scratch flag in handleAdvertData, reset for each advert before its link is checked.
	 */
	boolean hasValidLink;

	View checkinEntryLayout;

	private ImageButton settingsButton;

	private TextView userNameText;

	LinearLayout loginLayout;

	private Button loginButton;
	CirclePageIndicator pageIndicator;
	Bundle savedBundle;
	AdvertPagerAdapter advertAdapter;
	private boolean pendingFlag = false;

	String pendingFlightNo;
	String pendingFlightDate;
	String pendingStartCity;
	String pendingEndCity;

	/**
	 * Filled in initHomeData from the channelid string resource.
	 */
	String pageTitle;

	DisplayMetrics displayMetrics;

	private FrameLayout.LayoutParams fullLayoutParams = null;

	private GsonBuilder gsonBuilder = null;
	/**
	 * Created in onCreate. refreshTravelInfo and handleAdvertData both parse with it, so neither
	 * may run before that assignment.
	 */
	Gson gson = null;

	List<AdvertBeanInfo> advertList = null;

	List<S2cFlightStatusBean> flightStatusList = null;

	S2cFlightStatusBean selectedFlightStatus = null;

	/**
	 * Copied from the departure and arrival airports of currentFlightStatus.
	 * dealWithCodeSuccessNew matches entries of a multi-flight result against both.
	 */
	String departCityCode = null;
	String destCityCode = null;

	/**
	 * Each handler and listener below is constructed with this activity so it can reach the static
	 * helpers and fields.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	private View.OnClickListener mainClickListener = new MenuItemClickListener(this);

	Handler networkHandler = new NetworkHandler(this);

	private boolean refreshing = false;

	private long animationDuration = 300;

	private View.OnClickListener loginClickListener = new TitleButtonClickListener(this);

	/**
	 * The what code that sendBusinessMessage stamps on messages posted to businessResultHandler.
	 */
	private final int messageWhat = 20000000;

	private Handler backHandler = new ExitDialogHandler(this);

	/**
	 * The first flight-status entry of the last index response. It keeps its old value when a
	 * later response carries none.
	 */
	S2cSearchFlyByCode currentFlightStatus = null;

	Handler businessResultHandler = new BusinessResultHandler(this);

	Handler advertImageHandler = new AdvertImageHandler(this);

	boolean startFlag = false;
	boolean pendingCheck = false;

	private final Handler reserveHandler = new ReserveHandler(this);

	private View.OnClickListener cardClickListener = new CardClickListener(this);

	private Handler dialogHandler = new DialogHandler(this);

	Handler startupResultHandler = new StartupResultHandler(this);

	Handler upgradeDialogHandler = new UpgradeDialogHandler(this);

	/**
	 * Clears the refresh flag and always returns false.
	 */
	static boolean clearRefreshPending(MainActivity activity) {
		activity.refreshPending = false;
		return false;
	}

	/** 启动后初始化首页数据，从闪屏进入时请求启动信息 */
	static void initHomeData(MainActivity activity) {
		// The cached trip card is drawn before the startup request is sent, so the screen has
		// content while the network call is pending.
		activity.refreshTravelInfo();
		activity.displayMetrics = new DisplayMetrics();
		activity.pageTitle = activity.getResources().getString(R.string.channelid);
		activity.getWindowManager().getDefaultDisplay().getMetrics(activity.displayMetrics);
		String fromActivity = activity.getIntent().getStringExtra("fromActivity");
		// The startup request is sent only when the launching intent marks SplashActivity as its
		// origin, compared case-insensitively; any other entry shows only the cached card.
		if (!CommonUtil.isBlank(fromActivity) && "SplashActivity".equalsIgnoreCase(fromActivity)) {
			LocalDataManager.init(activity);
			LocalDataManager.load();
			C2sStartUp startUp = new C2sStartUp();
			// The stored coordinates default to "0" when none have been saved.
			startUp.setX(PreferenceData.getMQCString("LATITUDE", "0"));
			startUp.setY(PreferenceData.getMQCString("LONGITUDE", "0"));
			LocalDataManager.init(activity);
			// The stored airport list timestamp goes with the request; handleUpgrade replaces the
			// airport list only when the response carries a newer, positive one.
			startUp.setAirportTimeStamp(LocalDataManager.getAirportTimeStamp());
			// The callback names the response class as a string and routes the parsed startup
			// result to startupResultHandler.
			activity.doBusiness(new BusinessRequest("query", "1000001", startUp, 3),
			        new BusinessCallback(71, null, "cn.hx.msky.mob.p1.s2c.data.S2cStartUp", activity.startupResultHandler));
		}
	}

	/**
	 * Opens flight details from a flight-status query result, using only responses that succeed
	 * with type 1. Both branches take the date from currentFlightStatus, so a null there throws
	 * and ends in the catch block's "no data" toast.
	 */
	static void dealWithCodeSuccessNew(MainActivity activity, Bundle bundle) {
		try {
			S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
			if (result != null && result.isSuccess() && result.getType() == 1) {
				activity.flightStatusList = result.getFlightStatusList();
				// With several flights, a detail screen opens for every entry whose departure and
				// destination codes both equal the ones saved from the card. Entries that don't
				// match are skipped.
				if (activity.flightStatusList != null && activity.flightStatusList.size() > 1) {
					for (int i = 0; i < activity.flightStatusList.size(); i++) {
						if (activity.flightStatusList.get(i).getDeptCityCode().equals(activity.departCityCode)
						        && activity.flightStatusList.get(i).getDestCityCode().equals(activity.destCityCode)) {
							Bundle detailBundle = new Bundle();
							detailBundle.putSerializable("data", activity.flightStatusList.get(i));
							detailBundle.putString("date", activity.currentFlightStatus.getPdate1());
							Intent intent = new Intent();
							intent.setClass(activity, FlightDetailActivityNew.class);
							intent.putExtras(detailBundle);
							activity.startActivity(intent);
							LoadingDialog.dismiss();
						}
					}
				} else if (activity.flightStatusList != null && activity.flightStatusList.size() == 1) {
					activity.selectedFlightStatus = activity.flightStatusList.get(0);
					if (activity.selectedFlightStatus != null) {
						Bundle detailBundle = new Bundle();
						detailBundle.putSerializable("data", activity.selectedFlightStatus);
						detailBundle.putString("date", activity.currentFlightStatus.getPdate1());
						Intent intent = new Intent();
						intent.setClass(activity, FlightDetailActivityNew.class);
						intent.putExtras(detailBundle);
						activity.startActivity(intent);
						LoadingDialog.dismiss();
					} else {
						Toast.makeText(activity, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(activity, "航班动态查询失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.error("MainActivity.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			LoadingDialog.dismiss();
			Toast.makeText(activity.appContext, "未找到数据", Toast.LENGTH_SHORT).show();
		}
	}

	/** 处理启动信息中的升级提示和机场数据 */
	static void handleUpgrade(MainActivity activity, S2cStartUp startUp) {
		// A null startup result leaves every stored value as it is. The upgrade block itself is
		// used without a null check.
		if (startUp != null) {
			S2cUpgrade upgrade = startUp.getUpgrade();
			int upgradeType = upgrade.getUpgradeType();
			String summary = upgrade.getSummary();
			// A blank or null summary becomes null, so the upgrade message is used in its place
			// further down.
			if (summary != null && !"".equals(summary.trim())) {
				// "--"之后的内容单独保存
				if (summary.indexOf("--") >= 0) {
					// Text after the first "--" is kept as the upgrade detail and only the part
					// before it is shown. For example "A--B" shows "A" and stores "B".
					UserSession.upgradeDetail = summary.substring(summary.indexOf("--") + 2);
					summary = summary.substring(0, summary.indexOf("--"));
				}
			} else {
				summary = null;
			}
			// When nothing is left to show, for example with "--B", the server's upgrade message
			// is used instead.
			if (summary == null || "".equals(summary.trim())) {
				summary = upgrade.getUpgradeMsg();
			}
			Logger.info("AppStartupFlow.upgrade", "pupgradetype = " + upgradeType);
			// Type 2 shows an update-now or later dialog over UserSession.currentActivity, which
			// onStart keeps current, and the choice goes to upgradeDialogHandler.
			if (upgradeType == 2) {
				LoadingDialog.dismiss();
				DialogUtil.showDialog(UserSession.currentActivity, activity.upgradeDialogHandler, null, summary,
				        activity.getString(R.string.upgrade_dialog_update_now), activity.getString(R.string.upgrade_dialog_later), 0);
			} else if (upgradeType == 3 && startUp != null && startUp.getAirportArray() != null
			        && startUp.getAirportArray().length > 0 && startUp.getAirportTimeStamp() > 0L) {
				Airport.saveAirport(activity, startUp.getAirportArray());
				Airport.saveAirporttimestamp(activity, startUp.getAirportTimeStamp());
				PreferenceData.putMQLong("LAST_UPDATE_CITY_TIMESTAMP", startUp.getAirportTimeStamp());
			}
			// These two values are stored for every non-null result, whatever the upgrade type.
			PreferenceData.putMQCBoolean("parcflag", startUp.getArcFlag() == 1);
			PreferenceData.putMQCString("openfireIp", startUp.getOpenFireIP());
		}
	}

	/**
	 * Posts the text under the "msg" key with what code messageWhat, for businessResultHandler to
	 * handle on its own thread.
	 */
	static void sendBusinessMessage(MainActivity activity, String msg) {
		Message message = activity.businessResultHandler.obtainMessage();
		message.what = activity.messageWhat;
		Bundle bundle = new Bundle();
		bundle.putString("msg", msg);
		message.setData(bundle);
		activity.businessResultHandler.sendMessage(message);
	}

	/**
	 * Builds a flight-status query from the card's flight. The signature is computed in mode 4
	 * over the flight number, two empty strings and the date, so the airport codes go into the
	 * request but not into the signature.
	 */
	static void queryFlightStatus(MainActivity activity, String flightNo, String flightDate, String deptAirportCode,
	        String destAirportCode) {
		C2sGetFlightStatusByCode req = new C2sGetFlightStatusByCode();
		req.setFlightNo(flightNo);
		req.setDeptFlightDate(flightDate);
		req.setDeptAirportCode(deptAirportCode);
		req.setDestAirportCode(destAirportCode);
		String secretStr = CommonUtil.signRequest(4, activity.getApplicationContext(),
		        new String[] { flightNo, "", "", flightDate });
		// An empty or "ERROR" signature sends nothing and shows a client-data error toast.
		if (!TextUtils.isEmpty(secretStr) && !secretStr.equals("ERROR")) {
			activity.doBusiness(new BusinessRequest("query", "1060029", req, secretStr),
			        new BusinessCallback(27, "网络异常，请稍后再试",
			                "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList", activity.businessResultHandler));
		} else {
			Toast.makeText(activity.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Loads the saved image file adv_pic plus the index from the HomeADV directory as the
	 * background of a new page and places it at that index in advertAdapter. It then makes the
	 * advert area visible. advertAdapter must already exist, which handleAdvertData ensures before
	 * calling this.
	 */
	final void addAdvertView(int index) {
		View adverView = new View(this);
		adverView.setBackgroundDrawable(BitmapUtil.toDrawable(BitmapUtil
		        .decodeFile("/data/data/com.norsabex.android.msky.app/files/HomeADV/adv_pic" + index)));
		advertAdapter.setPageView(adverView, index);
		advertAdapter.notifyDataSetChanged();
		findViewById(R.id.main_advert_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.main_advert_divider).setVisibility(View.VISIBLE);
	}

	/**
	 * The annual report entry is enabled only when both title and URL are non-empty. Otherwise the
	 * flag is stored as false and the URL is cleared.
	 */
	static void saveAnnualReport(S2cStartUp startUp) {
		String annualReportTitle = startUp.getAnnualReportTitle();
		String annualReportUrl = startUp.getAnnualReportUrl();
		if (!CommonUtil.isEmpty(annualReportTitle) && !CommonUtil.isEmpty(annualReportUrl)) {
			PreferenceData.putMQCBoolean("AnnualReportTitle", true);
			PreferenceData.putMQCString("AnnualReportUrl", annualReportUrl);
		} else {
			PreferenceData.putMQCBoolean("AnnualReportTitle", false);
			PreferenceData.putMQCString("AnnualReportUrl", null);
		}
	}

	/** 处理首页广告数据，图片有变化或本地不存在时重新下载 */
	static void handleAdvertData(MainActivity activity, Bundle bundle) {
		// The response arrives as a serialized S2cGetAdvertData in the bundle's "data" entry.
		S2cGetAdvertData advertData = (S2cGetAdvertData) bundle.getSerializable("data");
		if (advertData != null && advertData.getAdvertDataList() != null && advertData.getAdvertDataList().size() > 0) {
			// The period arrives in seconds. For example, 5 becomes 5000 ms.
			activity.switchPeriodMs = advertData.getSwitchPeriod() * 1000;
			// The list is rebuilt on each call, so older adverts never remain in it.
			activity.advertList = new ArrayList<AdvertBeanInfo>();
			for (int i = 0; i < advertData.getAdvertDataList().size(); i++) {
				activity.hasValidLink = false;
				AdvertBeanInfo info = advertData.getAdvertDataList().get(i);
				activity.advertList.add(info);
				// 功能链接只保留编号1到16的
				if (info.getLinkUri() != null && info.getLinkType().equals("func")) {
					for (int func = 1; func <= 16; func++) {
						if (info.getLinkUri().equals(String.valueOf(func))) {
							activity.hasValidLink = true;
							break;
						}
					}
					if (!activity.hasValidLink) {
						// Removes the item just added. The loop walks the response list, not
						// advertList, so removing from advertList does not disturb it.
						activity.advertList.remove(info);
					}
				}
			}
			// The adapter is built on the filtered list and so covers only the adverts that
			// survived.
			activity.advertAdapter = new AdvertPagerAdapter(activity, activity.advertList, activity.advertPager);
			// When every advert was filtered out, the advert area and its divider are hidden and
			// no cache is written.
			if (activity.advertList.size() == 0) {
				activity.findViewById(R.id.main_advert_layout).setVisibility(View.GONE);
				activity.findViewById(R.id.main_advert_divider).setVisibility(View.GONE);
			} else {
				// The previous filtered list comes from the JSON saved at the end of the last
				// call. Gson returns null for a null string, which leads to the no-cache branch.
				S2cGetAdvertData cached = activity.gson.fromJson(PreferenceData.getMQCString("HOMEADVDATA", null),
				        S2cGetAdvertData.class);
				if (cached != null && cached.getAdvertDataList() != null) {
					// Images are saved by position as adv_pic0, adv_pic1 and so on, so old and new
					// lists are compared index by index. A reordered list counts as changed
					// pictures.
					if (cached.getAdvertDataList().size() == activity.advertList.size()) {
						for (int i = 0; i < activity.advertList.size(); i++) {
							AdvertBeanInfo info = activity.advertList.get(i);
							// A changed picture URL is downloaded again to the file for its index,
							// and advertImageHandler receives the index with the result.
							if (!info.getPicUrl()
							        .equals(cached.getAdvertDataList().get(i).getPicUrl())) {
								new ImageDownloader().download(info.getPicUrl(),
								        "/data/data/com.norsabex.android.msky.app/files/HomeADV/adv_pic" + i,
								        activity.advertImageHandler, i);
								activity.advertPager.setAdapter(activity.advertAdapter);
								if (activity.advertList.size() > 1) {
									activity.pageIndicator.setViewPager(activity.advertPager);
								}
							} else if (new File("/data/data/com.norsabex.android.msky.app/files/HomeADV/adv_pic" + i)
							        .exists()) {
								activity.addAdvertView(i);
								activity.advertPager.setAdapter(activity.advertAdapter);
								if (activity.advertList.size() > 1) {
									activity.pageIndicator.setViewPager(activity.advertPager);
								}
							} else {
								new ImageDownloader().download(info.getPicUrl(),
								        "/data/data/com.norsabex.android.msky.app/files/HomeADV/adv_pic" + i,
								        activity.advertImageHandler, i);
								activity.advertPager.setAdapter(activity.advertAdapter);
								if (activity.advertList.size() > 1) {
									activity.pageIndicator.setViewPager(activity.advertPager);
								}
							}
						}
					} else {
						for (int i = 0; i < activity.advertList.size(); i++) {
							AdvertBeanInfo info = activity.advertList.get(i);
							new ImageDownloader().download(info.getPicUrl(),
							        "/data/data/com.norsabex.android.msky.app/files/HomeADV/adv_pic" + i,
							        activity.advertImageHandler, i);
						}
						activity.advertPager.setAdapter(activity.advertAdapter);
						if (activity.advertList.size() > 1) {
							activity.pageIndicator.setViewPager(activity.advertPager);
						}
					}
				} else {
					for (int i = 0; i < activity.advertList.size(); i++) {
						AdvertBeanInfo info = activity.advertList.get(i);
						new ImageDownloader().download(info.getPicUrl(),
						        "/data/data/com.norsabex.android.msky.app/files/HomeADV/adv_pic" + i,
						        activity.advertImageHandler, i);
					}
					activity.advertPager.setAdapter(activity.advertAdapter);
					if (activity.advertList.size() > 1) {
						activity.pageIndicator.setViewPager(activity.advertPager);
					} else {
						activity.findViewById(R.id.main_advert_layout).setVisibility(View.GONE);
						activity.findViewById(R.id.main_advert_divider).setVisibility(View.GONE);
					}
				}
				// The filtered list is saved so that the next call can compare against it.
				S2cGetAdvertData toSave = new S2cGetAdvertData();
				toSave.setAdvertDataList(activity.advertList);
				PreferenceData.putMQCString("HOMEADVDATA",
				        activity.gson.toJson(toSave, new AdvertDataTypeToken(activity).getType()));
			}
		} else {
			activity.advertList = null;
			PreferenceData.putMQCString("HOMEADVDATA", null);
			activity.findViewById(R.id.main_advert_layout).setVisibility(View.GONE);
			activity.findViewById(R.id.main_advert_divider).setVisibility(View.GONE);
		}
	}

	/** 初始化界面 */
	private void initViews() {

		// initViews runs from both onCreate and onStart, so each start inflates the menu layout
		// again and binds every listener and layout parameter anew.
		setBehindContentView(getLayoutInflater().inflate(R.layout.main_sliding_menu, null));

		getSlidingMenu().e();

		getSlidingMenu().b(1);

		// Kept in a field because onBack and the pop-up toggle in onClick query it.
		slidingMenu = getSlidingMenu();
		slidingMenu.a(0);
		slidingMenu.k();
		slidingMenu.c(true);
		slidingMenu.a(0.1f);
		slidingMenu.b(0.9f);
		slidingMenu.a();

		userNameText = (TextView) findViewById(R.id.main_menu_user_name_text);
		DisplayMetrics menuAnimLayoutWidth = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(menuAnimLayoutWidth);

		final WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Each menu column is 60% of the screen width, truncated. For example, 1080 px gives 648
		// px.
		final int screenWidth = wm.getDefaultDisplay().getWidth();
		final int childWidth = (int) (screenWidth * 0.6);

		menuItemLayout1 = (LinearLayout) findViewById(R.id.main_menu_item_layout1);
		menuItemLayout2 = (LinearLayout) findViewById(R.id.main_menu_item_layout2);
		menuItemLayout3 = (LinearLayout) findViewById(R.id.main_menu_item_layout3);
		menuItemLayout4 = (LinearLayout) findViewById(R.id.main_menu_item_layout4);
		menuItemLayout5 = (LinearLayout) findViewById(R.id.main_menu_item_layout5);
		menuItemLayout6 = (LinearLayout) findViewById(R.id.main_menu_item_layout6);
		menuItemLayout7 = (LinearLayout) findViewById(R.id.main_menu_item_layout7);

		menuItemLayout8 = (LinearLayout) findViewById(R.id.main_menu_item_layout8);
		menuItemLayout9 = (LinearLayout) findViewById(R.id.main_menu_item_layout9);

		// This container sits inside item 9, and updateMenuList shows or hides it depending on
		// whether the server sent menu entries.
		menuListLayout = (LinearLayout) menuItemLayout9.findViewById(R.id.main_menu_list_layout);

		checkinEntryLayout = (LinearLayout) findViewById(R.id.main_menu_checkin_entry_layout);

		menuItemLayout1.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		menuItemLayout2.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		menuItemLayout3.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		menuItemLayout4.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		menuItemLayout5.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		menuItemLayout6.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		menuItemLayout7.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		menuItemLayout8.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		menuItemLayout9.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		checkinEntryLayout.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		// Items 2 to 9 and the check-in entry share mainClickListener. Item 1 gets no click
		// listener here.
		menuItemLayout2.setOnClickListener(mainClickListener);
		menuItemLayout3.setOnClickListener(mainClickListener);
		menuItemLayout4.setOnClickListener(mainClickListener);
		menuItemLayout5.setOnClickListener(mainClickListener);
		menuItemLayout6.setOnClickListener(mainClickListener);
		menuItemLayout7.setOnClickListener(mainClickListener);
		menuItemLayout8.setOnClickListener(mainClickListener);
		menuItemLayout9.setOnClickListener(mainClickListener);
		checkinEntryLayout.setOnClickListener(mainClickListener);
		// Item 4 is hidden after its listener is set, so it never receives clicks.
		menuItemLayout4.setVisibility(View.GONE);
		slidingMenu.a(new SlidingMenuOpenListener(this));
		slidingMenu.b(new SlidingMenuCloseListener(this));
		settingsButton = (ImageButton) findViewById(R.id.main_settings_button);
		settingsButton.setOnClickListener(new SettingsClickListener(this));

		subtitleText = (TextView) findViewById(R.id.main_subtitle_text);

		// The list uses menuAdapter, which onCreate creates before its first call to initViews.
		menuListView = (ListView) findViewById(R.id.main_menu_list_view);
		menuListView.setLayoutParams(new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT));

		menuListView.setAdapter(menuAdapter);

	}

	/**
	 * Handles a boarding-pass result. The bundle must hold an S2cBoardingPass under "data"; a pass
	 * without a code shows only a toast.
	 */
	static void showBoardingPass(MainActivity activity, Bundle bundle) {
		S2cBoardingPass boardingPass = (S2cBoardingPass) bundle.getSerializable("data");
		if (boardingPass.getBdPassCode() == null) {
			Toast.makeText(activity.appContext, activity.getString(R.string.boarding_pass_code_missing), Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(activity, BoardingCardActivity.class);
			intent.putExtras(bundle);
			// The code's bytes travel as an extra, and the ticket and coupon come from
			// currentTravel, so a trip must be on the card.
			intent.putExtra("bitmatBytes", boardingPass.getBdPassCode().toByteArray());
			intent.putExtra("coupon", activity.currentTravel.getPcoupon());
			intent.putExtra("flytknum", activity.currentTravel.getPflytknum());
			intent.putExtra("pmobcheckin", activity.nextTravel.getPmobcheckin2());
			// The pass object drops its code after the bytes have been put into the intent.
			boardingPass.setBdPassCode(null);
			activity.startActivity(intent);
		}
	}

	/**
	 * A session counts as logged in only when its id is non-null and non-empty. Then the button
	 * reads "账户" and the menu header shows the nickname; otherwise the login text is shown and the
	 * button's drawables and padding are removed. loginButton is assigned in onStart, which runs
	 * before onResume calls this.
	 */
	final void updateLoginButton() {
		if (fullLayoutParams == null) {
			fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
			loginButton.setText("账户");
			userNameText.setText(UserSession.userInfo.getPnickname());
		} else {

			loginButton.setText("登录");
			userNameText.setText("功能列表");
			loginButton.setCompoundDrawables(null, null, null, null);
			loginButton.setPadding(0, 0, 0, 0);
		}
	}

	/* 更新行程信息 */
	final void refreshTravelInfo() {
		// The last index response is cached as JSON under TRAVELRECORDE. Without it, the else
		// branch at the end fills the card with fixed sample values.
		String travelRecordStr = PreferenceData.getMQCString("TRAVELRECORDE", null);

		if (travelRecordStr != null) {
			S2cGetIndex response = gson.fromJson(travelRecordStr, S2cGetIndex.class);

			S2cTreasureBox treasureBox = response.getTreasurebox();
			// The mark is reset before each rebuild, and the treasure box is considered only for a
			// logged-in user whose response has one.
			flowmarkView.resetMark();
			if (treasureBox != null && UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
				treasureLayout.setTag(treasureBox.getPid());
				treasureDescText.setText(treasureBox.getDesc());
				// Status 0 hides the mark. Status 1 shows it only when the box has a pid whose
				// stored state is null or "pid-0"; an empty pid leaves the mark as reset. Status 2
				// falls through to 3, and both hide the mark and flag it expired.
				switch (treasureBox.getStatus()) {

				case 0:
					flowmarkView.hideMark();
					break;
				case 1:
					if (!TextUtils.isEmpty(treasureBox.getPid())) {
						String pidStatus = PidStateDao.getInstance(this.getApplicationContext()).getState(treasureBox.getPid());
						if (pidStatus == null || (pidStatus != null && pidStatus.equals("pid-0"))) {
							flowmarkView.showMark();
						} else {
							flowmarkView.hideMark();
						}
					}
					break;
				case 2:

				case 3:
					flowmarkView.hideMark();
					flowmarkView.markExpired();
					break;
				default:
					flowmarkView.hideMark();
					break;
				}
			} else {
				flowmarkView.hideMark();
				treasureDescText.setText("让你的旅行充满乐趣");
			}

			S2cTravelSub tt = null;

			if (response.getPtraveldata() != null && response.getPtraveldata().length > 0) {
				// The first trip is replaced by the locally stored record with the same ticket
				// number and coupon when one exists, so local data wins over the server copy.
				tt = BoardingPassDao.getInstance(this).findTravelSub(response.getPtraveldata()[0].getPflytknum(), response.getPtraveldata()[0].getPcoupon());

			}
			S2cSearchFlyByCode flightInfo = null;
			S2cWeatherSub depWeather = null, desWeather = null;

			// When a flight status exists, at least two weather entries are needed. If the first
			// entry's city code equals the departure airport, the order is kept; otherwise the two
			// are swapped. For example, with departure X and weather [Y, X], X becomes the
			// departure weather and Y the destination.
			if (response.getPflystatus() != null && response.getPflystatus().length > 0) {

				flightInfo = response.getPflystatus()[0];

				// 天气数据按出发机场排序
				depWeather = response.getPweatherdata()[0];
				if (flightInfo.getPairport1().equals(depWeather.getPcitycode())) {
					desWeather = response.getPweatherdata()[1];
				} else {
					depWeather = response.getPweatherdata()[1];
					desWeather = response.getPweatherdata()[0];
				}
			}
			// The local trip and the ordered weather pair are written back into the response
			// before the card is built from it.
			if (tt != null) {
				S2cTravelSub[] ptraveldata = { tt };
				response.setPtraveldata(ptraveldata);
			}
			if (depWeather != null && desWeather != null) {
				S2cWeatherSub[] pweatherdata = { depWeather, desWeather };

				response.setPweatherdata(pweatherdata);
			}

			if (response.getPtraveldata() == null || response.getPtraveldata().length == 0) {
			} else {
				currentTravel = response.getPtraveldata()[0];
			}
			if (response != null) {
				if (response.getPflystatus() != null && response.getPflystatus().length > 0) {
					// A response without a flight status keeps the one from the previous refresh.
					currentFlightStatus = response.getPflystatus()[0];
				}
				if (currentFlightStatus != null) {
					String airlineCode = currentFlightStatus.getPname();
					AirlineNameHelper.init(appContext);
					String airlineShortName = AirlineNameHelper.getAirlineName(airlineCode);
					String flightno = currentFlightStatus.getPflycode();
					String flightdate = currentFlightStatus.getPdate1();
					// An airline code with no known name leaves only the flight number, a space
					// and the date in the title.
					if (airlineShortName == null) {
						airlineShortName = "";
					}

					String title = airlineShortName + flightno + " " + flightdate;
					refreshTimeText.setText("   刚刚更新");
					flightInfoText.setText(title);
					AirlineNameHelper.init(this);
					String startCityName = AirlineNameHelper.getAirportName(currentFlightStatus.getPairport1());
					AirlineNameHelper.init(this);
					String desCityName = AirlineNameHelper.getAirportName(currentFlightStatus.getPairport2());

					// Airports without a known name fall back to their codes.
					if (CommonUtil.isBlank(startCityName)) {
						startCityName = currentFlightStatus.getPairport1();
					}

					if (CommonUtil.isBlank(desCityName)) {
						desCityName = currentFlightStatus.getPairport2();
					}

					departTerminalText.setText(startCityName + currentFlightStatus.getPterminal1());

					arriveTerminalText.setText(desCityName + currentFlightStatus.getPterminal2());

					departCityCode = currentFlightStatus.getPairport1();
					destCityCode = currentFlightStatus.getPairport2();
					flightStatusText.setText(currentFlightStatus.getPstatus());

					airlineLogoView.setImageDrawable(BitmapUtil.loadAssetDrawable(this, CommonUtil.getAirlineLogoName(currentFlightStatus.getPname())));
					preFlightStatusText.setText(currentFlightStatus.getPreflightstatus());

					String realtm1 = "";
					String realtm2 = "";
					// The departure time is the actual time when one is non-empty, otherwise
					// getPtd(), otherwise the planned time. The icon shows which of the three is
					// used, and arrival follows the same order with getPta().
					if (currentFlightStatus.getPrealtime1() != null && !"".equals(currentFlightStatus.getPrealtime1())) {
						realtm1 = currentFlightStatus.getPrealtime1();
						departStatusIcon.setImageResource(R.drawable.flight_time_actual_icon);
					} else if (currentFlightStatus.getPtd() != null && !"".equals(currentFlightStatus.getPtd())) {
						realtm1 = currentFlightStatus.getPtd();
						departStatusIcon.setImageResource(R.drawable.flight_time_scheduled_icon);
					} else {
						realtm1 = currentFlightStatus.getPplantime1();
						departStatusIcon.setImageResource(R.drawable.flight_time_plan_icon);
					}

					if (currentFlightStatus.getPrealtime2() != null && !"".equals(currentFlightStatus.getPrealtime2())) {
						realtm2 = currentFlightStatus.getPrealtime2();
						arriveStatusIcon.setImageResource(R.drawable.flight_time_actual_icon);
					} else if (currentFlightStatus.getPta() != null && !"".equals(currentFlightStatus.getPta())) {
						realtm2 = currentFlightStatus.getPta();
						arriveStatusIcon.setImageResource(R.drawable.flight_time_scheduled_icon);
					} else {
						realtm2 = currentFlightStatus.getPplantime2();
						arriveStatusIcon.setImageResource(R.drawable.flight_time_plan_icon);
					}

					departTimeText.setText(realtm1);
					arriveTimeText.setText(realtm2);
					airlineLogoView.setImageDrawable(BitmapUtil.loadAssetDrawable(this, CommonUtil.getAirlineLogoName(currentFlightStatus.getPname())));
				} else {

					String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String title = "东方航空" + "MU5118 " + date;
					flightInfoText.setText(title);
				}
				// The card starts clickable with its arrow visible. Later branches disable it for
				// users with no trip or for checked-in trips without mobile check-in.
				travelLayout.setClickable(true);
				travelLayout.setEnabled(true);
				arrowView.setVisibility(View.VISIBLE);

				seatStatusText.setVisibility(View.INVISIBLE);

				S2cTravelSub[] travelList = response.getPtraveldata();
				// Cleared here and set again only by the trip block below, so it is null whenever
				// no trip is shown.
				currentTravel = null;

				int infocomplete = response.getInfocomplete();
				int authstatus = response.getAuthstatus();

				S2cTripStat tripStat = response.getPtripstat();

				// The header starts as " 猜你喜欢", becomes " 最新查询航班" once a flight number has been
				// saved, and becomes " 当前行程 " whenever a trip is shown.
				String tabTitle = " 猜你喜欢";
				if (PreferenceData.getMQCString("lastFlightNo", null) != null) {
					tabTitle = " 最新查询航班";
				}

				// 是否登录

				if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
					// infocomplete 0 prompts the user to complete their profile, 1 shows trip
					// totals with the auth hint, and any other value changes neither texts nor
					// states.
					switch (infocomplete) {
					case 0:
						cardState = 1;
						checkinState = 1;
						tripStage = 0;
						infoLineOneText.setText(R.string.main_card_welcome_line);
						infoLineTwoText.setText(R.string.main_card_complete_info_hint);
						setNoStatusIcons();
						break;
					case 1: // 已登录且信息完整检查authstatus状态
						cardState = 1;
						checkinState = 1;
						tripStage = 0;
						// Used when the response carries no trip totals.
						String tripTitle = "飞行0次  共 0公里";
						if (tripStat != null) {
							tripTitle = "飞行了" + tripStat.getTripamount() + "次   共" + tripStat.getTriptotalmileage() + "公里";
						}
						// authstatus sets the second line. Value 1 shows text only when there are
						// no trips, and unknown values set nothing here.
						switch (authstatus) {
						case 0:
							infoLineOneText.setText(tripTitle);
							infoLineTwoText.setText(R.string.main_card_auth_none_hint);
							setNoStatusIcons();
							break;
						case 1:
							if (travelList == null || travelList.length <= 0) {
								infoLineOneText.setText(tripTitle);
								infoLineTwoText.setText("暂无最新行程哦");
								travelLayout.setClickable(false);
								arrowView.setVisibility(View.INVISIBLE);
								setNoStatusIcons();
							}

							break;
						case -1:
							infoLineOneText.setText(tripTitle);
							infoLineTwoText.setText(R.string.main_card_auth_failed_hint);
							setNoStatusIcons();
							break;
						case 2:
							infoLineOneText.setText(tripTitle);
							infoLineTwoText.setText(R.string.main_card_auth_pending_hint);
							setNoStatusIcons();
							break;

						}
						// Runs for any authstatus once trips exist, and most of its branches
						// overwrite both text lines set above.
						if (travelList != null && travelList.length > 0) {
							cardState = 2;
							tripStage = 1;
							// The countdown appears only when the flight is at least one day away.
							// On the day of the flight, the "just updated" text stays.
							long days = daysUntil(travelList[0].getPflydate());
							if (days >= 1) {
								refreshTimeText.setText("距离起飞还有 " + days + "天");
							}

							nextTravel = travelList[0];
							currentTravel = nextTravel;

							if (nextTravel != null) {

								seatStatusText.setVisibility(View.VISIBLE);
								findViewById(R.id.main_seat_status_text).setVisibility(View.VISIBLE);
								flightInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_flight_info_text_size));

								// A ticket status of exactly "CHECKED IN" counts as seat selected.
								if ("CHECKED IN".equals(nextTravel.getPtkstatus())) {
									seatStatusText.setText("已选座");
								} else {
									seatStatusText.setText("未选座");
								}

								// 设置第一行
								StringBuffer sfInfoLineOne = new StringBuffer();
								int piecebaggage = nextTravel.getBaggagepieceallow();
								String weightbaggage = nextTravel.getPbaggageallowance();
								String servinces = nextTravel.getPflyfood();

								// Piece allowance is preferred over weight. 2 gives "2件行李限额"; 0
								// with a weight of "20KG" gives "20KG行李限额"; with neither, nothing
								// is added. The meal text follows after two spaces.
								if (piecebaggage > 0) {
									String baggageInfo = piecebaggage + "件行李限额";
									sfInfoLineOne.append(baggageInfo);

								} else {
									if (weightbaggage != null && !"".equals(weightbaggage.trim())) {
										String baggageInfo = weightbaggage + "行李限额";
										sfInfoLineOne.append(baggageInfo);
									}
								}

								sfInfoLineOne.append("  " + (servinces == null ? "" : servinces));

								// Mobile check-in is allowed for this trip. The branches test, in
								// order: window not yet open or already closed, already checked
								// in, then seat selection open.
								if (nextTravel.getPmobcheckin2() == 1) {
									// 此行程可以手机选座
									if (nextTravel.getPcheckinavail2() != 1 && !"CHECKED IN".equals(nextTravel.getPtkstatus())) {
										infoLineOneText.setText(sfInfoLineOne.toString());
										infoLineTwoText.setText("亲,还未到办乘机手续时间");
										// An availability of -1 replaces the hint with the
										// closed-window text.
										if (nextTravel.getPcheckinavail2() == -1) {
											infoLineTwoText.setText("已过选座时间，请到柜台办理");
										}
										travelLayout.setClickable(true);
										travelLayout.setEnabled(true);
										checkinState = 5;
										arrowView.setVisibility(View.VISIBLE);
										setStatusIconActive();
										boardingIconView.setImageResource(R.drawable.main_trip_icon_inactive);
										tabTitle = " 当前行程 ";
									} else if ("CHECKED IN".equals(nextTravel.getPtkstatus())) {
										// 已选座

										checkinState = 4;
										currentTravel = nextTravel;
										StringBuffer sfInfoLineOneNext = new StringBuffer();

										String boardingNum = nextTravel.getPboardinggatenum();
										String baggagepiece = nextTravel.getPbaggagepiece();
										String pseatnum = nextTravel.getPseatnum();

										// A gate of "待定" reads "登机口 :待定", and any other value puts
										// the number first, for example "12登机口".
										String boardingNumStr = "待定".equals(boardingNum) ? "登机口 :" + boardingNum
										        : boardingNum + "登机口";

										sfInfoLineOneNext.append(boardingNumStr);

										// The baggage count appears on the first line only when no
										// seat number is known.
										if ((pseatnum == null || "".equals(pseatnum)) && baggagepiece != null && !"".equals(baggagepiece)) {
											sfInfoLineOneNext.append("  托运" + baggagepiece + "件行李");
										}

										infoLineOneText.setText(sfInfoLineOneNext.toString());

										StringBuffer seatNumInfo = new StringBuffer();
										if (!TextUtils.isEmpty(pseatnum)) {
											seatNumInfo.append("座位号" + ":" + pseatnum);
										}
										// A boarding-pass flag of 1 adds the electronic boarding
										// pass note after the seat.
										if (currentTravel.getBoardingPassFlag() == 1) {
											seatNumInfo.append("  支持电子登机牌");
										} else {
											currentTravel.getBoardingPassFlag();

										}

										infoLineTwoText.setText(seatNumInfo.toString());
										setStatusIconActive();
										boardingIconView.setImageResource(R.drawable.main_boarding_icon_checked_in);
										tabTitle = " 当前行程 ";

									} else if (nextTravel.getPmobcheckin2() == 1 && nextTravel.getPcheckinavail2() == 1) {
										checkinState = 3;
										infoLineOneText.setText(sfInfoLineOne.toString());
										infoLineTwoText.setText("亲,可手机选座哦");
										setStatusIconActive();
										boardingIconView.setImageBitmap(BitmapUtil.getBitmap(appContext, R.drawable.main_boarding_icon_seat_available));
										tabTitle = " 当前行程 ";
									} else {

										checkinState = 2;

										String tripTtitle = "飞行了" + tripStat.getTripamount() + "次   共" + tripStat.getTriptotalmileage() + "公里";

										infoLineOneText.setText(sfInfoLineOne.toString());
										infoLineTwoText.setText(tripTtitle);
										setStatusIconActive();
										boardingIconView.setImageResource(R.drawable.main_trip_icon_inactive);
										tabTitle = " 当前行程 ";
									}

								} else {

									String str;

									// 已选座
									if ("CHECKED IN".equals(nextTravel.getPtkstatus())) {
										travelLayout.setClickable(false);

										arrowView.setVisibility(View.INVISIBLE);
										boardingIconView.setImageResource(R.drawable.main_boarding_icon_checked_in);
										StringBuffer sfInfoLineTwonext = new StringBuffer();

										String boardingNum = nextTravel.getPboardinggatenum();
										String baggagepiece = nextTravel.getPbaggagepiece();
										String pseatnum = nextTravel.getPseatnum();

										String boardingNumStr = "待定".equals(boardingNum) ? "登机口 :" + boardingNum
										        : boardingNum + "登机口";

										sfInfoLineTwonext.append(boardingNumStr);

										// A seat number takes priority, and the baggage count is
										// shown only when the seat is empty.
										if (pseatnum != null && !"".equals(pseatnum)) {
											sfInfoLineTwonext.append("  座位号:" + pseatnum);
										} else {
											if (baggagepiece != null && !"".equals(baggagepiece)) {
												sfInfoLineTwonext.append("  托运" + baggagepiece + "件行李");
											}
										}

										infoLineOneText.setText(sfInfoLineTwonext.toString());
										str = "亲,暂不支持电子登机牌哦";

									} else {
										str = "不可手机选座哦";
										checkinState = 6;
										travelLayout.setClickable(true);
										travelLayout.setEnabled(true);
										arrowView.setVisibility(View.VISIBLE);
										boardingIconView.setImageResource(R.drawable.main_boarding_icon_seat_available);

										infoLineOneText.setText(sfInfoLineOne.toString());
									}

									infoLineTwoText.setText(str);
									setStatusIconActive();
									boardingIconView.setImageResource(R.drawable.main_boarding_icon_checked_in);
								}

							}

							tabTitle = " 当前行程 ";
						}
						break;
					default:
						break;
					}

				} else {
					infoLineOneText.setText(R.string.main_card_welcome_line);
					infoLineTwoText.setText(R.string.main_card_login_hint);
					setNoStatusIcons();
					cardState = 0;
					checkinState = 0;
					tripStage = 0;
				}

				headerText.setText(tabTitle);

				response.getPweatherdata();

			}

			// The parsed response is logged after the card is built.
			Logger.info("S2cGetIndex", response.toString());
		} else {
			// Without a cached index, every field gets a fixed placeholder value so the card is
			// never empty.
			headerText.setText("最后一趟航班");
			seatStatusText.setVisibility(View.VISIBLE);
			seatStatusText.setText("已选座");
			airlineLogoView.setImageBitmap(BitmapUtil.getBitmap(appContext, R.drawable.main_airline_logo_sample));
			flightInfoText.setText("诺亚方舟号  2020-02-02");
			departTerminalText.setText("地球");
			arriveStatusIcon.setImageResource(R.drawable.flight_time_plan_icon);
			departStatusIcon.setImageResource(R.drawable.flight_time_plan_icon);
			arriveTerminalText.setText("火星");
			departTimeText.setText("25:00");
			flightStatusText.setText("计划");
			arriveTimeText.setText("-----");
			preFlightStatusText.setText("前序航班: 1000年前已起飞");
			infoLineOneText.setText("共飞行5次  13598公里");
			infoLineTwoText.setText("登录后自动导入行程");
		}
	}

	/**
	 * Used when no trip is shown: an inactive trip icon and the no-boarding-pass icon.
	 */
	private void setNoStatusIcons() {
		statusIconView.setImageResource(R.drawable.main_trip_icon_inactive);
		boardingIconView.setImageResource(R.drawable.main_boarding_icon_none);
	}

	/**
	 * Changes only the trip icon, and each caller then sets the boarding icon itself.
	 */
	private void setStatusIconActive() {
		statusIconView.setImageResource(R.drawable.main_trip_icon_active);
	}

	/** 未保存登机牌时弹出登机牌使用说明 */
	static boolean hasBoardingPasses(MainActivity activity) {
		// Returns true only when a user id is stored and at least one saved boarding pass exists
		// for the account key. Otherwise it shows the usage rules dialog and returns false.
		LocalDataManager.init(activity.getApplicationContext());
		if (!CommonUtil.isEmpty(LocalDataManager.getUserId())) {
			String accountKey = AccountHelper.getAccountKey(activity.getApplicationContext());
			if (BoardingPassDao.getInstance(activity.getApplicationContext()).findBoardingPasses(accountKey).size() > 0) {
				return true;
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// The dialog is shown before its window content is replaced, so the custom rule layout
		// takes the place of the default dialog content.
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_boarding_rule);
		((TextView) dialog.getWindow().findViewById(R.id.boarding_rule_dialog_title_text)).setText("云程登机牌使用规则详解");
		((TextView) dialog.getWindow().findViewById(R.id.boarding_rule_dialog_content_text))
		        .setText("点：“我的行程”\n找：已办理选座的行程\n选：行程底部“登机牌”\n按：“添加到云程登机牌按钮”\n看：桌面登机牌快捷方式");
		((ImageView) dialog.getWindow().findViewById(R.id.boarding_rule_dialog_close_image))
		        .setOnClickListener(new BoardingRuleDialogCloseListener(activity, dialog));
		return false;
	}

	/**
	 * The pop-up is created on the first toggle in onClick, so this must not run before then.
	 */
	static void dismissActionPopup(MainActivity activity) {
		activity.actionPopup.dismiss();
	}

	static void showFollowWeiboDialog(MainActivity activity) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("您确定要关注云程旅行微博吗？")
		        .setPositiveButton("确定", new FollowWeiboConfirmListener(activity))
		        .setNegativeButton("取消", new FollowWeiboCancelListener(activity)).show();
	}

	/**
	 * Builds a seat change request from currentTravel and the logged-in user's real name, so both
	 * a trip and user info must be present.
	 */
	static void startSelectSeat(MainActivity activity) {
		Intent intent = new Intent();
		C2sChangeSeat seat = new C2sChangeSeat();
		String pflytknum = activity.currentTravel.getPflytknum();
		// Dashes are removed from the ticket number, for example "781-1234567890" becomes
		// "7811234567890". A null number stays null.
		seat.setTktNum(pflytknum != null ? pflytknum.replaceAll("-", "") : pflytknum);
		seat.setCoupon(activity.currentTravel.getPcoupon());
		seat.setFlightNo(activity.currentTravel.getPflynum());
		seat.setFlightDate(activity.currentTravel.getPflydate());
		seat.setDeptCode(activity.currentTravel.getPbegaddress());
		seat.setDestCode(activity.currentTravel.getPendaddress());
		seat.setPassengerName(UserSession.userInfo.getPrealname());
		intent.putExtra("c2s", seat);
		intent.putExtra("tkStatus", activity.currentTravel.getPtkstatus());
		intent.setClass(activity, CheckSelectSeatInfoActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 切换menu操作
	 * 
	 * @param id
	 */
	public final void onMenuItemClick(final int id) {
		Intent intent = new Intent();
		// Ids 9 and 12 open trips and account settings only with a session and go to login
		// otherwise. Id 30 hides the message badge and opens the message list.
		switch (id) {

		case 9:
			if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
				intent.setClass(this, MyTravelFlightsActivity.class);
				intent.putExtra("startActivity", "MainActivity");
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("startActivity", "MainActivity");
				startActivity(intent);
			}
			break;
		case 12:
			PageTracker.trackEvent(this, "MainActivity_3");
			if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
				intent.setClass(this, AccountSettingsActivity.class);
				intent.putExtra("startActivity", "MainActivity");
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("startActivity", "MainActivity");
				startActivity(intent);
			}
			break;
		case 30:
			PageTracker.trackEvent(this, "MainActivity_2");

			messageBadgeView.setVisibility(View.INVISIBLE);
			intent.setClass(this, MessageListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		// A MenuClickTask thread starts after every call, unknown ids included.
		new Thread(new MenuClickTask(this)).start();
	}

	protected final void updateMenuList(S2cStartUp responseJson) {

		// A null result or a null list hides the server menu, and an empty list hides it as well.
		if (responseJson != null && responseJson.getNorsabexSlidingMenuInfoList() != null) {
			if (responseJson.getNorsabexSlidingMenuInfoList() != null) {
				menuInfoList = responseJson.getNorsabexSlidingMenuInfoList();

				if (menuInfoList.size() > 0) {
					menuListLayout.setVisibility(View.VISIBLE);
				} else {
					menuListLayout.setVisibility(View.GONE);
				}

				// The adapter takes the response's own list, which also replaces the field.
				menuAdapter.setData(menuInfoList);
				menuAdapter.notifyDataSetChanged();
			}
		} else {
			menuListLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Back is always consumed. When the menu check is false, an exit confirmation is shown and the
	 * answer goes to backHandler.
	 */
	@Override
	protected boolean onBack() {
		if (slidingMenu.i()) {
			slidingMenu.h();
		} else {
			DialogUtil.showDialog(this, backHandler, getResources().getString(R.string.exit_system_title), getResources().getString(R.string.exit_system_msg), getResources().getString(
			        R.string.dialog_ok), getResources().getString(R.string.dialog_cancel), 1);
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		// Any click other than the pop-up toggle closes an open pop-up first, so choosing an entry
		// also closes the panel.
		if (view.getId() != R.id.main_action_popup_button && actionPopup != null && actionPopup.isShowing()) {
			actionPopup.dismiss();
		}
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.main_popup_airport_button:
			PageTracker.trackEvent(this, "MainActivity_18");
			intent.setClass(this, AirportTabhost.class);
			startActivity(intent);
			break;
		case R.id.main_popup_airport_in_out_button:
			PageTracker.trackEvent(this, "MainActivity_21");
			intent.setClass(this, AirPortInOut.class);
			startActivity(intent);
			break;
		case R.id.main_popup_flight_status_button:
			PageTracker.trackEvent(this, "MainActivity_19");
			intent.setClass(this, FlightDynamicActivity.class);
			intent.putExtra("startActivity", "MainActivity");
			startActivity(intent);
			break;

		// Check-in needs a session. The intent carries the channel id, type 1, the user id when
		// user info exists, the session id and resource 0; without a session, login opens instead.
		case R.id.main_popup_checkin_button:
			PageTracker.trackEvent(this, "MainActivity_20");
			Intent ith = new Intent();
			if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
				ith.setClass(this, CheckInfoActivity.class);
				ith.putExtra("cid", UserSession.channelId);
				ith.putExtra("type", 1);
				if (UserSession.userInfo != null) {
					ith.putExtra("uid", UserSession.userInfo.getId());
				}
				ith.putExtra("sid", UserSession.getSessionId());
				ith.putExtra("resource", 0);
				startActivity(ith);
			} else {
				ith.setClass(this, LoginActivity.class);
				ith.putExtra("startActivity", "MainActivity");
				startActivity(ith);
			}
			break;
		case R.id.main_popup_ticket_button:
			PageTracker.trackEvent(this, "MainActivity_22");
			intent.setClass(this, TicketSearchOneWayActivity.class);
			startActivity(intent);
			break;
		case R.id.main_popup_friend_button:
			PageTracker.trackEvent(this, "MainActivity_23");
			if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
				// The friends screen is started by class name and only with a session.
				intent.setClassName(this, "com.norsabex.android.msky.app.social.friend.FriendContactStaticActivity");
			} else {
				intent.setClass(this, LoginActivity.class);
			}

			startActivity(intent);
			break;

		case R.id.main_my_trip_button:
			PageTracker.trackEvent(this, "MainActivity_8");
			if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
				intent.setClass(this, MyTravelFlightsActivity.class);
				intent.putExtra("flag", true);
				startActivity(intent);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.main_action_popup_button:
			PageTracker.trackEvent(this, "MainActivity_9");
			// A second tap closes the open pop-up, and the same check keeps it closed while the
			// menu condition holds.
			if ((actionPopup != null && actionPopup.isShowing()) || slidingMenu.i()) {
				if (actionPopup != null) {
					actionPopup.dismiss();
				}
			} else {
				// The pop-up and its view holder are built once and reused on later taps.
				if (actionPopup == null) {
					popupContentView = View.inflate(this, R.layout.main_action_popup, null);
					actionPopup = new PopupWindow(popupContentView, getResources().getDimensionPixelSize(R.dimen.main_action_popup_width), getResources().getDimensionPixelSize(R.dimen.main_action_popup_height));

					actionPopup.setAnimationStyle(R.style.main_action_popup_animation);
					actionPopup.setOutsideTouchable(true);
					actionPopup.setFocusable(true);
					actionPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_action_popup_bg));

					actionPopup.setTouchInterceptor(new PopupTouchInterceptor(this));

					// The holder keeps the six icon views as the content view's tag, so each show
					// can animate them without looking them up again.
					PopupViewHolder holder = new PopupViewHolder(this);
					holder.airportIcon = popupContentView.findViewById(R.id.main_popup_airport_icon);
					holder.checkinIcon = popupContentView.findViewById(R.id.main_popup_checkin_icon);
					holder.flightStatusIcon = popupContentView.findViewById(R.id.main_popup_flight_status_icon);
					holder.ticketIcon = popupContentView.findViewById(R.id.main_popup_ticket_icon);
					holder.friendIcon = popupContentView.findViewById(R.id.main_popup_friend_icon);
					holder.airportInOutIcon = popupContentView.findViewById(R.id.main_popup_airport_in_out_icon);
					popupContentView.findViewById(R.id.main_popup_airport_button).setOnClickListener(this);
					popupContentView.findViewById(R.id.main_popup_checkin_button).setOnClickListener(this);
					popupContentView.findViewById(R.id.main_popup_flight_status_button).setOnClickListener(this);
					popupContentView.findViewById(R.id.main_popup_ticket_button).setOnClickListener(this);
					popupContentView.findViewById(R.id.main_popup_friend_button).setOnClickListener(this);
					popupContentView.findViewById(R.id.main_popup_airport_in_out_button).setOnClickListener(this);
					popupContentView.setTag(holder);

				}
				if (popupContentView != null) {
					// The new-badge for the flight-status entry is chosen from the stored flag.
					PreferenceData.putMQCBoolean("FlightStatusFlag", false);
					if (PreferenceData.getMQCBoolean("FlightStatusFlag", true)) {
						popupContentView.findViewById(R.id.main_popup_flight_status_new_flag).setVisibility(View.VISIBLE);
					} else {
						popupContentView.findViewById(R.id.main_popup_flight_status_new_flag).setVisibility(View.GONE);
					}
				}
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				// The pop-up is centered horizontally and placed so its bottom meets the button's
				// top. For example, a button at y 1700 with a 600 px pop-up puts the pop-up at y
				// 1100.
				actionPopup.showAtLocation(view, Gravity.TOP | Gravity.CENTER, 0, location[1] - actionPopup.getHeight());

				// Each icon grows from 0 to full size around its center over 500 ms with an
				// overshoot tension of 2.0. All six share one animation and so move together.
				ScaleAnimation anim = new ScaleAnimation(0.0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				anim.setDuration(500);
				anim.setInterpolator(new OvershootInterpolator(2.0f));
				PopupViewHolder holder = (PopupViewHolder) actionPopup.getContentView().getTag();
				holder.airportIcon.setAnimation(anim);
				holder.checkinIcon.setAnimation(anim);
				holder.flightStatusIcon.setAnimation(anim);
				holder.ticketIcon.setAnimation(anim);
				holder.friendIcon.setAnimation(anim);
				holder.airportInOutIcon.setAnimation(anim);
				anim.startNow();
			}
			break;
		case R.id.main_flight_attention_button:
			PageTracker.trackEvent(this, "MainActivity_10");
			intent.setClass(this, FlightAttentionListActivity.class);
			intent.putExtra("startActivity", "MainActivity");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns false so that touch events continue to normal handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen closes at once, without loading a layout, while the application is not ready.
		if (!UserSession.appReady) {
			finish();
			return;
		} else {
			// The layout must be set before any findViewById below.
			setContentView(R.layout.activity_main_home);
			// 统计MainActivity界面
			PageTracker.trackEvent(this, "MainActivity_0");
			appContext = getApplicationContext();
			CommonUtil.initApp(appContext);

			checkinLayout = (LinearLayout) findViewById(R.id.main_checkin_layout);
			travelLayout = (LinearLayout) findViewById(R.id.main_travel_layout);
			flightStatusLayout = (LinearLayout) findViewById(R.id.main_flight_status_layout);
			checkinLayout.setOnClickListener(cardClickListener);
			travelLayout.setOnClickListener(cardClickListener);
			flightStatusLayout.setOnClickListener(cardClickListener);

			headerText = (TextView) findViewById(R.id.main_header_text);
			flightInfoText = (TextView) findViewById(R.id.main_flight_info_text);
			departTerminalText = (TextView) findViewById(R.id.main_depart_terminal_text);
			departTimeText = (TextView) findViewById(R.id.main_depart_time_text);
			arriveTerminalText = (TextView) findViewById(R.id.main_arrive_terminal_text);
			arriveTimeText = (TextView) findViewById(R.id.main_arrive_time_text);
			flightStatusText = (TextView) findViewById(R.id.main_flight_status_text);
			preFlightStatusText = (TextView) findViewById(R.id.main_pre_flight_status_text);
			infoLineOneText = (TextView) findViewById(R.id.main_info_line_one_text);
			infoLineTwoText = (TextView) findViewById(R.id.main_info_line_two_text);
			seatStatusText = (TextView) findViewById(R.id.main_seat_status_text);
			// Fake bold makes the seat and status texts bold without a bold font.
			seatStatusText.getPaint().setFakeBoldText(true);

			refreshTimeText = (TextView) findViewById(R.id.main_refresh_time_text);
			seatStatusText.getPaint().setFakeBoldText(true);
			flightStatusText.getPaint().setFakeBoldText(true);

			airlineLogoView = (ImageView) findViewById(R.id.main_airline_logo_image);
			boardingIconView = (ImageView) findViewById(R.id.main_boarding_icon);
			statusIconView = (ImageView) findViewById(R.id.main_trip_status_icon);
			departStatusIcon = (ImageView) findViewById(R.id.main_depart_status_icon);
			arriveStatusIcon = (ImageView) findViewById(R.id.main_arrive_status_icon);
			arrowView = (ImageView) findViewById(R.id.main_travel_arrow_image);

			gsonBuilder = new GsonBuilder();
			gson = gsonBuilder.create();

			menuButton = (ImageButton) findViewById(R.id.main_menu_button);
			menuButton.setOnClickListener(loginClickListener);
			messageBadgeView = (ImageView) findViewById(R.id.main_message_badge_image);

			advertPager = (CustomMainViewPager) findViewById(R.id.main_advert_pager);

			pageIndicator = (CirclePageIndicator) findViewById(R.id.main_advert_page_indicator);

			findViewById(R.id.main_my_trip_button).setOnClickListener(this);
			findViewById(R.id.main_flight_attention_button).setOnClickListener(this);
			findViewById(R.id.main_action_popup_button).setOnClickListener(this);

			flowmarkView = (FlowmarkView) findViewById(R.id.main_flowmark_view);
			treasureDescText = (TextView) findViewById(R.id.main_treasure_desc_text);
			treasureLayout = (RelativeLayout) findViewById(R.id.main_treasure_layout);
			treasureLayout.setOnClickListener(cardClickListener);
			// The adapter starts with an empty list that updateMenuList replaces later. It must
			// exist before initViews attaches it.
			menuInfoList = new ArrayList<NorsabexSlidingMenuInfo>();
			menuAdapter = new SlidingMenuAdapter(appContext, menuInfoList);

			// Queues message 0 on refreshHandler before the side menu is built.
			refreshHandler.sendEmptyMessage(0);
			initViews();

		}

	}

	/**
	 * Removes queued message 0 from the advert adapter's switchHandler so that it does not fire
	 * after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		if (advertAdapter != null) {
			advertAdapter.switchHandler.removeMessages(0);
		}
		super.onDestroy();
	}

	/**
	 * Stops any running shared task and the advert switching while the screen is hidden.
	 */
	@Override
	protected void onPause() {
		TaskState.running = false;
		if (TaskState.currentTask != null) {
			TaskState.currentTask.cancel();
			TaskState.currentTask = null;
		}
		if (advertAdapter != null) {
			advertAdapter.switchHandler.removeMessages(0);
		}
		PageTracker.onPause(this);
		super.onPause();
	}

	/**
	 * Requests adverts for position id "101" with the screen size, without a progress dialog.
	 * handleAdvertData processes the result through businessResultHandler.
	 */
	@Override
	protected void onResume() {
		C2sGetAdvertData requestbean = new C2sGetAdvertData();
		requestbean.setHaveFutureTrip(0);
		requestbean.setScreenHeight(UserSession.screenHeight);
		requestbean.setScreenWidth(UserSession.screenWidth);
		requestbean.setPositionId("101");
		BusinessRequest request = new BusinessRequest("query", "1120000", requestbean, 3);
		BusinessCallback callback = new BusinessCallback(0, null, "cn.hx.msky.mob.p1.s2c.data.S2cGetAdvertData", businessResultHandler);
		doBusinessNoProgress(request, callback);
		updateLoginButton();
		// Set again on every resume, and cleared only through clearRefreshPending.
		refreshPending = true;
		subtitleText.setText(" ");
		PageTracker.onResume(this);
		PreferenceData.putMQCBoolean("HomeMyTripFlag", false);
		if (PreferenceData.getMQCBoolean("HomeMyTripFlag", true)) {
			findViewById(R.id.main_my_trip_new_flag).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.main_my_trip_new_flag).setVisibility(View.GONE);
		}

		// The mark is shown until the skypeasNewFlag preference is stored as false, because it
		// defaults to true.
		if (PreferenceData.getMQCBoolean("skypeasNewFlag", true)) {
			flowmarkView.showMark();
		} else {
			flowmarkView.hideMark();
		}

		super.onResume();
	}

	/**
	 * Sets UserSession.currentActivity, which handleUpgrade uses to show its dialog over this
	 * screen.
	 */
	@Override
	protected void onStart() {
		UserSession.currentActivity = this;

		// The index request is skipped when CommonUtil.getNetworkType returns 2.
		if (CommonUtil.getNetworkType(this) != 2) {

			C2sGetIndex request = new C2sGetIndex();
			String lastFlightNo = PreferenceData.getMQCString("lastFlightNo", "");
			Logger.info("rlastflightno", lastFlightNo);
			String lastFlightDate = PreferenceData.getMQCString("lastFlightDate", "");
			Logger.info("lastFlightDate", lastFlightDate);

			String lastflightStartCityName = PreferenceData.getMQCString("lastflightStartCity", "");
			Logger.info("lastflightStartCity", lastflightStartCityName);
			String lastflightendCityName = PreferenceData.getMQCString("lastflitghtEndCity", "");
			Logger.info("lastflightStartCity", lastflightendCityName);
			request.setRdate(lastFlightDate);
			request.setRlastflightno(lastFlightNo);
			request.setRstartcity(lastflightStartCityName);
			request.setRendcity(lastflightendCityName);
			// The signature is computed in mode 2 over flight number, start city, date and end
			// city, in that order, which is not the order of the setters above.
			String secretStr = CommonUtil.signRequest(2, getApplicationContext(),
			        new String[] { lastFlightNo, lastflightStartCityName, lastFlightDate, lastflightendCityName });
			if (!TextUtils.isEmpty(secretStr) && !secretStr.equals("ERROR")) {
				BusinessRequest myRequest = new BusinessRequest("query", "300134", request, secretStr);
				BusinessCallback myCallback = new BusinessCallback(12, null, "cn.hx.msky.mob.p1.s2c.data.S2cGetIndex", businessResultHandler);
				doBusinessNoProgress(myRequest, myCallback);
			} else {
				Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
			}
		}

		String str = "";
		// A stored refresh time of 0 shows nothing. For example, 2.5 hours ago is 9,000,000 ms,
		// which reaches the hour step and shows "2小时前" because of integer division; 90 seconds
		// shows "1分钟前", and less than a minute shows "刚刚更新".
		if (PreferenceData.getMQLong("homeLastRefsh", 0L) == 0L) {
			str = "";
		} else if (System.currentTimeMillis() - PreferenceData.getMQLong("homeLastRefsh", 0L) >= 86400000L) {
			str = "  更新于" + "一天前";
		} else if (System.currentTimeMillis() - PreferenceData.getMQLong("homeLastRefsh", 0L) >= 3600000L) {
			str = "  更新于" + ((System.currentTimeMillis() - PreferenceData.getMQLong("homeLastRefsh", 0L)) / 3600000L) + "小时前";
		} else if (System.currentTimeMillis() - PreferenceData.getMQLong("homeLastRefsh", 0L) >= 60000L) {
			str = "  更新于" + ((System.currentTimeMillis() - PreferenceData.getMQLong("homeLastRefsh", 0L)) / 60000L) + "分钟前";
		} else {
			str = "   刚刚更新";
		}

		refreshTimeText.setText(str);
		// Rebuilds the side menu on each start.
		initViews();

		// Found here rather than in onCreate, so updateLoginButton, called from onResume, relies
		// on onStart having run first.
		loginButton = (Button) findViewById(R.id.main_login_button);
		loginButton.setOnClickListener(loginClickListener);
		loginLayout = (LinearLayout) findViewById(R.id.main_login_layout);
		loginLayout.setBackgroundResource(R.drawable.main_login_layout_bg);
		Context context = appContext;
		// 推送连接不可用时重新连接
		a.a.ChatConnection connection = org.elderen.client.PushConnectionHolder.getInstance().getConnection();
		// A null or disconnected push connection starts a PushConnectTask on a new thread so the
		// screen is not blocked.
		if (connection == null || !connection.isConnected()) {
			new Thread(new PushConnectTask(this)).start();
		}
		super.onStart();
	}
}
