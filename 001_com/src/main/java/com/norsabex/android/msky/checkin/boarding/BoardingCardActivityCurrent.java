/*
 * Shows one passenger's boarding card. It loads check-in info from the server, or from the offline
 * store when the network check selects offline mode, and renders travel, passenger and
 * boarding-pass fields and the decoded 2D code; the shared BoardingPassHelper then keeps the code
 * refreshing. The lifecycle drives the work: onCreate binds views and reads the request from the
 * intent, onResume rebuilds the network helper and reloads, onPause stops the refresher, and
 * onRestart restarts it from the last cardInfo. With several peers, a popup picks one and
 * applySelectedPeer rewrites boardingPassRequest so the next load targets that passenger. A cancel
 * event from EventBus removes the cancelled peer, or closes the page when only one is left.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.c2s.C2sRecordHuaweiWallet;
import com.braranor.android.lib.common.event.CheckInEvents.CancelCkiEvent;
import com.braranor.android.lib.common.event.PageEvents.FinishEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.s2c.S2cGetPkPass;
import com.braranor.android.lib.common.s2c.S2cRecordHuaweiWallet;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew.BoardingPassBean;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew.BoardingPassBean.BpDeadline;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew.BoardingPassBean.Instruction;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew.BoardingPassBean.Instruction.DesBlock;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew.CheckinTravelInfoBean;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew.PassengerInfoBean;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew.Peer;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.BoardingCardOfflineData;
import com.braranor.android.lib.common.util.AppUtils;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.ImageDownloader;
import com.braranor.android.lib.common.util.NetworkUtil;
import com.braranor.android.lib.common.util.ScreenUtil;
import com.braranor.android.lib.common.util.SpannableStringUtils;
import com.braranor.android.lib.common.util.UMEImageSpan;
import app.share.ShareHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.AirportBusinessNavigator;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sCancelInternationalCki;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetPassbook;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingPass;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCancelInternationalCki;
import com.norsabex.android.msky.checkin.boarding.view.BubbleMenuView;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.passbook.PassbookListActivity;
import com.norsabex.android.msky.checkin.virtualcabin.BoardingCardOfflineStore;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.permission.PermissionChecker;

/**
 * The jsonStr read in getTemplateParam is inherited from AbstractActivity.
 */
public class BoardingCardActivityCurrent extends AbstractActivity {

	private CommonTitleBar titleBar;
	/**
	 * Right-hand title text, made INVISIBLE whenever there is no code image to show.
	 */
	private TextView titleRightView;

	/**
	 * qrStatusImage shows a downloaded status image next to the code and is also bound to the
	 * refresher under the key "SecurityChapterIv".
	 */
	private ImageView qrCodeImage, qrStatusImage;

	private TextView content2View;
	private TextView title3View;
	private TextView content3View;
	private TextView title21View;
	private TextView content21View;
	private TextView title22View;
	private TextView content22View;
	/**
	 * ffpTitleView holds the frequent-flyer label, or the label plus "|" and the level when a
	 * level is present.
	 */
	private TextView ffpTitleView;
	private TextView ffpNoView;
	private TextView aircorpNameView;
	private ImageView aircorpImage;
	private TextView flightNoView;
	private TextView flightDateView;
	private TextView deptAirportView;
	private TextView destAirportView;
	/**
	 * Wraps the code area; updateButtonVisibility shows it only when bdPassCode yields a non-empty
	 * byte array.
	 */
	private LinearLayout codeLayout;

	private LinearLayout topLayout;
	private Button changeSeatButton, cancelSeatButton;

	/**
	 * Shows the selected passenger's name; requestCheckInInfo treats an empty label as "no peer
	 * chosen yet".
	 */
	TextView choosePeerView;
	private LinearLayout usageLayout;
	private LinearLayout usageContentLayout;
	private LinearLayout totalUsageLayout;
	private TextView viewCabinView;
	private Button addToWalletButton;
	private TextView usageTipsView, attentionView;
	private LinearLayout attentionLayout;
	private TextView legalNoticesView;
	private LinearLayout deadlineLayout;

	private TextView title31View;
	private TextView title32View;
	private TextView title33View;
	private TextView content31View;
	private TextView content32View;
	private TextView content33View;
	private TextView individualInstructionsView;
	private TextView title1View, content1View;
	private TextView title2View;

	// --------------------parameters-----------------------------//
	C2sBoardingPass boardingPassRequest;
	/**
	 * Last check-in info applied to the page. Change-seat, cancel and the map link read it;
	 * changeSeat and onCancelClick return early while it is null.
	 */
	S2cShowCkiInfoNewNew cardInfo;

	ShareHelper shareHelper = new ShareHelper();
	/**
	 * Bitmap decoded from the boarding-pass bytes; onDestroy recycles it.
	 */
	Bitmap codeBitmap;
	/** Refresh intervals of second dimensional code. */
	private int refreshInterval;
	/**
	 * Shared instance from BoardingPassHelper.getInstance(); startCodeRefresh stops it before
	 * re-initialising, and onPause stops it.
	 */
	private BoardingPassHelper codeRefresher;
	private C2sChangeSeat seatRequest;
	/**
	 * SOURCE_* are the values of sourceType, STATE_PEER_* the values of peerNameState, and
	 * DIM_WINDOW_MODE is the argument setWindowAlpha dims on.
	 */
	private final int SOURCE_SERVER = 2, SOURCE_OFFLINE = 1, MODE_IDLE = 0, STATE_PEER_NAMED = 5, STATE_PEER_UNNAMED = 4,
			DIM_WINDOW_MODE = 1;
	/**
	 * Once NAMED, renderCardInfo leaves choosePeerView's text alone, so a chosen peer survives
	 * reloads. It returns to UNNAMED when the label is empty or after a peer is removed.
	 */
	int peerNameState = STATE_PEER_UNNAMED;
	/**
	 * Set to 1 by removeCancelledPeer and consumed, then cleared, in onRestart.
	 */
	private int peerRemoved = 0;

	/**
	 * Recreated on each onResume; onPause removes its receiver.
	 */
	private NetHelper netHelper;

	private BubbleMenuView bubbleMenu;

	final Handler refreshHandler = new RefreshHandler(this);

	/**
	 * Gates the add-to-wallet button in renderCardInfo; readIntentData sets it.
	 */
	private boolean walletImportEnabled;
	/**
	 * Holds SOURCE_SERVER or SOURCE_OFFLINE, chosen again on every refresh().
	 */
	private int sourceType = SOURCE_SERVER;
	/**
	 * Kept from the last render that had a boarding pass; when it is empty, the legal-notices link
	 * is hidden.
	 */
	String disclaimer;

	/**
	 * Peers from the latest render. peerNames is built from it in the same order by showPeerMenu
	 * and is pruned alongside it in refreshPeerMenu.
	 */
	List<S2cShowCkiInfoNewNew.Peer> peerList;
	S2cShowCkiInfoNewNew.Peer selectedPeer;
	PopupWindow peerPopup;
	List<String> peerNames;
	/**
	 * Receives an empty message each time the peer menu is updated after a removal.
	 */
	private Handler menuHandler = new PeerMenuHandler(this);

	/**
	 * Receives the Huawei passbook acknowledgement broadcast.
	 */
	private BroadcastReceiver huaweiAckReceiver = new HuaweiAckReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boarding_card_activity_new);
		// Registration lets the FinishEvent and CancelCkiEvent handlers below receive events;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		// bindViews must run before readIntentData, because selectSinglePassenger writes into
		// choosePeerView.
		bindViews();
		readIntentData();
		// The refresher must exist before onResume's refresh() reaches startCodeRefresh through
		// renderCardInfo.
		initRefresher();
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// A malformed jsonStr is only logged, so boardingPassRequest keeps its previous value;
		// readIntentData may still replace it from the intent extra.
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				boardingPassRequest = new GsonBuilder().create().fromJson(jsonStr, C2sBoardingPass.class);
			}
		} catch (JsonParseException e) {
			Logger.error("BoardingCard JsonParseException", e);
		}
	}

	private void bindViews() {
		// Runs first because it also registers the passbook acknowledgement receiver.
		setupTitleBar();

		choosePeerView = (TextView) findViewById(R.id.choose_peer_tv);

		usageLayout = (LinearLayout) findViewById(R.id.usage_ll);
		usageContentLayout = (LinearLayout) findViewById(R.id.usage_content_ll);
		totalUsageLayout = (LinearLayout) findViewById(R.id.total_usage_ll);
		viewCabinView = (TextView) findViewById(R.id.view_cabin_tv);
		addToWalletButton = (Button) findViewById(R.id.add_to_wallet_bl);
		usageTipsView = (TextView) findViewById(R.id.usage_tips_tv);
		attentionLayout = (LinearLayout) findViewById(R.id.ll_attention_new);
		legalNoticesView = (TextView) findViewById(R.id.legalNoticesTv);
		deadlineLayout = (LinearLayout) findViewById(R.id.bp_deadline_ll);
		title31View = (TextView) findViewById(R.id.tv_title31);
		title32View = (TextView) findViewById(R.id.tv_title32);
		title33View = (TextView) findViewById(R.id.tv_title33);
		content31View = (TextView) findViewById(R.id.tv_content31);
		content32View = (TextView) findViewById(R.id.tv_content32);
		content33View = (TextView) findViewById(R.id.tv_content33);
		individualInstructionsView = (TextView) findViewById(R.id.individualInstructionsTv);

		topLayout = (LinearLayout) findViewById(R.id.ll_top);
		codeLayout = (LinearLayout) findViewById(R.id.ll_code);

		changeSeatButton = (Button) findViewById(R.id.btn_change_seat);
		cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
		viewAllTipsView = (TextView) findViewById(R.id.view_all_usage_tips_tv);

		attentionView = (TextView) findViewById(R.id.attention);

		title1View = (TextView) findViewById(R.id.tv_title1);
		content1View = (TextView) findViewById(R.id.tv_content1);
		title2View = (TextView) findViewById(R.id.tv_title2);
		content2View = (TextView) findViewById(R.id.tv_content2);
		title3View = (TextView) findViewById(R.id.tv_title3);
		content3View = (TextView) findViewById(R.id.tv_content3);

		title21View = (TextView) findViewById(R.id.tv_title21);
		content21View = (TextView) findViewById(R.id.tv_content21);
		title22View = (TextView) findViewById(R.id.tv_title22);
		content22View = (TextView) findViewById(R.id.tv_content22);
		ffpTitleView = (TextView) findViewById(R.id.tv_title23);
		ffpNoView = (TextView) findViewById(R.id.tv_content23);

		aircorpNameView = (TextView) findViewById(R.id.tv_aircorp_name);
		aircorpImage = (ImageView) findViewById(R.id.iv_aircorp);

		flightNoView = (TextView) findViewById(R.id.tv_flight_no);
		flightDateView = (TextView) findViewById(R.id.tv_flight_date);
		deptAirportView = (TextView) findViewById(R.id.tv_dept_airport);
		destAirportView = (TextView) findViewById(R.id.tv_dest_airport);

		qrCodeImage = (ImageView) findViewById(R.id.iv_dimensionalCode);
		qrStatusImage = (ImageView) findViewById(R.id.qr_code_status);

		// Field captions are fixed strings set here rather than in the layout.
		title1View.setText("姓名");
		title2View.setText("舱位等级");
		title3View.setText("座位号");
		title21View.setText("登机时间");
		title22View.setText("登机口");
		ffpTitleView.setText("常客卡");
		title31View.setText("客票号");
		title32View.setText("登机序号");
		title33View.setText("安检通道号");

		// The listener fields are assigned in field initializers, which run before onCreate, so
		// they are non-null here.
		qrCodeImage.setOnClickListener(onQrClick);
		changeSeatButton.setOnClickListener(onChangeSeatClick);
		cancelSeatButton.setOnClickListener(onCancelSeatClick);
		viewAllTipsView.setOnClickListener(onViewAllTipsClick);
		legalNoticesView.setOnClickListener(onLegalClick);
		viewCabinView.setOnClickListener(onViewCabinClick);
		choosePeerView.setOnClickListener(onPeerClick);

		resetBackgrounds();
	}

	private void setupTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleRightView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.boarding_card));
		ImageView shareView = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		titleBar.setRightIcon(R.drawable.share_icon, R.drawable.home_title_bg_selector);
		// The same "104105" code is used for the share info in renderCardInfo.
		PermissionChecker.check(this, "104105", shareView);
		shareView.setOnClickListener(new ShareClickListener(this));

		// Listens for the acknowledgement action that answers the broadcast sent by
		// sendHuaweiWalletBroadcast.
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.huawei.imax.passbook.flight.ack");
		registerReceiver(huaweiAckReceiver, filter2);
	}

	/**
	 * Each server flag shows its view only when it equals 1; any other value hides it. A null
	 * cardInfo changes nothing.
	 */
	private void updateButtonVisibility(S2cShowCkiInfoNewNew cardInfo) {
		if (cardInfo != null) {
			if (cardInfo.getIsShowModifyAndCancelButton() == 1) {
				cancelSeatButton.setVisibility(View.VISIBLE);
				changeSeatButton.setVisibility(View.VISIBLE);
			} else {
				cancelSeatButton.setVisibility(View.GONE);
				changeSeatButton.setVisibility(View.GONE);
			}
			if (cardInfo.getBoardingPass() != null && cardInfo.getBoardingPass().getIsSupport() == 1) {
				totalUsageLayout.setVisibility(View.VISIBLE);
			} else {
				totalUsageLayout.setVisibility(View.GONE);
			}

			if(hasInstructions(cardInfo.getBoardingPass())){
				usageLayout.setVisibility(View.VISIBLE);
			}else{
				usageLayout.setVisibility(View.GONE);
			}

			if(cardInfo.getIsAllowedCabinSeat() == 1){
				viewCabinView.setVisibility(View.VISIBLE);
				viewCabinView.setText(cardInfo.getCabinSeatButtonDesc());
			}else{
				viewCabinView.setVisibility(View.GONE);
			}

			// The code area is shown only for a non-null pass code whose byte array has at least
			// one byte; an empty array hides it.
			if(cardInfo.getBoardingPass()==null||cardInfo.getBoardingPass().getBdPassCode()==null){
				codeLayout.setVisibility(View.GONE);
			}else{
				byte[] codeArray = cardInfo.getBoardingPass().getBdPassCode().toByteArray();
				if(codeArray!=null&&codeArray.length!=0){
					codeLayout.setVisibility(View.VISIBLE);
				}else{
					codeLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * True only for a non-null boarding pass with a non-null, non-empty instruction list.
	 */
	private boolean hasInstructions(S2cShowCkiInfoNewNew.BoardingPassBean boardingPassBean) {
		return boardingPassBean != null && boardingPassBean.getInstructions() != null && boardingPassBean.getInstructions().size()!=0;
	}

	/**
	 * Renders the boarding card from the check-in info.
	 */
	private void renderCardInfo(S2cShowCkiInfoNewNew showCkiInfo) {
		if (showCkiInfo == null) {
			return;
		}
		updateButtonVisibility(showCkiInfo);
		// disclaimer is updated only when a boarding pass is present, so it can carry over from
		// the previous render.
		if (showCkiInfo.getBoardingPass() != null) {
			disclaimer = showCkiInfo.getBoardingPass().getDisclaimer();
			shareHelper.setShareInfo(this, "104105", showCkiInfo.getBoardingPass().getShareInfo());
		}
		if (TextUtils.isEmpty(disclaimer)) {
			legalNoticesView.setVisibility(View.GONE);
		} else {
			legalNoticesView.setVisibility(View.VISIBLE);
		}

		peerList = showCkiInfo.getPeerList();
		// The picker appears only for two or more peers. With no name chosen yet, the first peer's
		// name becomes the default and the state becomes NAMED.
		if (peerList != null && peerList.size() >= 2) {
			choosePeerView.setVisibility(View.VISIBLE);
			// No peer name chosen before.
			if (peerNameState != STATE_PEER_NAMED) {
				String peerName = peerList.get(0).getPassengerName();
				choosePeerView.setText(peerName);
				peerNameState = STATE_PEER_NAMED;
			}
		} else {
			choosePeerView.setVisibility(View.GONE);
		}

		final BoardingPassBean boardingPassBean = showCkiInfo.getBoardingPass();
		if (boardingPassBean != null) {
			// renderInstructions returns early on an empty list, leaving any previously inflated
			// items in place.
			renderInstructions(usageContentLayout, boardingPassBean.getInstructions(), boardingPassBean.getIsSupportMap());
			BpDeadline bpDeadline = boardingPassBean.getBpDeadline();
			if (bpDeadline != null && !StringUtils.isEmpty(bpDeadline.desc, bpDeadline.time)) {
				deadlineLayout.setVisibility(View.VISIBLE);
				TextView tipsView = (TextView) deadlineLayout.findViewById(R.id.tips_tv);
				SpannableStringUtils.Builder builder = new SpannableStringUtils.Builder();
				// The deadline description and the time are joined into one spannable, gray
				// followed by green.
				builder.append(bpDeadline.desc).setForegroundColor(Color.parseColor("#5e5e5e")).append(bpDeadline.time).setForegroundColor(getResources().getColor(R.color.green_4f));
				tipsView.setText(builder.create());
			} else {
				deadlineLayout.setVisibility(View.GONE);
			}
			usageTipsView.setText(boardingPassBean.getTitle());
			if(boardingPassBean.getIsShowInstructions() == 1){
				individualInstructionsView.setVisibility(View.VISIBLE);
				individualInstructionsView.setText(boardingPassBean.getIndividualInstructions());
			}else{
				individualInstructionsView.setVisibility(View.GONE);
			}
		}

		// Announcement.
		if (StringUtils.isEmpty(showCkiInfo.getCheckinAttention())) {
			attentionLayout.setVisibility(View.GONE);
		} else {
			attentionLayout.setVisibility(View.VISIBLE);
			attentionView.setText(showCkiInfo.getCheckinAttention());
		}

		if (showCkiInfo.getCheckinTravelInfo() != null) {
			CheckinTravelInfoBean travelInfo = showCkiInfo.getCheckinTravelInfo();
			/*
			 * Airline information
			 */
			if (!StringUtils.isBlank(travelInfo.getFlightNo()) && travelInfo.getFlightNo().length() > 2) {
				aircorpNameView.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(travelInfo.getFlightNo().substring(0, 2)));
				AirlineLogoLoader.load(aircorpImage, travelInfo.getFlightNo().substring(0, 2).toLowerCase());
				// joinFlightNo appends the host flight number after "/" when it differs.
				String flightNo = joinFlightNo(travelInfo.getFlightNo(), travelInfo.getHostFltNum());

				flightNoView.setText(flightNo);
			}
			/*
			 * Journey information.
			 */
			if (!TextUtils.isEmpty(travelInfo.getFlightDate())) {
				flightDateView.setText(travelInfo.getFlightDate());
			}
			if (!TextUtils.isEmpty(travelInfo.getDeptCityName())) {
				// City and terminal are concatenated with no separator, for example "City" + "T2"
				// gives "CityT2".
				StringBuilder buf = new StringBuilder();
				buf.append(travelInfo.getDeptCityName());
				if (!TextUtils.isEmpty(travelInfo.getDeptTerminal())) {
					buf.append(travelInfo.getDeptTerminal());
				}
				deptAirportView.setText(buf.toString());
			}
			if (!TextUtils.isEmpty(travelInfo.getDestCityName())) {
				StringBuilder buf = new StringBuilder();
				buf.append(travelInfo.getDestCityName());
				if (!TextUtils.isEmpty(travelInfo.getDestTerminal())) {
					buf.append(travelInfo.getDestTerminal());
				}
				destAirportView.setText(buf.toString());
			}
			/*
			 * Boarding
			 */
			setTextOrDash(content21View, travelInfo.getBdTime());
			setTextOrDash(content22View, travelInfo.getBdGate());
		}
		if (showCkiInfo.getPassengerInfo() != null) {
			PassengerInfoBean passenger = showCkiInfo.getPassengerInfo();
			/*
			 * Passenger information.
			 */
			setTextOrDash(content1View, passenger.getPassengerName());
			setTextOrDash(content2View, passenger.getCabin());
			setTextOrDash(content3View, passenger.getSeatNo());
			setTextOrDash(ffpNoView, passenger.getFfpNo());
			if (!StringUtils.isEmpty(showCkiInfo.getPassengerInfo().getFfpLevel())) {
				ffpTitleView.setText("常客卡" + "|" + showCkiInfo.getPassengerInfo().getFfpLevel());
			} else {
				ffpTitleView.setText("常客卡");
			}
			// The ticket number is set as-is, without the "--" fallback used for the other fields.
			content31View.setText(passenger.getTktNo());
		}
		if (showCkiInfo.getBoardingPass() != null) {
			// INVISIBLE keeps the title's space in the row, so the other columns do not shift.
			if (TextUtils.isEmpty(showCkiInfo.getBoardingPass().getSecurityChannel())) {
				title33View.setVisibility(View.INVISIBLE);
				content33View.setText("");
			} else {
				title33View.setVisibility(View.VISIBLE);
				content33View.setText(showCkiInfo.getBoardingPass().getSecurityChannel());
			}
			content32View.setText(showCkiInfo.getBoardingPass().getBoardingNo());
		}
		/*
		 * 2D code, its refresh and the wallet button.
		 */
		if (showCkiInfo.getBoardingPass() != null && showCkiInfo.getBoardingPass().getBdPassCode() != null && showCkiInfo.getPassengerInfo() != null) {
			byte[] compressedCodeBitmap = showCkiInfo.getBoardingPass().getBdPassCode().toByteArray();
			if (compressedCodeBitmap != null && compressedCodeBitmap.length >= 0) {
				// Screen brightness is raised to 200 through ScreenUtil while the code is shown.
				ScreenUtil.setBrightness(this, 200);
				// BitmapFactory.decodeByteArray returns null for undecodable bytes, which leaves
				// the image view empty.
				codeBitmap = BitmapFactory.decodeByteArray(compressedCodeBitmap, 0, compressedCodeBitmap.length);
				qrCodeImage.setVisibility(View.VISIBLE);
				qrCodeImage.setImageBitmap(codeBitmap);

				if (!StringUtils.isEmpty(showCkiInfo.getBoardingPass().getStatusImgUrl())) {
					qrStatusImage.setVisibility(View.VISIBLE);
					ImageDownloader.download(showCkiInfo.getBoardingPass().getStatusImgUrl(), qrStatusImage);
				} else {
					qrStatusImage.setVisibility(View.GONE);
				}

				startCodeRefresh(showCkiInfo);
				// The click listener is attached only when the button is made visible.
				if (walletImportEnabled) {
					addToWalletButton.setVisibility(View.VISIBLE);
					addToWalletButton.setOnClickListener(onAddWalletClick);
				}
			} else {
				qrCodeImage.setVisibility(View.GONE);
				titleRightView.setVisibility(View.INVISIBLE);

				qrCodeImage.setVisibility(View.INVISIBLE);
				titleRightView.setVisibility(View.INVISIBLE);
			}
		} else {
			// Without a code, the passbook section is hidden and the top block gets the
			// rounded-bottom background, so it ends the card.
			findViewById(R.id.ll_passbook).setVisibility(View.GONE);
			topLayout.setBackground(getResources().getDrawable(R.drawable.white_bottom_round_conner_bg));
			qrCodeImage.setVisibility(View.GONE);
			titleRightView.setVisibility(View.INVISIBLE);

			qrCodeImage.setVisibility(View.INVISIBLE);
			titleRightView.setVisibility(View.INVISIBLE);
		}
		resetBackgrounds();
	}

	/**
	 * Requires the passenger info and travel info to be non-null once the boarding pass is
	 * present, since both are read without checks.
	 */
	private void startCodeRefresh(S2cShowCkiInfoNewNew showCkiInfo) {
		if (showCkiInfo == null || showCkiInfo.getBoardingPass() == null) {
			return;
		}

		refreshInterval = showCkiInfo.getBoardingPass().getRefreshInteval() * 1000;
		// Stopping first keeps a schedule from the previous card from running alongside the new
		// one on the shared helper.
		codeRefresher.stop();
		codeRefresher.init(this, showCkiInfo.getPassengerInfo().getTktNo(), showCkiInfo.getPassengerInfo().getCoupon(), showCkiInfo
				.getCheckinTravelInfo().getDeptCode(), refreshInterval);
		// The keys tell the helper which views to update with refreshed status and
		// security-channel data.
		codeRefresher.bindView("SecurityChapterIv", qrStatusImage);
		codeRefresher.bindView("SecurityPassageTv", content33View);
		codeRefresher.bindView("SecurityPassageTitleTv", title33View);
		codeRefresher.start();
	}

	/**
	 * Null or empty text becomes "--".
	 */
	private void setTextOrDash(TextView textView, String text) {
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		} else {
			textView.setText("--");
		}
	}

	/**
	 * "AB12" and "CD34" give "AB12/CD34", and equal numbers give "AB12". When StringUtils.isEmpty
	 * reports the pair as empty, flightNo1 is returned alone.
	 */
	private String joinFlightNo(String flightNo1, String flightNo2) {
		return StringUtils.isEmpty(flightNo1, flightNo2) || flightNo1.equals(flightNo2) ? flightNo1 : flightNo1 + "/" + flightNo2;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The helper is a shared instance, so it is stopped whenever the page leaves the
		// foreground.
		if (codeRefresher != null) {
			codeRefresher.stop();
		}
		netHelper.removeBroadcastReceiver(this);
	}

	/**
	 * Android calls onRestart before onResume, so this restarts the code from the old cardInfo
	 * until onResume's reload replaces it.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		startCodeRefresh(cardInfo);

		// When a peer has been removed, reset the name state for default display.
		if (peerRemoved == 1) {
			peerRemoved = 0;
			peerNameState = STATE_PEER_UNNAMED;
		}

		resetBackgrounds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new NetHelper is built on each resume to match the receiver removed in onPause.
		initNetHelper();
		refresh();
		resetBackgrounds();
	}

	/**
	 * Resets the background color of the usage layouts to white.
	 */
	final void resetBackgrounds() {
		if (usageLayout != null) {
			usageLayout.setBackgroundColor(Color.WHITE);
		}

		if (usageContentLayout != null) {
			usageContentLayout.setBackgroundColor(Color.WHITE);
		}

		if (totalUsageLayout != null) {
			totalUsageLayout.setBackgroundColor(Color.WHITE);
		}

	}

	/**
	 * MYURLSpan for map clickable text.
	 */
	@SuppressLint("ParcelCreator")
	private class MYURLSpan extends URLSpan {

		public MYURLSpan(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(final TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#3b99ff"));
			ds.setUnderlineText(true);
		}

		@Override
		public void onClick(View widget) {

			S2cAirportIndoorMapBean mapParam = new S2cAirportIndoorMapBean();
			mapParam.setCityCode(boardingPassRequest.getDeptCode());
			mapParam.setType(3);

			AirportBusinessNavigator.openIndoorMap(BoardingCardActivityCurrent.this, mapParam, (Serializable) cardInfo.getBoardingPass().getMapList());

		}

	}

	/**
	 * A null cardInfo gives an empty request. Otherwise travel and passenger fields are copied
	 * where present, with the passenger name in both the first-name and last-name fields, and
	 * mobile and token set to empty strings.
	 */
	private C2sGetCheckInSMS buildSmsRequest(S2cShowCkiInfoNewNew cardInfo) {
		C2sGetCheckInSMS smsRequest;
		if (cardInfo == null) {
			smsRequest = new C2sGetCheckInSMS();
		} else {

			CheckinTravelInfoBean travelInfoBean = cardInfo.getCheckinTravelInfo();
			PassengerInfoBean passengerInfoBean = cardInfo.getPassengerInfo();

			smsRequest = new C2sGetCheckInSMS();
			if (travelInfoBean != null) {
				smsRequest.setAirline(travelInfoBean.getAirline());
				smsRequest.setDeptCode(travelInfoBean.getDeptCode());
				smsRequest.setDestCode(travelInfoBean.getDestCode());
				smsRequest.setFlightDate(travelInfoBean.getFlightDate());
				smsRequest.setFlightNo(travelInfoBean.getFlightNo());
			}

			if (passengerInfoBean != null) {
				smsRequest.setCoupon(passengerInfoBean.getCoupon());
				smsRequest.setFirstName(passengerInfoBean.getPassengerName());
				smsRequest.setLastName(passengerInfoBean.getPassengerName());
				smsRequest.setTktNo(passengerInfoBean.getTktNo());
			}
			smsRequest.setMobile("");
			smsRequest.setToken("");
		}
		return smsRequest;
	}

	/**
	 * Both registrations made during creation are undone here; the code bitmap is recycled after
	 * super.onDestroy, and only if it is not already recycled.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		unregisterReceiver(huaweiAckReceiver);
		super.onDestroy();
		
		if(codeBitmap != null && !codeBitmap.isRecycled()){
			codeBitmap.recycle();
		}
	}

	/**
	 * 把图片以PNG压缩格式压缩为一个字节数组
	 */
	private static byte[] compressToPng(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * seatRequest is created here once and reused by each changeSeat call.
	 */
	private void readIntentData() {
		seatRequest = new C2sChangeSeat();

		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("request_data")) {
				boardingPassRequest = (C2sBoardingPass) getIntent().getExtras().get("request_data");
			}
			// This branch needs both a request and a user nickname; a request without a nickname
			// falls through to the "data" extra branch.
			if (boardingPassRequest != null && AppContext.userInfo.getPnickname() != null) {
				selectSinglePassenger(boardingPassRequest);

				// The passbook lookup key strips hyphens from the ticket, for example "999-123"
				// becomes "999123", together with the coupon and nickname.
				if (SqliteActivityAdapter.getInstance().searchPassbookBean(
						boardingPassRequest.getTktNo().replaceAll("-", ""), boardingPassRequest.getCoupon(), AppContext.userInfo.getPnickname()) == null)
					walletImportEnabled = true;
				walletImportEnabled = true;
			} else {
				S2cBoardingPass s2cBoardingPass = (S2cBoardingPass) getIntent().getExtras().getSerializable("data");
				if (s2cBoardingPass != null && s2cBoardingPass.getS2ctravelSub() != null) {
					// Only the first travel segment of the "data" extra is consulted.
					S2cTravelSub travelSub = s2cBoardingPass.getS2ctravelSub()[0];

					if (SqliteActivityAdapter.getInstance().searchPassbookBean(
							travelSub.getPflytknum().replaceAll("-", ""), travelSub.getPcoupon(), AppContext.userInfo.getPnickname()) == null)
						walletImportEnabled = true;
					walletImportEnabled = true;
				}

				checkHuaweiWallet();
			}
		}
	}

	/**
	 * Seeds selectedPeer from the request and marks the name as chosen, so renderCardInfo keeps
	 * this passenger's name rather than defaulting to the first peer.
	 */
	private void selectSinglePassenger(C2sBoardingPass boardingPassRequest) {
		selectedPeer = new S2cShowCkiInfoNewNew.Peer();
		selectedPeer.setTktNo(boardingPassRequest.getTktNo());
		selectedPeer.setCoupon(boardingPassRequest.getCoupon());
		selectedPeer.setPassengerName(boardingPassRequest.getPassengerName());
		choosePeerView.setText(selectedPeer.getPassengerName());
		peerNameState = STATE_PEER_NAMED;
	}

	/**
	 * Loads the card from the server or from the offline data.
	 */
	final void refresh() {
		sourceType = getNetworkType();
		if (sourceType == SOURCE_SERVER) {
			requestCheckInInfo();
		} else if (sourceType == SOURCE_OFFLINE) {
			loadOfflineCard(boardingPassRequest);
		}
	}

	private void initRefresher() {
		codeRefresher = BoardingPassHelper.getInstance();
	}

	private void requestCheckInInfo() {
		// An empty label resets the state so that renderCardInfo fills in the default first peer
		// name.
		if (choosePeerView.getText() == null || StringUtils.isEmpty(choosePeerView.getText().toString())) {
			peerNameState = STATE_PEER_UNNAMED;
		}

		OkHttpWrapper okHttp = new OkHttpWrapper(BoardingCardActivityCurrent.this);
		okHttp.setCallBack(new CheckInInfoCallback(this));

		// Sends the current boardingPassRequest; CheckInInfoCallback handles the response.
		okHttp.request(S2cShowCkiInfoNewNew.class, "1400017", true,boardingPassRequest, 3, "2.0");
	}

	/**
	 * Uses the offline data when the network type is 2.
	 * 
	 * @return data source type.
	 */
	private int getNetworkType() {
		return NetworkUtil.getNetworkType((Context) this) == 2 ? SOURCE_OFFLINE : SOURCE_SERVER;
	}

	/**
	 * Missing stored data, or stored data without check-in info, closes the page; a null request
	 * does nothing.
	 */
	private void loadOfflineCard(C2sBoardingPass c2sBoardingPass) {
		if (c2sBoardingPass != null) {

			BoardingCardOfflineData offlineData = BoardingCardOfflineStore.load(c2sBoardingPass);

			if (offlineData != null) {
				cardInfo = offlineData.getS2cShowCkiInfoNewNew();
				if (cardInfo != null) {
					renderCardInfo(cardInfo);
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
	}

	// -----------------------popup list-----------------------//
	private void showPeerMenu(List<Peer> passengerList) {
		if (passengerList == null || passengerList.size() == 0) {
			return;
		}

		if (peerPopup != null && peerPopup.isShowing()) {
			dismissPopupDelayed(peerPopup);
			return;
		}

		// Names keep the order of passengerList, so a menu position matches the peer at the same
		// index.
		peerNames = new ArrayList<String>();
		for (Peer peerObject : passengerList) {
			peerNames.add(peerObject.getPassengerName());
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.bubble_list, null);
		bubbleMenu = (BubbleMenuView) contentView.findViewById(R.id.bubble_list_viewgroup);
		bubbleMenu.setupNameList(peerNames, new PeerSelectListener(this));

		peerPopup = new PopupWindow(getBaseContext());
		peerPopup.setContentView(bubbleMenu);
		peerPopup.setOutsideTouchable(true);
		peerPopup.setBackgroundDrawable(new ColorDrawable());
		// Dropped 40 pixels below the picker label, then the window is dimmed to alpha 0.4.
		peerPopup.showAsDropDown(choosePeerView, 0, 40);

		peerPopup.setOnDismissListener(new PeerPopupDismissListener(this));

		setWindowAlpha(DIM_WINDOW_MODE);
	}

	private void dismissPopupDelayed(final PopupWindow menu) {
		new Handler().postDelayed(new DismissPopupRunnable(this, menu), 200);
	}

	/**
	 * Copies the selected peer's coupon, name and ticket into the request only when peers exist;
	 * selectedPeer must be non-null by then.
	 */
	final void applySelectedPeer() {
		if (peerList != null && peerList.size() != 0) {
			boardingPassRequest.setCoupon(selectedPeer.getCoupon());
			boardingPassRequest.setPassengerName(selectedPeer.getPassengerName());
			boardingPassRequest.setTktNo(selectedPeer.getTktNo());
		}
	}

	/**
	 * Returns the first peer whose name matches exactly, so with duplicate names the earliest one
	 * wins. A null list, an empty name or no match gives a new empty Peer rather than null.
	 */
	private Peer findPeerByName(String passengerName) {
		if (peerList == null || StringUtils.isEmpty(passengerName)) {
			return new S2cShowCkiInfoNewNew.Peer();
		}

		for (Peer peerObject : peerList) {
			if (passengerName.equals(peerObject.getPassengerName())) {
				return peerObject;
			}
		}

		return new S2cShowCkiInfoNewNew.Peer();
	}

	/**
	 * DIM_WINDOW_MODE sets the window alpha to 0.4; any other mode restores 1.0.
	 */
	private void setWindowAlpha(int mode) {
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		if (mode == DIM_WINDOW_MODE) {
			windowParams.alpha = (float) 0.4;
		} else {
			windowParams.alpha = (float) 1;
		}
		getWindow().setAttributes(windowParams);

	}

	/**
	 * Go to the cancel page by Android WebView.
	 */
	private void openCancelSeatPage() {
		StringBuilder builder = new StringBuilder();
		// GPS包含软硬件开关，需要同时判断来自硬件的权限和软件的配置开关
		if (AppUtils.isLocationAuthorized(this) && AppUtils.isGpsEnabled(BoardingCardActivityCurrent.this)) {
			AppUtils.requestLocation(BoardingCardActivityCurrent.this, 300);
		} else {
			checkGpsPermission();
			return;
		}
		if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getPwUrl())) {

			String longitude = PreferenceStorage.getString("LONGITUDE", "");
			String latitude = PreferenceStorage.getString("LATITUDE", "");

			// Missing coordinates are only reported through Logger.upload; the URL is still built,
			// with empty X and Y values.
			if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
				Logger.upload(this, 3, "BoardingCardActivityCurrent.cancelCki");
			}

			// Coordinates are appended as parameters, for example pwUrl + "&X=116.3&Y=39.9".
			builder.append(cardInfo.getPwUrl()).append("&").append("X=").append(longitude).append("&").append("Y=").append(latitude);

			Intent intent = new Intent(BoardingCardActivityCurrent.this, WebViewActivity.class);
			Logger.debug("cancel_cki_url", builder.toString());
			intent.putExtra("url", builder.toString());
			intent.putExtra("title", "取消选座");
			startActivity(intent);
		}
	}

	/**
	 * Mobile, SMS code and token come from the caller; the check-in id comes from
	 * boardingPassRequest, which must be non-null.
	 */
	private void requestCancelCki(String mobile, String smsCode, String token) {
		C2sCancelInternationalCki cancelCki = new C2sCancelInternationalCki();
		cancelCki.setMobile(mobile);
		cancelCki.setSmsCode(smsCode);
		cancelCki.setToken(token);
		cancelCki.setCheckinId(boardingPassRequest.getCheckinId());
		CancelCkiCallback callBack = new CancelCkiCallback(this);
		OkHttpWrapper okHttp = new OkHttpWrapper(BoardingCardActivityCurrent.this);
		okHttp.setCallBack(callBack);
		okHttp.request(S2cCancelInternationalCki.class, "1400019", true,cancelCki);
	}

	/**
	 * A null response is ignored. errCode 0 clears the offline copy before the success dialog; any
	 * other code shows a dialog only when an error message is present.
	 */
	private void handleCancelResult(S2cCancelInternationalCki s2c) {
		if (s2c != null) {
			if (s2c.getErrCode() == 0) {
				clearOfflineData();
				DialogUtil2.showDialog(BoardingCardActivityCurrent.this, null, "取消成功", "确定", null, new CancelSuccessListener(this),
						null);
			} else {
				if (!TextUtils.isEmpty(s2c.getErrMsg())) {
					DialogUtil2.showDialog(BoardingCardActivityCurrent.this, null, s2c.getErrMsg(), "确定",
							null, new CancelErrorListener(this), null);
				}
			}
		}
	}

	/*
	 * ---------------------------------- GPS Permission Way ----------------------------------
	 */
	/**
	 * 检查GPS权限
	 */
	private void checkGpsPermission() {
		try {
			if (!AppUtils.isGpsEnabled(BoardingCardActivityCurrent.this)) {// 判断是否已经打开GPS开关

				// 未开启
				DialogUtil2.showDialog(BoardingCardActivityCurrent.this, getResources().getString(R.string.open_gps_title),
						getResources().getString(R.string.open_gps_content), getResources().getString(R.string.open_gps_setting_btn),
						getResources().getString(R.string.cancel), new OpenGpsSettingListener(this), null);
			} else {
				// 已开启GPS开关，但是未同意授权使用GPS服务
				if (!AppUtils.isLocationAuthorized(BoardingCardActivityCurrent.this)) {
					DialogUtil2.showDialog(BoardingCardActivityCurrent.this, getResources()
							.getString(R.string.open_gps_auth_title), getResources().getString(R.string.open_gps_auth_content), getResources()
							.getString(R.string.open_gps_setting_btn), getResources().getString(R.string.cancel), new OpenGpsAuthListener(this), null);
				} else {
					// 打开GPS Provider
					AppUtils.openGpsProvider(BoardingCardActivityCurrent.this);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires the modify flag to equal 1. Foreign flights go to phone validation when an SMS code
	 * is needed and to passenger details otherwise; other flights open the live seat map.
	 */
	final void changeSeat() {
		Intent intent = new Intent();

		if (cardInfo == null)
			return;

		if (cardInfo.getIsAllowedModifySeat() == 1) {
			CheckinTravelInfoBean checkinTravelInfo = cardInfo.getCheckinTravelInfo();
			if (checkinTravelInfo != null && checkinTravelInfo.isForeign()) {
				if (checkinTravelInfo.isNeedSMSCode()) {
					goValidatePhoneForSeat(cardInfo);
				} else {
					goPassengerDetail(cardInfo);
				}
			} else {
				intent.setClass(BoardingCardActivityCurrent.this, CkiLiveSeatMapActivity.class);
				intent.putExtra("resource", 2);
				// 拼接c2sSeatInfo
				if (null != cardInfo && null != cardInfo.getPassengerInfo()) {
					seatRequest.setSelectedSeatNum((cardInfo.getPassengerInfo().getSeatNo()));
					seatRequest.setPassengerName(cardInfo.getPassengerInfo().getPassengerName());
					seatRequest.setCoupon(cardInfo.getPassengerInfo().getCoupon());
					// Travel info is read without a null check in this branch, so it must be
					// present when passenger info is.
					seatRequest.setDeptCode(cardInfo.getCheckinTravelInfo().getDeptCode());
					seatRequest.setFlightDate(cardInfo.getCheckinTravelInfo().getFlightDate());
					seatRequest.setDestCode(cardInfo.getCheckinTravelInfo().getDestCode());
					seatRequest.setFlightNo(cardInfo.getCheckinTravelInfo().getFlightNo());
					seatRequest.setTktNum(cardInfo.getPassengerInfo().getTktNo());
				}
				// seatRequest is the instance made in readIntentData, refilled on each call.
				intent.putExtra("c2sSeatInfo", seatRequest);
				intent.putExtra("mainPassengerInfo", cardInfo.getMainPassengerInfo());
				startActivity(intent);
			}

		} else {
			showToast(cardInfo.getReasonOfNotAllowedModify());
		}

	}

	/**
	 * Passes IsChangeSeat true, where onCancelClick passes isCancelCki true to the same page.
	 */
	private void goValidatePhoneForSeat(S2cShowCkiInfoNewNew cardInfo) {

		Intent intent = new Intent();
		intent.setClass(BoardingCardActivityCurrent.this, ValidatePhoneNumberActivity.class);
		CheckInInterParam checkInInterParam = buildCheckInParam(cardInfo);

		intent.putExtra("C2sGetCheckInSMS", buildSmsRequest(cardInfo));
		intent.putExtra("IsChangeSeat", true);
		intent.putExtra("isShowAuthCode", cardInfo.getCheckinTravelInfo().isShowAuthCode());
		intent.putExtra("CheckInInterParam", checkInInterParam);
		startActivity(intent);

	}

	/**
	 * Forwards this page's "source" extra, defaulting to 1 when it is absent.
	 */
	private void goPassengerDetail(S2cShowCkiInfoNewNew cardInfo) {
		Intent intent = new Intent();
		intent.setClass(BoardingCardActivityCurrent.this, CheckInfoPassengerDetailActivity.class);

		CheckInInterParam checkInInterParam = buildCheckInParam(cardInfo);

		intent.putExtra("CheckInInterParam", checkInInterParam);
		intent.putExtra("CAInternational", false);
		intent.putExtra("source", getIntent().getIntExtra("source", 1));
		intent.setClass(BoardingCardActivityCurrent.this, CheckInfoPassengerDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * Reads the check-in id from boardingPassRequest even when travel or passenger info is
	 * missing, so that request must be non-null.
	 */
	private CheckInInterParam buildCheckInParam(S2cShowCkiInfoNewNew cardInfo) {
		CheckInInterParam checkInInterParam;
		if (cardInfo == null) {
			checkInInterParam = new CheckInInterParam();
		} else {

			CheckinTravelInfoBean travelInfoBean = cardInfo.getCheckinTravelInfo();
			PassengerInfoBean passengerInfoBean = cardInfo.getPassengerInfo();

			checkInInterParam = new CheckInInterParam();
			checkInInterParam.setAirActivityId("");
			checkInInterParam.setSmsCode("");
			checkInInterParam.setAllowChange(true);
			checkInInterParam.setCheckinId(boardingPassRequest.getCheckinId());
			checkInInterParam.setMainPassengerInfo(cardInfo.getMainPassengerInfo());
			if (travelInfoBean != null) {
				checkInInterParam.setAirline(travelInfoBean.getAirline());
				checkInInterParam.setFlightNo(travelInfoBean.getFlightNo());
				checkInInterParam.setDeptCode(travelInfoBean.getDeptCode());
				checkInInterParam.setDestCode(travelInfoBean.getDestCode());
				checkInInterParam.setFlightDate(travelInfoBean.getFlightDate());
			}
			if (passengerInfoBean != null) {
				checkInInterParam.setTktNo(passengerInfoBean.getTktNo());
				checkInInterParam.setSelectedSeatNum(passengerInfoBean.getSeatNo());
				checkInInterParam.setCoupon(passengerInfoBean.getCoupon());
			}
		}
		return checkInInterParam;
	}

	/**
	 * Needs the cancel flag to equal 1 and travel info to be present. Domestic flights open the
	 * web cancel page, foreign flights needing an SMS code go to phone validation, and the rest
	 * cancel directly with empty mobile, code and token.
	 */
	final void onCancelClick() {

		if (cardInfo == null)
			return;

		if (cardInfo.getIsAllowedCancel() == 1 && cardInfo.getCheckinTravelInfo() != null) {
			if (cardInfo.getCheckinTravelInfo() != null && !cardInfo.getCheckinTravelInfo().isForeign()) {
				openCancelSeatPage();
			} else if (cardInfo.getCheckinTravelInfo() != null && cardInfo.getCheckinTravelInfo().isForeign()
					&& cardInfo.getCheckinTravelInfo().isNeedSMSCode()) {

				Intent intent = new Intent();

				C2sGetCheckInSMS c2sGetCheckInSMS = buildSmsRequest(cardInfo);

				CheckInInterParam checkInInterParam = buildCheckInParam(cardInfo);

				intent.putExtra("C2sGetCheckInSMS", c2sGetCheckInSMS);
				intent.putExtra("CheckInInterParam", checkInInterParam);
				intent.putExtra("isCancelCki", true);
				intent.putExtra("isShowAuthCode", cardInfo.getCheckinTravelInfo().isShowAuthCode());
				intent.setClass(BoardingCardActivityCurrent.this, ValidatePhoneNumberActivity.class);

				startActivity(intent);
			} else {
				requestCancelCki("", "", "");
			}
		} else {
			showToast(cardInfo.getReasonOfNotAllowedModify());
		}

	}

	private void showToast(String message) {
		ToastUtil.showToast(this, message);
	}

	/**
	 * These listeners take the activity in their constructors and are created in field
	 * initializers, ahead of bindViews.
	 */
	private TextView viewAllTipsView;
	private View.OnClickListener onPeerClick = new PeerClickListener(this);
	private View.OnClickListener onLegalClick = new LegalNoticesClickListener(this);
	private View.OnClickListener onViewCabinClick = new ViewCabinClickListener(this);
	private View.OnClickListener onViewAllTipsClick = new ViewAllTipsClickListener(this);
	private View.OnClickListener onAddWalletClick = new AddToWalletClickListener(this);
	private View.OnClickListener onChangeSeatClick = new ChangeSeatClickListener(this);
	private View.OnClickListener onCancelSeatClick = new CancelSeatClickListener(this);
	private View.OnClickListener onQrClick = new QrCodeClickListener(this);

	/**
	 * Offers the wallet dialog only when Build.DEVICE and Build.BRAND equal the two given values.
	 */
	private void checkHuaweiWallet() {
		if (Build.DEVICE.equals("HWNTS") && Build.BRAND.equals("HONOR")) {
			showHuaweiWalletDialog();
		}
	}

	/**
	 * The preference key is ticket number plus coupon, for example "999123" and "1" give
	 * "9991231", and the dialog appears only when nothing is stored there. Requires cardInfo with
	 * passenger info.
	 */
	final void showHuaweiWalletDialog() {
		if (TextUtils.isEmpty(PreferenceStorage.getString(cardInfo.getPassengerInfo().getTktNo() + boardingPassRequest.getCoupon(), ""))) {
			DialogUtil2.showDialog(this, getString(R.string.huawei_wallet_title), getString(R.string.huawei_wallet_tips), "导入", "取消",
					new HuaweiWalletImportListener(this), null);
		}
	}

	/**
	 * Asks for the passbook for the current request's ticket and coupon; PassbookCallback handles
	 * the reply.
	 */
	final void requestPassbook() {
		C2sGetPassbook passbookRequest = new C2sGetPassbook();
		passbookRequest.setTktNo(boardingPassRequest.getTktNo());
		passbookRequest.setCoupon(boardingPassRequest.getCoupon());
		OkHttpWrapper okHttp = new OkHttpWrapper(BoardingCardActivityCurrent.this);
		okHttp.setCallBack(new PassbookCallback(this));
		okHttp.request(S2cGetPkPass.class, "1401002", true,passbookRequest, 3, "2.0");
	}

	/**
	 * Uses the application context, not the activity, and reads the seat from cardInfo, which must
	 * carry passenger info.
	 */
	final void recordHuaweiWallet() {
		C2sRecordHuaweiWallet c2s = new C2sRecordHuaweiWallet();
		c2s.setFlightDate(boardingPassRequest.getFlightDate());
		c2s.setFlightNo(boardingPassRequest.getFlightNo());
		c2s.setSeatNo(cardInfo.getPassengerInfo().getSeatNo());
		OkHttpWrapper okHttp = new OkHttpWrapper(getApplicationContext());
		okHttp.setCallBack(new RecordHuaweiWalletCallback(this));
		okHttp.request(S2cRecordHuaweiWallet.class, "1401003", false,c2s, 3);
	}

	final void sendHuaweiWalletBroadcast() {
		if (cardInfo != null && cardInfo.getBoardingPass() != null && cardInfo.getBoardingPass().getBdPassCode() != null) {
			byte[] compressedCodeBitmap = cardInfo.getBoardingPass().getBdPassCode().toByteArray();
			// The raw code bytes are sent Base64-encoded inside the JSON.
			String codeBase64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(compressedCodeBitmap));

			Intent intent = new Intent();// 创建Intent对象
			intent.setAction("com.huawei.imax.passbook.flight");

			JsonObject flightInfo = new JsonObject();
			flightInfo.addProperty("flightNo", boardingPassRequest.getFlightNo());
			flightInfo.addProperty("flightDate", boardingPassRequest.getFlightDate());
			flightInfo.addProperty("passengerName", boardingPassRequest.getPassengerName());
			flightInfo.addProperty("seatNo", cardInfo.getPassengerInfo().getSeatNo());
			flightInfo.addProperty("boardingGate", cardInfo.getCheckinTravelInfo().getBdGate());
			flightInfo.addProperty("boardingTime", cardInfo.getCheckinTravelInfo().getBdTime());
			flightInfo.addProperty("boardingPass", codeBase64);
			flightInfo.addProperty("description", cardInfo.getBoardingPass().getGuideUrl());
			// The same guide URL goes out twice: plain as the description and URI-encoded as
			// descriptionUrl.
			flightInfo.addProperty("descriptionUrl", Uri.encode(cardInfo.getBoardingPass().getGuideUrl()));
			flightInfo.addProperty("deptCode", boardingPassRequest.getDeptCode());
			flightInfo.addProperty("destCode", boardingPassRequest.getDestCode());

			intent.putExtra("flightInfo", flightInfo.toString());
			// reqId is ticket plus coupon, the same concatenation used as the preference key in
			// showHuaweiWalletDialog.
			intent.putExtra("reqId", boardingPassRequest.getTktNo() + boardingPassRequest.getCoupon());
			Logger.info("HuaweiUtil", "sendBroadCast" + " " + "action:com.huawei.imax.passbook.flight");
			HuaweiUtil.sendToSystemReceivers(this, intent);
		}
	}

	/**
	 * Looks for a favorites row titled with the passbook string in two launcher providers. A match
	 * in the first skips the second, and the first cursor is closed before the second query; any
	 * exception is printed and leaves the result false.
	 */
	private boolean isPassbookShortcutInstalled() {
		String url = "content://com.android.launcher.settings/favorites?notify=true";
		String url2 = "content://com.android.launcher2.settings/favorites?notify=true";
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(Uri.parse(url), new String[] { "title" }, "title=?", new String[] { getString(R.string.passbook) },
					null);
			if (cursor != null && cursor.moveToNext()) {
				result = true;
			} else {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
				cursor = getContentResolver().query(Uri.parse(url2), new String[] { "title" }, "title=?",
						new String[] { getString(R.string.passbook) }, null);
				if (cursor != null && cursor.moveToNext()) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Sends the install-shortcut broadcast only when no passbook shortcut is found. The shortcut
	 * opens PassbookListActivity with uintype 0, and "duplicate" is set to false.
	 */
	final void addPassbookShortcut() {
		if (!isPassbookShortcutInstalled()) {
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.setClassName(this, PassbookListActivity.class.getName());
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent.putExtra("uintype", 0);

			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.passbook));
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.passbook_icon));
			intent.putExtra("duplicate", false);
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			sendOrderedBroadcast(intent, null);
		}
	}

	/**
	 * 填充使用说明和温馨提示item
	 * 
	 * @param layout
	 *            填充该值传入的布局中
	 */
	private void renderInstructions(ViewGroup layout, List<Instruction> infos, int isSupportMap) {
		// UMEImageSpan is initialised before the empty check, so it runs even when nothing is
		// rendered.
		UMEImageSpan.init(getApplicationContext());

		if (infos == null || infos.size() == 0 || layout == null) {
			return;
		}

		// Old items are removed so that a re-render does not append a second copy.
		layout.removeAllViews();

		for (int i = 0; i < infos.size(); i++) {
			final Instruction instruction = infos.get(i);

			// 填充视图
			View view = LayoutInflater.from(BoardingCardActivityCurrent.this.getBaseContext()).inflate(R.layout.boarding_card_usage_tips_item,
					null);
			ImageView tipsImage = (ImageView) view.findViewById(R.id.tips_iv);
			TextView markView = (TextView) view.findViewById(R.id.mark_tv);
			TextView tipsView = (TextView) view.findViewById(R.id.tips_tv);

			ImageDownloader.download(instruction.image, tipsImage);

			// Items are numbered from 1: index 0 shows "1".
			markView.setText(i + 1 + "");

			SpannableStringUtils.Builder builder = new SpannableStringUtils.Builder();

			if (instruction.desBlocks != null) {
				for (DesBlock desBlock : instruction.desBlocks) {
					if (isSupportMap == 1) {
						builder.append(desBlock.text).setForegroundColor(Color.parseColor(StringUtils.formatColor(desBlock.color)));
						// With map support on, a block containing the fixed marker phrase also
						// gets a MYURLSpan, so tapping it opens the indoor map.
						if(desBlock.text.contains("点击查看地图")) {
							builder.setClickSpan(new MYURLSpan(""));
						}
					} else {
						builder.append(desBlock.text).setForegroundColor(Color.parseColor(StringUtils.formatColor(desBlock.color)));
					}
				}
			}

			// LinkMovementMethod is what lets the click span receive taps.
			tipsView.setMovementMethod(LinkMovementMethod.getInstance());
			tipsView.setText(builder.create());
			layout.addView(view);
		}
	}

	@Subscribe
	public void onEventMainThread(FinishEvent event) {
		// Only type 1 closes this page; other types are ignored.
		if (event.type == 1) {
			finish();
		}
	}

	@Subscribe
	public void onEventMainThread(CancelCkiEvent event) {
		Logger.debug("CancelCKI Flag", "Return To Boarding Card");
		// Only an event flagged as cancelled removes the current peer.
		if (event != null && event.cancelled) {
			removeCancelledPeer();
		}
	}

	/**
	 * Deletes the offline copy first. With more than one peer, the selected peer is removed by
	 * name, the first remaining peer becomes selected and is written into the request, and
	 * peerRemoved is set for onRestart; with one peer or none, the page closes.
	 */
	private void removeCancelledPeer() {
		// Remove page cache.
		clearOfflineData();

		if (peerList != null && peerList.size() > 1) {
			// Remove current peer from peerList.
			for (int i = 0; i < peerList.size(); i++) {
				String selectedName = "";
				String peerListName = "";
				if (selectedPeer != null && selectedPeer.getPassengerName() != null) {
					selectedName = selectedPeer.getPassengerName();
				}
				if (peerList.get(i) != null) {
					peerListName = peerList.get(i).getPassengerName();
				}
				if (selectedName.equals(peerListName)) {
					peerList.remove(i);
					refreshPeerMenu();
				}
			}
			if (peerList != null && peerList.size() != 0) {
				// Update current peer.
				selectedPeer = peerList.get(0);
			}
			applySelectedPeer();

			// Set peer has been removed.
			peerRemoved = 1;

		} else {
			finish();
		}
	}

	/**
	 * List.remove(Object) drops only the first name equal to the selected one. The bubble menu is
	 * then redrawn and an empty message is posted to menuHandler.
	 */
	private void refreshPeerMenu() {
		if (peerNames != null) {
			peerNames.remove(selectedPeer.getPassengerName());
		}
		if (bubbleMenu != null) {
			bubbleMenu.updateNames(peerNames);
		}
		Message message = menuHandler.obtainMessage();
		menuHandler.sendMessage(message);
	}

	private void clearOfflineData() {
		// Deletion runs only when both ticket and coupon are non-empty.
		if (cardInfo != null && cardInfo.getPassengerInfo() != null && !TextUtils.isEmpty(cardInfo.getPassengerInfo().getTktNo())
				&& !TextUtils.isEmpty(cardInfo.getPassengerInfo().getCoupon())) {
			BoardingCardOfflineStore.delete(cardInfo);
		}
	}

	private void initNetHelper() {
		// The activity is also registered as the network-change listener on each new helper.
		netHelper = new NetHelper(new NetStateCallback(this));
		netHelper.setNetChangeListener(this);
	}

}
