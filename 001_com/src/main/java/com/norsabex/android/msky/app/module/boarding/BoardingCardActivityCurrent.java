/*
 * Shows a checked-in passenger's boarding card. It reads a boarding-pass request from the intent
 * or from template JSON, sends it to the check-in info service, and renders the reply through
 * bindCheckinInfo. The reply decides which buttons show, the peer chooser for multi-passenger
 * check-in, the usage tips, and a QR code whose refresher is stopped in onPause and restarted in
 * onRestart. Clicks go through onClick and the ButterKnife handlers to the seat change, cancel,
 * cabin view, wallet import and passbook shortcut flows. boardingPassRequest, selectedPeer and
 * checkinInfo are shared by these flows, and most actions do nothing while checkinInfo is null.
 * EventBus events either close the screen or drop the cancelled passenger and mark the card for
 * reload on the next restart.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.ContextUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.braranor.android.lib.common.util.SpannableStringUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.CkiEvents;
import com.norsabex.android.msky.app.common.event.Events;
import app.share.ShareHelper;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.locale.BoardingPassDao;
import com.norsabex.android.msky.app.entity.AirportIndoorMapBean;
import com.norsabex.android.msky.app.entity.BoardingPassBean;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sGetCabinSeatMap;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;
import com.braranor.android.lib.common.c2s.C2sRecordHuaweiWallet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cBoardingPass;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;
import com.braranor.android.lib.common.s2c.S2cRecordHuaweiWallet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.indoormap.AirportIndoorMapActivity;
import com.norsabex.android.msky.app.module.passbook.PassbookListActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;
import com.norsabex.android.msky.app.module.virtualcabin.CkiLiveSeatMapRecordsActivity;

import org.apache.commons.codec.binary.Base64;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import stats.click.ClickStatistics;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener for the views that bindViews and initTitleBar wire up by hand; the
 * view ids in onClick pick the action.
 */
public class BoardingCardActivityCurrent extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * Fields marked for binding are package-private because the binder assigns them directly;
	 * making them private would break that assignment.
	 */
	@Bind(R.id.main_info_fr)
	FrameLayout mainInfoFr;

	private CommonTitleBar titleBar;
	private TextView rightTitleTv;
	private TextView headerTv;
	private LinearLayout topLl;
	private LinearLayout codeLl;
	private Button changeSeatBt;
	private Button cancelSeatBt;
	private TextView viewAllUsageTipsTv;
	private TextView guideTv;
	private TextView attentionTv;
	private TextView passengerNameTitleTv;
	private TextView passengerNameTv;
	private TextView seatClassTitleTv;
	private TextView seatClassTv;
	private TextView seatNoTitleTv;
	private TextView seatNoTv;

	private TextView boardingTimeTitleTv;
	private TextView boardingTimeTv;
	private TextView boardingGateTitleTv;
	private TextView boardingGateTv;
	@Bind(R.id.legalNoticesTv)
	TextView legalNoticesTv;

	private TextView frequentFlyerTitleTv;
	private TextView frequentFlyerTv;
	private TextView aircorpNameTv;
	private ImageView aircorpIv;
	private TextView flightNoTv;
	private TextView flightDateTv;
	private TextView deptAirportTv;
	private TextView destAirportTv;
	@Bind(R.id.total_usage_ll)
	LinearLayout totalUsageLl;
	@Bind(R.id.usage_content_ll)
	LinearLayout usageContentLl;
	@Bind(R.id.usage_ll)
	LinearLayout usageLl;
	@Bind(R.id.usage_tips_tv)
	TextView usageTipsTv;
	/**
	 * Holds the decoded QR bitmap; tapping it opens the enlarged view through onClick.
	 */
	ImageView dimensionalCodeIv;

	@Bind(R.id.view_cabin_tv)
	TextView viewCabinTv;
	private ImageView qrStatusIv;
	/**
	 * Decoded from the reply in bindCheckinInfo, passed as bytes to the full-screen view, and
	 * recycled in onDestroy after super.
	 */
	private Bitmap qrBitmap;

	BoardingPassBean boardingPassBean;
	S2cShowCkiInfoNewNew checkinInfo;
	/**
	 * Read from the "bitmatBytes" extra, but only on the path where the intent has no
	 * "request_data".
	 */
	byte[] bitmapBytes;
	/**
	 * The request sent to the check-in info service. It comes from the "request_data" extra or the
	 * template JSON. Peer selection rewrites its ticket, coupon and name, so the next request
	 * fetches that passenger.
	 */
	C2sBoardingPass boardingPassRequest;
	private String flyDate;
	Boolean isChecked = false;
	@Bind(R.id.ll_attention_new)
	LinearLayout bottomAttenttion;
	private boolean canAddToWallet;
	/**
	 * loadFlightDate clears this flag, and it runs only on the "request_data" path. Once it is
	 * false, the no-QR branches hide the code view with INVISIBLE, which is set last, instead of
	 * GONE.
	 */
	private boolean isFirstLoad = true;
	private BoardingCardRefresher qrRefresher;

	ShareHelper shareHelper = new ShareHelper();
	private BroadcastReceiver ackReceiver = new FlightAckReceiver(this);
	private int themeColor = 0xFF4FAD31;
	/**
	 * The reply's refresh interval, converted from seconds to milliseconds.
	 */
	int refreshIntervalMs;
	/**
	 * The methods shown set this only to statePeerNone (4) or statePeerChosen (5). It decides
	 * whether bindCheckinInfo may overwrite the chooser text.
	 */
	int peerState = 4;
	private List<S2cShowCkiInfoNewNew.Peer> peerList;
	S2cShowCkiInfoNewNew.Peer selectedPeer;
	@Bind(R.id.choose_peer_tv)
	TextView choosePeerTv;
	PopupWindow peerPopup;
	@Bind(R.id.add_to_wallet_bl)
	Button addToWalletBt;
	final Handler uiHandler = new CheckinInfoHandler(this);

	private final int stateChanged = 1;
	private final int stateIdle = 0;
	private final int statePeerChosen = 5;
	private final int statePeerNone = 4;
	S2cTravelSub travelSub;
	private C2sChangeSeat changeSeatRequest;

	/**
	 * Comes from the reply's boarding pass. While it is empty the legal notice link is hidden and
	 * jumpToLegalNotice does nothing.
	 */
	String disclaimerUrl;

	/**
	 * Also reached from the "view all" usage tips link wired up in bindViews.
	 */
	@OnClick(R.id.legalNoticesTv)
	void jumpToLegalNotice() {
		if (!TextUtils.isEmpty(disclaimerUrl)) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", disclaimerUrl);
			startActivity(intent);
		}
	}

	/**
	 * Builds a seat map request from the passenger and travel info of the last reply, with an
	 * empty host flight number. The request's source is added only when boardingPassRequest
	 * exists. It needs all three reply parts to be non-null, and otherwise does nothing.
	 */
	@OnClick(R.id.view_cabin_tv)
	void viewCabin() {
		if (checkinInfo != null && checkinInfo.getPassengerInfo() != null
				&& checkinInfo.getCheckinTravelInfo() != null) {
			S2cShowCkiInfoNewNew.PassengerInfoBean pinfo = checkinInfo
					.getPassengerInfo();
			S2cShowCkiInfoNewNew.CheckinTravelInfoBean cinfo = checkinInfo
					.getCheckinTravelInfo();
			C2sGetCabinSeatMap request = new C2sGetCabinSeatMap();
			request.setCoupon(pinfo.getCoupon());
			request.setDeptCode(cinfo.getDeptCode());
			request.setDestCode(cinfo.getDestCode());
			request.setFlightDate(cinfo.getFlightDate());
			request.setFlightNo(cinfo.getFlightNo());
			request.setHostFlightNo("");
			request.setTktNo(pinfo.getTktNo());
			Intent intent = new Intent();
			intent.setClass(this, CkiLiveSeatMapRecordsActivity.class);
			intent.putExtra("passenger_which", request);
			intent.putExtra("passenger_cabin", pinfo.getCabin());
			intent.putExtra("passenger_name", pinfo.getPassengerName());
			intent.putExtra("passenger_record", checkinInfo
					.getMainPassengerInfo());
			intent.putExtra("isFromBoarding", true);

			if (boardingPassRequest != null) {
				intent.putExtra("source",
						boardingPassRequest.getSource());
			}
			startActivity(intent);
		}
	}

	/**
	 * Uses the same two-peer threshold that bindCheckinInfo applies when deciding to show
	 * choosePeerTv.
	 */
	@OnClick(R.id.choose_peer_tv)
	void choosePeer() {
		if (peerList != null && peerList.size() >= 2) {
			showPeerMenu(peerList);
		}
	}

	/**
	 * Works as a toggle. If the popup is already showing, it is dismissed after a delay. Otherwise
	 * a bubble menu lists the peers' names in list order, drops down 40 pixels below the chooser,
	 * and the window is dimmed to 0.4 alpha.
	 */
	private void showPeerMenu(List<S2cShowCkiInfoNewNew.Peer> peers) {
		if (peers == null || peers.size() == 0) {
			return;
		}
		if (peerPopup != null && peerPopup.isShowing()) {
			dismissPopupDelayed(peerPopup);
		} else {
			List<String> peerNames = new ArrayList<String>();
			for (S2cShowCkiInfoNewNew.Peer peer : peers) {
				peerNames.add(peer.getPassengerName());
			}
			BubbleMenuView menu = new BubbleMenuView(this);
			menu.bind(peerNames, new PeerMenuItemClickListener(this));
			peerPopup = new PopupWindow(getBaseContext());
			peerPopup.setContentView(menu);
			peerPopup.setOutsideTouchable(true);
			peerPopup.setBackgroundDrawable(new ColorDrawable());
			peerPopup.showAsDropDown(choosePeerTv, 0, 40);
			peerPopup.setOnDismissListener(new PeerMenuDismissListener(this));
			setWindowAlpha(1);
		}
	}

	/**
	 * The handler is created on the calling thread's looper, here the main thread, and dismisses
	 * the popup 200 ms later.
	 */
	private void dismissPopupDelayed(final PopupWindow popup) {
		final Handler handler = new Handler();
		handler.postDelayed(new PopupDismissRunnable(this, popup), 200);
	}

	/**
	 * Copies selectedPeer's coupon, name and ticket into boardingPassRequest, so that the next
	 * requestCheckinInfo loads that passenger. When peerList is non-empty, both selectedPeer and
	 * boardingPassRequest must already be set.
	 */
	final void updateSelectedPeer() {
		if (peerList == null || peerList.size() == 0) {
			return;
		}
		boardingPassRequest.setCoupon(selectedPeer.getCoupon());
		boardingPassRequest.setPassengerName(selectedPeer.getPassengerName());
		boardingPassRequest.setTktNo(selectedPeer.getTktNo());
	}

	/**
	 * Returns the first peer whose name matches exactly. A null list, a blank name or no match
	 * yields a new empty Peer instead of null, so callers always get an object, though its fields
	 * may be unset.
	 */
	S2cShowCkiInfoNewNew.Peer findPeerByName(String name) {
		if (peerList != null && !AppUtils.isAnyEmpty(new String[] { name })) {
			for (S2cShowCkiInfoNewNew.Peer peer : peerList) {
				if (name.equals(peer.getPassengerName())) {
					return peer;
				}
			}
		}
		return new S2cShowCkiInfoNewNew.Peer();
	}

	/**
	 * A value of 1 dims the window to 0.4 alpha; any other value restores full opacity.
	 */
	void setWindowAlpha(int mask) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (mask == 1) {
			lp.alpha = 0.4f;
		} else {
			lp.alpha = 1.0f;
		}
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters here. ButterKnife must bind before readIntentExtras, because
		// fillPeerFromPass writes choosePeerTv. readIntentExtras must fill boardingPassRequest
		// before requestCheckinInfo sends it.
		setContentView(R.layout.boarding_card_activity_new);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		resetUsageBackgrounds();
		bindViews();
		readIntentExtras();
		requestCheckinInfo();

	}

	final void resetUsageBackgrounds() {
		if (usageLl != null) {
			usageLl.setBackgroundColor(Color.WHITE);
		}
		if (usageContentLl != null) {
			usageContentLl.setBackgroundColor(Color.WHITE);
		}
		if (totalUsageLl != null) {
			totalUsageLl.setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * An empty chooser text marks no peer as chosen, so the reply's first peer name will be shown.
	 * The request is sent under service code "1400017" with version "2.0", and CheckinInfoCallback
	 * handles the reply.
	 */
	final void requestCheckinInfo() {
		if (choosePeerTv.getText() == null
				|| AppUtils.isAnyEmpty(new String[] { choosePeerTv.getText().toString() })) {
			peerState = statePeerNone;
		}
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(new CheckinInfoCallback(this));
		wrapper.request(S2cShowCkiInfoNewNew.class,
				"1400017", true,
				boardingPassRequest, 3, "2.0");
	}

	/**
	 * Needs both the location permission and GPS enabled; otherwise it falls back to
	 * checkGpsPermission. The stored coordinates are appended as X and Y after pwUrl with "&", so
	 * pwUrl must already carry a query string. For example, "…?a=1" with longitude "121.5" and
	 * latitude "31.2" becomes "…?a=1&X=121.5&Y=31.2". Missing preferences give empty values.
	 */
	private void handleCancelCki() {
		StringBuilder url = new StringBuilder();
		if (AppUtils.hasLocationPermission(this) && AppUtils.isGpsEnabled(this)) {
			AppUtils.startLocation(this);
			if (checkinInfo != null
					&& !TextUtils.isEmpty(checkinInfo.getPwUrl())) {
				String lon = PreferenceUtils.getString("LONGITUDE", "");
				String lat = PreferenceUtils.getString("LATITUDE", "");
				url.append(checkinInfo.getPwUrl()).append("&X=").append(lon)
						.append("&Y=").append(lat);
				Intent intent = new Intent(this, WebViewActivity.class);
				LogUtils.debug("cancel_cki_url", url.toString());
				intent.putExtra("url", url.toString());
				intent.putExtra("title", "取消选座");
				startActivity(intent);
			}
		} else {
			checkGpsPermission();
		}
	}

	/**
	 * Checks in order: GPS off shows the settings dialog, a missing permission shows the
	 * authorization dialog, and otherwise location starts. Any exception is printed and swallowed,
	 * so no dialog appears.
	 */
	private void checkGpsPermission() {
		try {
			if (!AppUtils.isGpsEnabled(this)) {
				DialogUtils
						.showDialog(this,
								getResources().getString(
										R.string.open_gps_title),
								getResources().getString(
										R.string.open_gps_content),
								getResources().getString(
										R.string.open_gps_setting_btn),
								getResources().getString(R.string.cancel),
								new GpsSettingsCallback(this), null);
			} else if (!AppUtils.hasLocationPermission(this)) {
				DialogUtils.showDialog(
						this,
						getResources().getString(R.string.open_gps_auth_title),
						getResources().getString(R.string.open_gps_auth_content),
						getResources().getString(R.string.open_gps_auth_btn),
						getResources().getString(R.string.cancel),
						new GpsAuthCallback(this), null);
			} else {
				AppUtils.startLocation(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads from one of two sources. A "request_data" request seeds the peer and is sent to the
	 * service; without it, a serialized "data" response supplies the travel segment and the QR
	 * bytes. changeSeatRequest is created fresh here before either path.
	 */
	private void readIntentExtras() {
		changeSeatRequest = new C2sChangeSeat();
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("request_data")) {
				boardingPassRequest = (C2sBoardingPass) getIntent().getExtras()
						.get("request_data");
			}
			if (getIntent().getExtras().containsKey("flydate")) {
				flyDate = getIntent().getStringExtra("flydate");
			}
			if (boardingPassRequest != null) {
				fillPeerFromPass(boardingPassRequest);
				// Dashes are removed from the ticket number before the local lookup, so "781-2345"
				// is looked up as "7812345". UserSession.user must be non-null here.
				if (BoardingPassDao.getInstance(getApplicationContext())
						.query(boardingPassRequest.getTktNo().replaceAll(
								"-", ""), boardingPassRequest.getCoupon(),
								UserSession.user.getPnickname()) == null) {
					canAddToWallet = true;
				}
				canAddToWallet = true;
				loadFlightDate();
			} else {
				S2cBoardingPass response = (S2cBoardingPass) getIntent()
						.getExtras().getSerializable("data");
				if (response != null && response.getS2ctravelSub() != null) {
					// Only the first travel segment of the response is used.
					S2cTravelSub s = response.getS2ctravelSub()[0];
					travelSub = s;
					if (BoardingPassDao.getInstance(getApplicationContext())
							.query(s.getPflytknum().replaceAll("-", ""),
									s.getPcoupon(), UserSession.user.getPnickname()) == null) {
						canAddToWallet = true;
					}
					canAddToWallet = true;
				}
				bitmapBytes = getIntent().getByteArrayExtra("bitmatBytes");
				checkHuaweiHonor(getIntent().getExtras());
			}
		}
	}

	/**
	 * Seeds selectedPeer from the incoming pass and marks it as chosen. bindCheckinInfo then keeps
	 * this passenger's name in the chooser instead of replacing it with the first peer.
	 */
	private void fillPeerFromPass(C2sBoardingPass pass) {
		selectedPeer = new S2cShowCkiInfoNewNew.Peer();
		selectedPeer.setTktNo(pass.getTktNo());
		selectedPeer.setCoupon(pass.getCoupon());
		selectedPeer.setPassengerName(pass.getPassengerName());
		choosePeerTv.setText(selectedPeer.getPassengerName());
		peerState = statePeerChosen;
	}

	/**
	 * Parses the inherited jsonStr into boardingPassRequest. On malformed JSON the exception is
	 * printed and the previous request is left unchanged.
	 */
	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				boardingPassRequest = new GsonBuilder().create().fromJson(jsonStr,
						C2sBoardingPass.class);
			}
		} catch (com.google.gson.JsonSyntaxException e) {
			e.printStackTrace();
		} catch (com.google.gson.JsonParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the card's views and sets the fixed title labels. The change-seat, cancel-seat and
	 * QR views are routed to onClick.
	 */
	private void bindViews() {
		initTitleBar();
		headerTv = (TextView) findViewById(R.id.textView7);
		topLl = (LinearLayout) findViewById(R.id.ll_top);
		codeLl = (LinearLayout) findViewById(R.id.ll_code);
		changeSeatBt = (Button) findViewById(R.id.btn_change_seat);
		changeSeatBt.setOnClickListener(this);
		cancelSeatBt = (Button) findViewById(R.id.btn_cancel_seat);
		cancelSeatBt.setOnClickListener(this);
		viewAllUsageTipsTv = (TextView) findViewById(R.id.view_all_usage_tips_tv);
		viewAllUsageTipsTv
				.setOnClickListener(new JumpToLegalNoticeClickListener(this));
		guideTv = (TextView) findViewById(R.id.guide);
		attentionTv = (TextView) findViewById(R.id.attention);
		passengerNameTitleTv = (TextView) findViewById(R.id.tv_title1);
		passengerNameTitleTv.setText("姓名");
		passengerNameTv = (TextView) findViewById(R.id.tv_content1);
		seatClassTitleTv = (TextView) findViewById(R.id.tv_title2);
		seatClassTitleTv.setText("舱位等级");
		seatClassTv = (TextView) findViewById(R.id.tv_content2);
		seatNoTitleTv = (TextView) findViewById(R.id.tv_title3);
		seatNoTitleTv.setText("座位号");
		seatNoTv = (TextView) findViewById(R.id.tv_content3);
		boardingTimeTitleTv = (TextView) findViewById(R.id.tv_title21);
		boardingTimeTitleTv.setText("登机时间");
		boardingTimeTv = (TextView) findViewById(R.id.tv_content21);
		boardingGateTitleTv = (TextView) findViewById(R.id.tv_title22);
		boardingGateTitleTv.setText("登机口");
		boardingGateTv = (TextView) findViewById(R.id.tv_content22);
		frequentFlyerTitleTv = (TextView) findViewById(R.id.tv_title23);
		frequentFlyerTitleTv.setText("常客卡");
		frequentFlyerTv = (TextView) findViewById(R.id.tv_content23);
		aircorpNameTv = (TextView) findViewById(R.id.tv_aircorp_name);
		aircorpIv = (ImageView) findViewById(R.id.iv_aircorp);
		flightNoTv = (TextView) findViewById(R.id.tv_flight_no);
		flightDateTv = (TextView) findViewById(R.id.tv_flight_date);
		deptAirportTv = (TextView) findViewById(R.id.tv_dept_airport);
		destAirportTv = (TextView) findViewById(R.id.tv_dest_airport);
		dimensionalCodeIv = (ImageView) findViewById(R.id.iv_dimensionalCode);
		qrStatusIv = (ImageView) findViewById(R.id.qr_code_status);
		dimensionalCodeIv.setOnClickListener(this);
	}

	/**
	 * The ackReceiver registered here is unregistered in onDestroy, so these two calls must stay
	 * paired.
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		rightTitleTv = (TextView) titleBar
				.findViewById(R.id.titlebar_tv_right);
		rightTitleTv.setOnClickListener(this);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.boarding_card));
		ImageView right = (ImageView) titleBar
				.findViewById(R.id.titlebar_iv_right);
		titleBar.setRightIcon(R.drawable.share_icon,
				R.drawable.home_title_bg_selector);

		ClickStatistics.bindClick(this, "104105", right);
		right.setOnClickListener(new ShareClickListener(this));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.huawei.imax.passbook.flight.ack");
		registerReceiver(ackReceiver, intentFilter);
	}

	/**
	 * Clears isFirstLoad. Any exception from parsing flyDate is ignored.
	 */
	private void loadFlightDate() {
		isFirstLoad = false;
		try {
			AppUtils.parseDate(flyDate, AppUtils.getDateFormat());
		} catch (Exception e) {
		}
	}

	/**
	 * Each server flag counts as on only when it equals 1; any other value hides the matching
	 * view. The code area shows only when the QR bytes are non-empty. A null reply changes
	 * nothing.
	 */
	private void updateButtonsVisibility(S2cShowCkiInfoNewNew data) {
		if (data != null) {
			if (data.getIsShowModifyAndCancelButton() == 1) {
				cancelSeatBt.setVisibility(View.VISIBLE);
				changeSeatBt.setVisibility(View.VISIBLE);
			} else {
				cancelSeatBt.setVisibility(View.GONE);
				changeSeatBt.setVisibility(View.GONE);
			}
			if (data.getBoardingPass() != null
					&& data.getBoardingPass().getIsSupport() == 1) {
				totalUsageLl.setVisibility(View.VISIBLE);
			} else {
				totalUsageLl.setVisibility(View.GONE);
			}
			if (data.getBoardingPass() == null
					|| data.getBoardingPass().getInstructions() == null
					|| data.getBoardingPass().getInstructions().size() == 0) {
				usageLl.setVisibility(View.GONE);
			} else {
				usageLl.setVisibility(View.VISIBLE);
			}
			if (data.getIsAllowedCabinSeat() == 1) {
				viewCabinTv.setVisibility(View.VISIBLE);
				viewCabinTv.setText(data.getCabinSeatButtonDesc());
			} else {
				viewCabinTv.setVisibility(View.GONE);
			}
			if (data.getBoardingPass() != null
					&& data.getBoardingPass().getBdPassCode() != null) {
				byte[] qrcodeData = data.getBoardingPass().getBdPassCode()
						.toByteArray();
				if (qrcodeData != null && qrcodeData.length != 0) {
					codeLl.setVisibility(View.VISIBLE);
				} else {
					codeLl.setVisibility(View.GONE);
				}
			} else {
				codeLl.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Renders one check-in reply. Each text field is set only when the reply value is non-empty,
	 * so a refresh with a missing value keeps the old text on screen. A null reply is ignored.
	 */
	void bindCheckinInfo(S2cShowCkiInfoNewNew data) {
		if (data != null) {
			updateButtonsVisibility(data);
			if (data.getBoardingPass() != null) {
				disclaimerUrl = data.getBoardingPass().getDisclaimer();
			}
			if (TextUtils.isEmpty(disclaimerUrl)) {
				legalNoticesTv.setVisibility(View.GONE);
			} else {
				legalNoticesTv.setVisibility(View.VISIBLE);
			}
			peerList = data.getPeerList();
			if (peerList != null && peerList.size() >= 2) {
				choosePeerTv.setVisibility(View.VISIBLE);
				// Keeps a passenger chosen earlier; only the first bind after a reset takes the
				// first peer's name.
				if (peerState != statePeerChosen) {
					choosePeerTv.setText(peerList.get(0).getPassengerName());
					peerState = statePeerChosen;
				}
			} else {
				choosePeerTv.setVisibility(View.GONE);
			}
			S2cShowCkiInfoNewNew.BoardingPassBean boardingPass = data.getBoardingPass();
			if (boardingPass != null) {
				fillUsageTips(usageContentLl, boardingPass.getInstructions(),
						boardingPass.getBpDeadline(),
						boardingPass.getIsSupportMap());
				usageTipsTv.setText(boardingPass.getTitle());
			}
			if (AppUtils.isAnyEmpty(new String[]{data.getCheckinAttention()})) {
				bottomAttenttion.setVisibility(View.GONE);
			} else {
				bottomAttenttion.setVisibility(View.VISIBLE);
				attentionTv.setText(data.getCheckinAttention());
			}
			S2cShowCkiInfoNewNew.CheckinTravelInfoBean cinfo;
			if (data.getCheckinTravelInfo() != null) {
				cinfo = data.getCheckinTravelInfo();
				// The first two characters of the flight number are the airline code. For example,
				// "MU5101" gives "MU" for the name lookup and "mu" for the logo. The number must
				// be longer than two characters.
				if (!AppUtils.isBlank(cinfo.getFlightNo())
						&& cinfo.getFlightNo().length() > 2) {
					aircorpNameTv.setText(CityDao.getInstance(this).getAirlineName(
							cinfo.getFlightNo().substring(0, 2)));
					AppUtils.setAirlineLogo(aircorpIv,
							cinfo.getFlightNo().substring(0, 2).toLowerCase());
					flightNoTv.setText(cinfo.getFlightNo());
				}
				if (!TextUtils.isEmpty(cinfo.getFlightDate())) {
					flightDateTv.setText(cinfo.getFlightDate());
				}
				if (!TextUtils.isEmpty(cinfo.getDeptCityName())) {
					// The terminal is appended to the city with no separator, so "CityA" and "T2"
					// show as "CityAT2".
					StringBuilder dept = new StringBuilder();
					dept.append(cinfo.getDeptCityName());
					if (!TextUtils.isEmpty(cinfo.getDeptTerminal())) {
						dept.append(cinfo.getDeptTerminal());
					}
					deptAirportTv.setText(dept.toString());
				}
				if (!TextUtils.isEmpty(cinfo.getDestCityName())) {
					StringBuilder dest = new StringBuilder();
					dest.append(cinfo.getDestCityName());
					if (!TextUtils.isEmpty(cinfo.getDestTerminal())) {
						dest.append(cinfo.getDestTerminal());
					}
					destAirportTv.setText(dest.toString());
				}
				if (!TextUtils.isEmpty(cinfo.getBdTime())) {
					boardingTimeTv.setText(cinfo.getBdTime());
				}
				if (!TextUtils.isEmpty(cinfo.getBdGate())) {
					boardingGateTv.setText(cinfo.getBdGate());
				}
			}
			if (data.getPassengerInfo() != null) {
				S2cShowCkiInfoNewNew.PassengerInfoBean pinfo = data
						.getPassengerInfo();
				if (!TextUtils.isEmpty(pinfo.getPassengerName())) {
					passengerNameTv.setText(pinfo.getPassengerName());
				}
				if (!TextUtils.isEmpty(pinfo.getCabin())) {
					seatClassTv.setText(pinfo.getCabin());
				}
				if (!TextUtils.isEmpty(pinfo.getSeatNo())) {
					seatNoTv.setText(pinfo.getSeatNo());
				}
				if (!TextUtils.isEmpty(pinfo.getFfpNo())) {
					frequentFlyerTv.setText(pinfo.getFfpNo());
				}
			}
			if (data.getBoardingPass() == null
					|| data.getBoardingPass().getBdPassCode() == null
					|| data.getPassengerInfo() == null) {
				// Without a QR code or passenger info, the passbook row is hidden and the top
				// panel gets the rounded-bottom background.
				findViewById(R.id.ll_passbook).setVisibility(View.GONE);
				topLl.setBackground(getResources().getDrawable(
						R.drawable.white_bottom_round_conner_bg));
				dimensionalCodeIv.setVisibility(View.GONE);
				rightTitleTv.setVisibility(View.INVISIBLE);
				if (!isFirstLoad) {
					dimensionalCodeIv.setVisibility(View.INVISIBLE);
					rightTitleTv.setVisibility(View.INVISIBLE);
				}
			} else {
				byte[] qrCode = data.getBoardingPass().getBdPassCode()
						.toByteArray();
				if (qrCode == null || qrCode.length < 0) {
					dimensionalCodeIv.setVisibility(View.GONE);
					rightTitleTv.setVisibility(View.INVISIBLE);
					if (!isFirstLoad) {
						dimensionalCodeIv.setVisibility(View.INVISIBLE);
						rightTitleTv.setVisibility(View.INVISIBLE);
					}

				} else {
					// Sets the screen brightness to 200 before the decoded code is shown.
					SystemSettinsUtil.setBrightness(this, 200);
					qrBitmap = BitmapFactory.decodeByteArray(qrCode, 0,
							qrCode.length);
					dimensionalCodeIv.setVisibility(View.VISIBLE);
					dimensionalCodeIv.setImageBitmap(qrBitmap);
					if (!AppUtils.isAnyEmpty(new String[]{data.getBoardingPass()
							.getStatusImgUrl()})) {
						qrStatusIv.setVisibility(View.VISIBLE);
						ServiceInitializer.loadeImage(data.getBoardingPass()
								.getStatusImgUrl(), qrStatusIv);
					} else {
						qrStatusIv.setVisibility(View.GONE);
					}
					// The reply gives seconds; for example, 30 becomes 30000 ms.
					refreshIntervalMs = data.getBoardingPass()
							.getRefreshInteval() * 1000;
					// The refresher is built for this passenger's ticket and coupon and started at
					// once. onPause stops it and onRestart starts it again.
					qrRefresher = new BoardingCardRefresher(this, data
							.getPassengerInfo().getTktNo(), data
							.getPassengerInfo().getCoupon(),
							qrStatusIv, refreshIntervalMs);
					qrRefresher.start();
					if (canAddToWallet) {
						addToWalletBt.setVisibility(View.VISIBLE);
						addToWalletBt.setOnClickListener(this);
					}
				}
			}
			resetUsageBackgrounds();
		}
	}

	/**
	 * Stops the QR refresher while the screen is not in front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (qrRefresher != null) {
			qrRefresher.stop();
		}

	}

	/**
	 * When removeSelfPeerAndRefresh has set needsReload, the flag is cleared and the card is
	 * fetched again with no peer marked as chosen, so the chooser shows the first remaining
	 * passenger.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (qrRefresher != null) {
			qrRefresher.start();
		}
		if (this.needsReload == 1) {
			this.needsReload = 0;
			peerState = statePeerNone;
			requestCheckinInfo();
		}
		resetUsageBackgrounds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resetUsageBackgrounds();
	}

	/**
	 * Starts check-in for the given segment, but only if the user's mobile number is present and
	 * valid; otherwise a toast explains the problem. The airline is the first two characters of
	 * the flight number. The certificate type is fixed at "NI" and the type at 2.
	 */
	void startBoardingFlow(S2cTravelSub sub) {
		String userMobile = null;

		if (UserSession.user != null) {
			userMobile = UserSession.user.getMobile();
		}
		String airline = null;
		if (TextUtils.isEmpty(userMobile)) {
			Toast.makeText(getApplicationContext(),
					"请在账户设置填写您的手机号码,值机短信会发送到您的手机上", Toast.LENGTH_LONG).show();
		} else if (!AppUtils.isMobile(userMobile)) {
			Toast.makeText(getApplicationContext(),
					"您账户中填写的手机号码格式不正确，请重新填写，值机短信会发送到您的手机上",
					Toast.LENGTH_LONG).show();
		} else {
			if (!TextUtils.isEmpty(sub.getPflynum())) {
				airline = sub.getPflynum().substring(0, 2);
			}

			if (UserSession.user.getMobile() == null) {
				UserSession.user.setPmob("");
			}
			String deptAirport = sub.getPbegaddress();

			Intent intent = new Intent();
			intent.putExtra("certNo", UserSession.user.getPcert());
			intent.putExtra("certType", "NI");
			intent.putExtra("airline", airline);
			intent.putExtra("mobile", UserSession.user.getMobile());
			intent.putExtra("name", UserSession.user.getPrealname());
			intent.putExtra("deptCity", deptAirport);
			intent.putExtra("flightNo", sub.getPflynum());
			intent.putExtra("flightDate", sub.getPflydate());
			intent.putExtra("destCity", sub.getPendaddress());
			intent.putExtra("tktNo", sub.getPflytknum());
			intent.putExtra("coupon", sub.getPcoupon());
			intent.putExtra("cid", UserSession.clientId);
			intent.putExtra("uid", UserSession.user.getUserId());
			intent.putExtra("sid", UserSession.sessionId());
			intent.putExtra("type", 2);
			intent.setClass(this, BoardingActivity.class);
			startActivity(intent);
		}
	}

	private void showToast(String msg) {
		DialogUtils.show(this, msg);
	}

	/**
	 * Prompts for the wallet import only on the one device and brand combination checked here.
	 */
	private void checkHuaweiHonor(Bundle extras) {
		if (Build.DEVICE.equals("HWNTS")
				&& Build.BRAND.equals("HONOR")) {
			promptHuaweiWallet(true);
		}
	}

	/**
	 * Returns early without a reply, passenger info or request. The prompt shows only while
	 * nothing is stored under the key ticket number plus coupon; for example, "7812345" and "1"
	 * give the key "78123451".
	 */
	private void promptHuaweiWallet(final boolean isFormBP) {
		if (checkinInfo == null || checkinInfo.getPassengerInfo() == null
				|| boardingPassRequest == null) {
			return;
		}
		if (TextUtils.isEmpty(PreferenceUtils.getString(checkinInfo.getPassengerInfo()
				.getTktNo() + boardingPassRequest.getCoupon(), ""))) {
			DialogUtils.showDialog(this,
					getString(R.string.huawei_wallet_title),
					getString(R.string.huawei_wallet_tips), "导入", "取消",
					new HuaweiWalletImportListener(this), null);
		}
	}

	/**
	 * Unregisters from EventBus and the broadcast receiver, then recycles the QR bitmap if it is
	 * not already recycled.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		unregisterReceiver(ackReceiver);
		super.onDestroy();
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The enlarged view receives the bitmap as bytes; a tap before any QR code is decoded does
		// nothing.
		case R.id.iv_dimensionalCode:
			if (qrBitmap != null) {
				Intent intent = new Intent(this, BoardingCard_ShowActivity.class);
				intent.putExtra("bitmap",
						com.norsabex.android.msky.app.module.passbook.PassbookActivity.bitmapToBytes(qrBitmap));
				startActivity(intent);
			}
			return;

		case R.id.add_to_wallet_bl:
			// On the matched device this goes to the wallet prompt. Elsewhere it adds a launcher
			// shortcut when the "passbook_shortcut" preference allows it (default true), then
			// requests the passbook.
			if (Build.DEVICE.equals("HWNTS")
					&& Build.BRAND.equals("HONOR")) {
				promptHuaweiWallet(false);
			} else {
				if (PreferenceUtils.getBoolean("passbook_shortcut", true)) {
					addPassbookShortcut();
				}
				requestPassbook();
			}
			return;

		case R.id.btn_change_seat:
			onChangeSeat();
			return;
		case R.id.btn_cancel_seat:
			if (this.checkinInfo != null) {
				if (this.checkinInfo.getIsAllowedCancel() == 1) {
					this.handleCancelCki();
				} else {
					this.showToast(this.checkinInfo
							.getReasonOfNotAllowedModify());
				}
			}
			return;

		// Asks for confirmation first; the positive button is handled by CancelCkiConfirmListener.
		case R.id.titlebar_tv_right:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确认取消值机?");
			builder.setPositiveButton("确定", new CancelCkiConfirmListener(this));
			builder.setNegativeButton("取消", null);
			builder.create().show();
			return;

		default:
			return;
		}
	}

	/**
	 * Opens the live seat map only when the reply allows seat changes (flag 1); otherwise it shows
	 * the server's reason. changeSeatRequest is filled from the current passenger and travel info
	 * before it is passed on.
	 */
	private void onChangeSeat() {
		Intent intent = new Intent();
		if (checkinInfo != null) {
			if (checkinInfo.getIsAllowedModifySeat() == 1) {
				intent.setClass(BoardingCardActivityCurrent.this,
						CkiLiveSeatMapActivity.class);
				intent.putExtra("resource", 2);

				if (checkinInfo != null && checkinInfo.getPassengerInfo() != null) {
					changeSeatRequest.setSelectedSeatNum(checkinInfo
							.getPassengerInfo().getSeatNo());
					changeSeatRequest.setPassengerName(checkinInfo
							.getPassengerInfo().getPassengerName());
					changeSeatRequest.setCoupon(checkinInfo.getPassengerInfo()
							.getCoupon());
					changeSeatRequest.setDeptCode(checkinInfo
							.getCheckinTravelInfo().getDeptCode());
					changeSeatRequest.setFlightDate(checkinInfo
							.getCheckinTravelInfo().getFlightDate());
					changeSeatRequest.setDestCode(checkinInfo
							.getCheckinTravelInfo().getDestCode());
					changeSeatRequest.setFlightNo(checkinInfo
							.getCheckinTravelInfo().getFlightNo());
					changeSeatRequest.setTktNum(checkinInfo.getPassengerInfo()
							.getTktNo());
				}
				intent.putExtra("c2sSeatInfo", changeSeatRequest);
				intent.putExtra("mainPassengerInfo",
						checkinInfo.getMainPassengerInfo());
				startActivity(intent);
			} else {
				showToast(checkinInfo.getReasonOfNotAllowedModify());
			}
		}
	}

	/**
	 * Requests the passbook for the current ticket and coupon under service code "1401002", using
	 * the same version as the check-in request. boardingPassRequest must be set.
	 */
	private void requestPassbook() {
		C2sGetPassbook request = new C2sGetPassbook();
		request.setTktNo(boardingPassRequest.getTktNo());
		request.setCoupon(boardingPassRequest.getCoupon());
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(new CurrentPassbookCallback(this));
		wrapper.request(S2cGetPkPass.class, "1401002",
				true, request, 3, "2.0");
	}

	/**
	 * Sends flight date, number and seat under service code "1401003". It needs
	 * boardingPassRequest and a reply with passenger info.
	 */
	final void recordHuaweiWallet() {
		C2sRecordHuaweiWallet request = new C2sRecordHuaweiWallet();
		request.setFlightDate(boardingPassRequest.getFlightDate());
		request.setFlightNo(boardingPassRequest.getFlightNo());
		request.setSeatNo(checkinInfo.getPassengerInfo().getSeatNo());
		OkHttpWrapper wrapper = new OkHttpWrapper(getApplicationContext());
		wrapper.setCallBack(new HuaweiWalletRecordCallback(this));
		wrapper.request(S2cRecordHuaweiWallet.class,
				"1401003", false, request, 3);
	}

	/**
	 * Packs the flight details into JSON and broadcasts them for the wallet. The QR bytes are sent
	 * as Base64 text, and the guide URL is sent both raw and URI-encoded. reqId is the ticket
	 * followed by the coupon, the same concatenation used as the preference key in
	 * promptHuaweiWallet.
	 */
	final void sendHuaweiPassbookBroadcast() {
		if (checkinInfo != null
				&& checkinInfo.getBoardingPass().getBdPassCode() != null) {
			ByteArrayOutputStream qrcodeStream = checkinInfo
					.getBoardingPass().getBdPassCode();
			String qrCodeStr = new String(
					Base64.encodeBase64(qrcodeStream.toByteArray()));
			Intent intent = new Intent();
			intent.setAction("com.huawei.imax.passbook.flight");
			JsonObject obj = new JsonObject();
			obj.addProperty("flightNo", boardingPassRequest.getFlightNo());
			obj.addProperty("flightDate", boardingPassRequest.getFlightDate());
			obj.addProperty("passengerName",
					boardingPassRequest.getPassengerName());
			obj.addProperty("seatNo", checkinInfo.getPassengerInfo()
					.getSeatNo());
			obj.addProperty("boardingGate", checkinInfo.getCheckinTravelInfo()
					.getBdGate());
			obj.addProperty("boardingTime", checkinInfo.getCheckinTravelInfo()
					.getBdTime());
			obj.addProperty("boardingPass", qrCodeStr);
			obj.addProperty("description", checkinInfo.getBoardingPass()
					.getGuideUrl());
			obj.addProperty("descriptionUrl", Uri.encode(checkinInfo
					.getBoardingPass().getGuideUrl()));
			obj.addProperty("deptCode", boardingPassRequest.getDeptCode());
			obj.addProperty("destCode", boardingPassRequest.getDestCode());
			intent.putExtra("flightInfo", obj.toString());
			intent.putExtra("reqId", boardingPassRequest.getTktNo()
					+ boardingPassRequest.getCoupon());
			Log.d("HuaweiUtil", "sendBroadCast action:com.huawei.imax.passbook.flight");
			HuaweiUtil.sendToSystemReceivers(this, intent);
		}
	}

	/**
	 * Queries two launcher favorites providers for a shortcut whose title equals the passbook
	 * string, and returns true on the first match. Query errors are printed and count as not
	 * found. The finally block closes the cursor on every exit, including the early returns.
	 */
	private boolean isPassbookShortcutExists() {
		Cursor c = null;
		try {
			Uri CONTENT_URI = Uri
					.parse("content://com.android.launcher.settings/favorites?notify=true");
			c = getContentResolver().query(CONTENT_URI, new String[] { "title" },
					"title=?",
					new String[] { getString(R.string.passbook) }, null);
			if (c != null && c.moveToNext()) {
				return true;
			}
			if (c != null) {
				c.close();
			}
			CONTENT_URI = Uri
					.parse("content://com.android.launcher2.settings/favorites?notify=true");
			c = getContentResolver().query(CONTENT_URI, new String[] { "title" },
					"title=?",
					new String[] { getString(R.string.passbook) }, null);
			if (c != null && c.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * Asks the launcher to install a shortcut to the passbook list, with "uintype" set to 0. It is
	 * skipped when either launcher already lists one.
	 */
	private void addPassbookShortcut() {
		if (!isPassbookShortcutExists()) {
			Intent shortcutIntent = new Intent();
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.setClassName(BoardingCardActivityCurrent.this,
					PassbookListActivity.class.getName());
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.putExtra("uintype", 0);
			shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT",
					intent);
			shortcutIntent.putExtra("android.intent.extra.shortcut.NAME",
					getString(R.string.passbook));
			shortcutIntent.putExtra(
					"android.intent.extra.shortcut.ICON_RESOURCE",
					Intent.ShortcutIconResource.fromContext(
							BoardingCardActivityCurrent.this,
							R.drawable.passbook_icon));
			shortcutIntent.putExtra("duplicate", false); // no duplicate
			shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

			sendOrderedBroadcast(shortcutIntent, null);
		}
	}

	/**
	 * Clears the container and adds one row per tip, numbered from 1, with each text block
	 * coloured by its hex colour. When maps are supported, a block containing the map marker text
	 * also gets a clickable span. A deadline row is added only when both its description and time
	 * are non-empty. With no tips, the container keeps its existing rows.
	 */
	private void fillUsageTips(ViewGroup usageContainer,
			List<S2cShowCkiInfoNewNew.BoardingPassBean.Instruction> usageTips,
			S2cShowCkiInfoNewNew.BoardingPassBean.BpDeadline bpDeadline,
			int isSupportMap) {

		ContextUtils.init(this.getApplicationContext());
		if (usageTips != null && usageTips.size() != 0
				&& usageContainer != null) {
			usageContainer.removeAllViews();
			for (int i = 0; i < usageTips.size(); i++) {
				S2cShowCkiInfoNewNew.BoardingPassBean.Instruction tip = usageTips
						.get(i);
				View item = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.boarding_card_usage_tips_item, null);
				ImageView iconIv = (ImageView) item.findViewById(R.id.tips_iv);
				TextView numberTv = (TextView) item.findViewById(R.id.mark_tv);
				TextView contentTv = (TextView) item.findViewById(R.id.tips_tv);
				ServiceInitializer.loadeImage(tip.image, iconIv);
				numberTv.setText((i + 1) + "");

				SpannableStringUtils.Builder builder = new SpannableStringUtils.Builder();
				if (tip.desBlocks != null) {
					for (S2cShowCkiInfoNewNew.BoardingPassBean.Instruction.DesBlock block : tip.desBlocks) {
						if (isSupportMap == 1) {
							// Color.parseColor throws IllegalArgumentException for a colour string
							// it cannot parse, and that would stop the rendering.
							builder.append(block.text).setForegroundColor(
									Color.parseColor(block.color));
							if (block.text.contains("点击查看地图")) {
								builder.setUrlSpan(new MYURLSpan(""));
							}
						} else {

							builder.append(block.text).setForegroundColor(
									Color.parseColor(block.color));
						}
					}
				}

				// Without the link movement method, the URL span would draw but not receive
				// clicks.
				contentTv.setMovementMethod(LinkMovementMethod.getInstance());
				contentTv.setText(builder.create());
				usageContainer.addView(item);
			}

			View bottom = LayoutInflater.from(getBaseContext()).inflate(
					R.layout.boarding_card_usage_tips_bottom_item, null);
			TextView tv = (TextView) bottom.findViewById(R.id.tips_tv);
			if (bpDeadline != null
					&& !AppUtils.isAnyEmpty(
							new String[]{bpDeadline.desc, bpDeadline.time})) {
				SpannableStringUtils.Builder builder = new SpannableStringUtils.Builder();
				builder.append(bpDeadline.desc).setForegroundColor(Color.parseColor("#5e5e5e"))
						.append(bpDeadline.time)
						.setForegroundColor(getResources().getColor(R.color.green_4f));
				tv.setText(builder.create());
				usageContainer.addView(bottom);
			}
		}
	}

	@Subscribe
	public void onEventMainThread(Events.CloseEvent closeEvent) {

		// Only close events of type 1 finish this screen.
		if (closeEvent.type == 1) {
			finish();
		}
	}

	@Subscribe
	public void onEventMainThread(CkiEvents.CancelCkiEvent cancelCKIEvent) {

		LogUtils.debug("CancelCKI Flag", "Return To Boarding Card");

		if (cancelCKIEvent != null) {

			// Only a cancel event with its flag set removes the current passenger.
			if (cancelCKIEvent.flag) {

				this.removeSelfPeerAndRefresh();

			}
		}
	}

	/**
	 * With one passenger or none, the screen closes. Otherwise every peer whose name matches the
	 * selected one is removed, the first remaining peer is selected and copied into the request,
	 * and needsReload makes onRestart fetch the card again. For example, [A, B, C] with B selected
	 * becomes [A, C] with A selected.
	 */
	private void removeSelfPeerAndRefresh() {

		if (peerList == null || peerList.size() <= 1) { // 非多人值机

			finish();

		} else {

			for (int i = 0; i < peerList.size(); i++) {

				if (selectedPeer.getPassengerName().equals(peerList.get(i).getPassengerName())) {

					peerList.remove(i);

				}
			}

			if (peerList != null && peerList.size() != 0) {

				selectedPeer = peerList.get(0);

			}

			updateSelectedPeer();

			needsReload = 1;

		}
	}

	/**
	 * A value of 1 tells onRestart to fetch the card again; onRestart resets it to 0.
	 */
	private int needsReload = 0;


	/**
	 * A link span with an empty URL. It draws underlined in blue, and a click opens the indoor
	 * airport map for the departure code with type 3 and the boarding pass's map list, in place of
	 * following a URL.
	 */
	private class MYURLSpan extends URLSpan {
		public MYURLSpan(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#3b99ff"));
			ds.setUnderlineText(true);
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent();
			AirportIndoorMapBean data = new AirportIndoorMapBean();
			data.setCityCode(boardingPassRequest.getDeptCode());
			data.setType(3);
			intent.putExtra("indoorMapData", data);
			intent.putExtra("mapListBeen", (Serializable)checkinInfo.getBoardingPass().getMapList());
			intent.setClass(BoardingCardActivityCurrent.this, AirportIndoorMapActivity.class);
			startActivity(intent);
		}


	}

}
