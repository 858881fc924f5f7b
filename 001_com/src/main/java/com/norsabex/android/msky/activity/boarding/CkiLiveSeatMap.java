/*
 * Shows a live seat map for a checking-in passenger, lets the user choose seats for that passenger
 * and any companions added later, and then passes a check-in request to the next screen. onCreate
 * builds a flight query from either a travel-info extra or a change-seat extra and sends it
 * through doBusiness, and the reply is routed to seatMapHandler. Once seatMap holds that reply,
 * showSeatMap fills the seat view and the first passenger. The seat view then calls back through
 * the listener methods to move the current passenger, mark seats and slide the info panel, and all
 * of these read the passengers and passengerNames lists by the same index.
 */
package com.norsabex.android.msky.activity.boarding;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sChangeSeat;
import cn.hx.msky.mob.p1.c2s.param.C2sFlightBean;
import cn.hx.msky.mob.p1.c2s.param.C2sPaCheckInMessage;
import cn.hx.msky.mob.p1.c2s.param.C2sPaCheckIns;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cPassengerInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cSeatMapList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.checkin.FFCCardListActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.bean.CheckinPassenger;
import com.norsabex.android.msky.helper.RequestHelper;
import com.norsabex.android.msky.log.Constants;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.CheckinfoPersonView;
import com.norsabex.android.msky.view.CkiSeatView;
import com.norsabex.android.msky.view.MyScrollView;
import com.norsabex.android.msky.view.PassengerSeatListener;
import com.norsabex.android.msky.view.SeatViewListener;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 座位图
 */
public class CkiLiveSeatMap extends AbstractActivity implements
		View.OnClickListener, PassengerSeatListener, SeatViewListener {

	/**
	 * Draws the grid and is handed the passengers list in onCreate, so it works on the same
	 * passenger indexes as this activity.
	 */
	CkiSeatView seatView;
	LinearLayout panelLayout;
	private MyScrollView scrollView;
	private CheckinfoPersonView personView;
	private SystemTitle titleBar;
	/**
	 * Read in step with passengerNames: index i in both lists is taken to be the same person, so
	 * both must keep the same length and order.
	 */
	List<CheckinPassenger> passengers;
	private Dialog chargeDialog;

	private TextView flightInfoView;
	private TextView seatNumberView;
	private TextView cardLink;
	private ImageView cardIcon;
	private LinearLayout popupContentView;
	private PopupWindow seatPopup;
	private Button firstMapButton;
	private Button secondMapButton;

	/**
	 * The server reply, null until the seat-map request returns. getSeatMapInfo holds one or two
	 * CkiSeatInfo[][] grids: row 0 carries the column labels and column 0 carries the row labels,
	 * so real seats start at [1][1].
	 */
	S2cSeatMapList seatMap;

	/**
	 * Which grid is on screen, 0 or 1; each tab handler acts only when this differs from its own
	 * grid.
	 */
	private int seatMapIndex;
	private List<String> passengerNames;
	/**
	 * Set at the start of each panel slide; hideInfoPanel and showInfoPanel do nothing while it is
	 * true.
	 */
	boolean animating;
	/**
	 * Set only on the change-seat path; the seat view highlights it, and the popup reports it as
	 * the seat already chosen.
	 */
	private String selectedSeatNum;
	/**
	 * Index of the passenger being seated, which onSeatCleared compares against the cleared index.
	 */
	private int currentIndex = 0;

	private BroadcastReceiver resultReceiver;

	/**
	 * Request codes that onActivityResult uses to tell a returned companion from an edited loyalty
	 * card.
	 */
	private static final int SET_CHECKIN_PEOPLE = 99;
	private static final int EDIT_FFP_NO = 199;

	/**
	 * Passed unchanged as the last argument of RequestHelper.sendRequest.
	 */
	int requestType = 2;

	/**
	 * Receives the seat-map reply named in the BusinessCallback built in onCreate; requestHandler
	 * receives replies to sendSeatRequest.
	 */
	private Handler seatMapHandler = new SeatMapHandler(this);
	Handler requestHandler = new RequestHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_seat_view_common);

		// 初始化标题栏
		titleBar = (SystemTitle) findViewById(R.id.num_widget);
		titleBar.init();
		titleBar.setBackListener(systemBack);
		titleBar.hideRightButton();
		titleBar.requestFocus();

		((TextView) findViewById(R.id.title)).setText("实时座位图");
		titleBar.rightButton.setText("完成");
		titleBar.rightButton.setOnClickListener(this);

		cardLink = (TextView) findViewById(R.id.seat_map_card_link);
		cardLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cardLink.getPaint().setAntiAlias(true);

		// With resource 2 (the change-seat path), the card link gets no click listener, so the
		// loyalty card cannot be edited from here.
		if (getIntent().getIntExtra("resource", 0) != 2) {
			cardLink.setOnClickListener(this);
		}

		personView = (CheckinfoPersonView) findViewById(R.id.seat_map_people_view);
		passengerNames = new ArrayList<String>();
		personView.initView();
		personView.setPassengerNames(passengerNames);
		personView.setListener(this);
		cardIcon = (ImageView) findViewById(R.id.seat_map_card_icon);

		seatView = (CkiSeatView) findViewById(R.id.seat_map_seat_view);
		seatView.setSeatViewListener(this);
		passengers = new ArrayList<CheckinPassenger>();
		seatView.setPassengers(passengers);

		panelLayout = (LinearLayout) findViewById(R.id.seat_map_panel_layout);
		flightInfoView = (TextView) findViewById(R.id.system_cki_flight_info_);
		seatNumberView = (TextView) findViewById(R.id.seat_map_seat_number);

		scrollView = (MyScrollView) findViewById(R.id.seat_map_scroll_view);
		popupContentView = (LinearLayout) LinearLayout.inflate(this,
				R.layout.popup_view, null);
		popupContentView.setOnClickListener(this);

		// Filled from whichever intent extra is present, then sent as the seat-map query.
		C2sFlightBean paramC2sFlightBean = new C2sFlightBean();

		C2sChangeSeat c2sChangeSeat = (C2sChangeSeat) getIntent()
				.getSerializableExtra("c2sSeatInfo");

		S2cCheckinTravelInfo cki = (S2cCheckinTravelInfo) this.getIntent()
				.getSerializableExtra("CheckinTravelInfo");

		// The travel-info extra wins when both extras are present.
		if (cki != null) {
			passengerNames.add(cki.getPassengerName());
			personView.setPassengerNames(passengerNames);
			paramC2sFlightBean.setTktNo(cki.getTktNo());
			paramC2sFlightBean.setDeptCode(cki.getDeptCode());
			paramC2sFlightBean.setDestCode(cki.getDestCode());
			paramC2sFlightBean.setFlightDate(cki.getFlightDate());
			paramC2sFlightBean.setFltno(cki.getFltno());
			paramC2sFlightBean.setCoupon(cki.getCoupon());
			paramC2sFlightBean.setResource(getIntent().getIntExtra("resource",
					0));
			StringBuilder sbFlightInfo = new StringBuilder();
			sbFlightInfo.append(cki.getFltno());
			sbFlightInfo.append("  ");
			sbFlightInfo.append(cki.getFlightDate());
			sbFlightInfo.append("  ");
			// The departure time is appended only when it is non-empty, but the two trailing
			// spaces stay either way, giving for example "F1  D  ".
			if (!TextUtils.isEmpty(cki.getPtdTime())) {
				sbFlightInfo.append(cki.getPtdTime());
			}

			flightInfoView.setText(sbFlightInfo.toString());
		}
		// 更换座位
		else if (c2sChangeSeat != null) {
			// A change-seat extra counts only with resource 2; otherwise, and when neither extra
			// is present, onCreate returns before any request, so seatMap stays null and no map is
			// shown.
			if (getIntent().getIntExtra("resource", 0) == 2) {
				paramC2sFlightBean.setTktNo(c2sChangeSeat.getTktNum());
				paramC2sFlightBean.setCoupon(c2sChangeSeat.getCoupon());
				paramC2sFlightBean.setDeptCode(c2sChangeSeat.getDeptCode());
				paramC2sFlightBean.setDestCode(c2sChangeSeat.getDestCode());
				paramC2sFlightBean.setFltno(c2sChangeSeat.getFlightNo());
				paramC2sFlightBean
						.setFlightDate(c2sChangeSeat.getFlightDate());
				selectedSeatNum = c2sChangeSeat.getSelectedSeatNum();
				paramC2sFlightBean.setResource(getIntent().getIntExtra(
						"resource", 0));
				String flightNo = c2sChangeSeat.getFlightNo();
				String flightDate = c2sChangeSeat.getFlightDate();
				flightInfoView.setText(flightNo + "  " + flightDate + "  ");
				passengerNames.add(c2sChangeSeat.getPassengerName());
				personView.setPassengerNames(passengerNames);
			} else {
				return;
			}
		} else {
			return;
		}

		// The callback names the reply class, so the reply arrives at seatMapHandler as an
		// S2cSeatMapList; on failure it carries the message "failed to get seat map".
		BusinessRequest request = new BusinessRequest("showseatMap",
				"1400015", paramC2sFlightBean, 3);
		BusinessCallback callback = new BusinessCallback(3, "获取座位图失败",
				"cn.hx.msky.mob.p1.s2c.data.S2cSeatMapList", seatMapHandler);
		doBusiness(request, callback);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, by which time the views have been laid out and have real
		// heights. The scroll area gets whatever height is left, e.g. 1920 − (60 + 200 + 100) =
		// 1560.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenHeight = displayMetrics.heightPixels;
		int panelHeight = flightInfoView.getHeight() + personView.getHeight()
				+ titleBar.getHeight();
		scrollView.setFixedHeight(screenHeight - panelHeight);
	}

	/**
	 * Copies five fields only: the name lives in passengerNames, and row, column, map index and
	 * selected seat stay unset until markSeat or the seat view fills them.
	 */
	private static CheckinPassenger buildPassenger(S2cPassengerInfo passengerInfo) {
		CheckinPassenger passenger = new CheckinPassenger();
		passenger.setCoupon(passengerInfo.getCoupon());
		passenger.setFfpNum(passengerInfo.getFfpNum());
		passenger.setFfpType(passengerInfo.getFfpType());
		passenger.setReservedSeatNum(passengerInfo.getReservedSeatNum());
		passenger.setTktNum(passengerInfo.getTktNum());
		return passenger;
	}

	// 发送座位请求，结果交给 requestHandler 处理
	static void sendSeatRequest(CkiLiveSeatMap map, String seatParam) {
		// Uses the activity's own requestHandler and requestType, so the reply comes back to this
		// screen.
		RequestHelper.sendRequest(Constants.SEAT_SERVICE, map.requestHandler, null,
				seatParam, map.getResources().getString(R.string.request_loading),
				null, map.requestType);
	}

	/**
	 * Splits the seat number into row and column and marks that seat with "$" in the first grid
	 * that holds it, recording the grid, row and column on the passenger. For "12C" the row label
	 * is "12" and the column label is "C". Callers pass only non-empty seat numbers.
	 */
	private void markSeat(String seatNum, CheckinPassenger passenger) {
		// 座位号的最后一位是列，其余是排
		String row = seatNum.substring(0, seatNum.length() - 1);
		String column = seatNum.substring(seatNum.length() - 1, seatNum.length());
		List<?> seatMaps = this.seatMap.getSeatMapInfo();

		for (int k = 0; k < seatMaps.size(); k++) {
			CkiSeatInfo[][] seatMap = (CkiSeatInfo[][]) seatMaps.get(k);
			// Starts at 1 because index 0 is the label column; the row is matched against the
			// labels in column 0.
			for (int i = 1; i < seatMap.length; i++) {
				if (seatMap[i][0].getSeatNum().equals(row)) {
					passenger.setRow(i);
					break;
				}
			}
			// The column is searched in the label row only once a row has matched, and a seat
			// counts as found only when both indexes are non-zero.
			if (passenger.getRow() != 0) {
				for (int j = 1; j < seatMap[0].length; j++) {
					if (seatMap[0][j].getSeatNum().equals(column)) {
						passenger.setColumn(j);
						break;
					}
				}
			}

			if (passenger.getRow() != 0 && passenger.getColumn() != 0) {
				seatMap[passenger.getRow()][passenger.getColumn()].setSeatSymbol("$");
				passenger.setMapIndex(k);
				break;
			}
		}
	}

	/**
	 * Both type and number must be present to show the link as "type number". Otherwise the link
	 * is hidden and the add-card icon shows instead, except on the change-seat path (resource 2).
	 */
	private void setCardInfo(String type, String numString) {
		if (!TextUtils.isEmpty(numString) && !TextUtils.isEmpty(type)) {
			cardLink.setVisibility(View.VISIBLE);
			cardIcon.setVisibility(View.GONE);
			cardLink.setText(type.concat(" ").concat(numString));
		} else {
			cardLink.setVisibility(View.GONE);
			if (getIntent().getIntExtra("resource", 0) != 2) {
				cardIcon.setVisibility(View.VISIBLE);
			} else {
				cardIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds one check-in message per passenger and opens either the result screen or a web page.
	 * Any passenger without a selected seat stops the whole submit with a toast naming them,
	 * before any screen is started.
	 */
	private void submitCheckin() {
		C2sPaCheckIns c2sPaCheckIns = new C2sPaCheckIns();

		C2sPaCheckInMessage[] c2sPaCheckMes = new C2sPaCheckInMessage[passengers
				.size()];

		C2sChangeSeat c2sChangeSeat = new C2sChangeSeat();

		String seatNum = "";
		String ffpType = "";
		String ffpNum = "";

		for (int k = 0; k < passengers.size(); k++) {
			CheckinPassenger p = passengers.get(k);

			if (p.getSelectedSeatNum() == null) {
				Toast.makeText(getApplicationContext(),
						"乘客" + passengerNames.get(k) + "还未选择座位", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				C2sPaCheckInMessage c2sPaCheckMe = new C2sPaCheckInMessage();
				c2sPaCheckMe.setFfpType(p.getFfpType());
				c2sPaCheckMe.setFfpNum(p.getFfpNum());
				Logger.debug("checkIn", "type" + p.getFfpType() + "ffpnum:" + p.getFfpNum());
				c2sPaCheckMe.setTktNo(p.getTktNum());
				c2sPaCheckMe.setSelectedSeatNum(p.getSelectedSeatNum());
				// seatNum, ffpType, ffpNum and c2sChangeSeat are overwritten on each pass, so
				// after the loop they hold the last passenger's values.
				seatNum = p.getSelectedSeatNum();
				c2sPaCheckMe.setCoupon(p.getCoupon());
				c2sPaCheckMe.setReservedSeatNum(p.getReservedSeatNum());

				c2sChangeSeat.setFfpType(p.getFfpType());
				c2sChangeSeat.setFfpNum(p.getFfpNum());
				ffpType = p.getFfpType();
				ffpNum = p.getFfpNum();
				c2sChangeSeat.setTktNum(p.getTktNum());
				c2sChangeSeat.setSelectedSeatNum(p.getSelectedSeatNum());
				c2sChangeSeat.setCoupon(p.getCoupon());
				c2sPaCheckMes[k] = c2sPaCheckMe;
			}
		}
		c2sPaCheckIns.setC2sPaCheckInMessages(c2sPaCheckMes);
		Intent intent = new Intent();

		// Without a payment URL the result screen opens directly. Otherwise the URL gains
		// whichever of seat, card type and card number are non-empty, e.g. "u?x=1" with seat "12C"
		// and type "T" gives "u?x=1&seat=12C&ffpType=T".
		if (seatMap == null || TextUtils.isEmpty(seatMap.getPaUrl())) {
			intent.setClass(CkiLiveSeatMap.this, CkiResultActivity.class);
		} else {
			String paUrl = seatMap.getPaUrl();
			StringBuilder params = new StringBuilder();
			params.append(paUrl);
			if (!TextUtils.isEmpty(seatNum)) {
				params.append("&seat=").append(seatNum).toString();
			}

			if (!TextUtils.isEmpty(ffpType)) {
				params.append("&ffpType=").append(ffpType).toString();
			}
			if (!TextUtils.isEmpty(ffpNum)) {
				params.append("&ffpNo=").append(ffpNum).toString();
			}
			paUrl = params.toString();
			Logger.debug("paUrl", paUrl);
			intent.setClass(CkiLiveSeatMap.this, WebViewActivity.class);
			intent.putExtra("url", paUrl);
		}

		intent.putExtra("c2s", c2sPaCheckIns);
		// Resource 1 is the default; it is replaced by 2, together with the change-seat data, when
		// this screen itself was opened with resource 2.
		intent.putExtra("resource", 1);

		if (getIntent().getIntExtra("resource", 0) == 2) {
			intent.putExtra("c2sChangeSeat", c2sChangeSeat);
			intent.putExtra("resource", 2);
		}

		// The receiver is registered before the next screen starts, so its
		// "com.braranor.boardingResult" broadcast can close this screen.
		registerResultReceiver();
		startActivity(intent);
	}

	/**
	 * Closes this screen when the result broadcast arrives. It unregisters itself and clears the
	 * field first, so that onDestroy does not unregister it a second time.
	 */
	class ResultReceiver2 extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			unregisterReceiver(resultReceiver);
			resultReceiver = null;
			finish();
		}
	}

	final void registerResultReceiver() {
		// Drops any earlier receiver, so a second submit leaves only one registered.
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
		}
		resultReceiver = new ResultReceiver2();
		IntentFilter intentFilter = new IntentFilter(
				"com.braranor.boardingResult");
		registerReceiver(resultReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver may already have removed itself in onReceive, hence the null check.
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
			resultReceiver = null;
		}
	}

	private void dismissPopup() {
		if (seatPopup != null && seatPopup.isShowing()) {
			seatPopup.dismiss();
		}
	}

	/**
	 * Does nothing while seatMap is null. Otherwise it shows the first grid, enables the finish
	 * button and a second tab when a second grid exists, loads the reply's passenger, and sets
	 * whether companions may be added and whether seats may be chosen.
	 */
	protected final void showSeatMap() {

		if (seatMap != null) {
			try {
				List<?> seatMapInfo = seatMap.getSeatMapInfo();

				if (seatMapInfo != null && seatMapInfo.get(0) != null) {
					if (getIntent().getIntExtra("resource", 0) != 2) {
						cardIcon.setOnClickListener(this);
					}

					titleBar.rightButton.setVisibility(View.VISIBLE);
					if (seatMapInfo.size() > 1 && seatMapInfo.get(1) != null) {
						LinearLayout tabLayout = (LinearLayout) findViewById(R.id.seat_map_map_tab);
						tabLayout.setVisibility(View.VISIBLE);
						secondMapButton = (Button) findViewById(R.id.seat_map_map_tab_second);
						secondMapButton.setOnClickListener(this);
						firstMapButton = (Button) findViewById(R.id.seat_map_map_tab_first);
						firstMapButton.setOnClickListener(this);
					}

					// The first grid is shown first, which matches seatMapIndex starting at 0.
					seatView.setSeatMap((CkiSeatInfo[][]) seatMapInfo.get(0));
					if (!TextUtils.isEmpty(selectedSeatNum)) {
						seatView.setSelectedSeat(selectedSeatNum);
					}

					seatView.setSeatSelectable(true);
				}

				if (seatMap.getPassengerInfo() != null) {
					CheckinPassenger passenger = CkiLiveSeatMap
							.buildPassenger(seatMap.getPassengerInfo());
					if (!TextUtils.isEmpty(seatMap.getPassengerInfo()
							.getPassengerName())) {
						// A name in the reply replaces the one taken from the intent in onCreate.
						passengerNames.clear();
						passengerNames.add(seatMap.getPassengerInfo()
								.getPassengerName());
						personView.setPassengerNames(passengerNames);
					}
					setCardInfo(seatMap.getPassengerInfo().getFfpType(),
							seatMap.getPassengerInfo().getFfpNum());
					if (!TextUtils.isEmpty(passenger.getReservedSeatNum())) {
						// A leading 'U' or 'u' is stripped before lookup, so "U12C" becomes "12C".
						// The reserved seat then becomes the selected seat and is shown.
						char firstChar = passenger.getReservedSeatNum().charAt(0);
						if (firstChar == 'U' || firstChar == 'u') {
							passenger.setReservedSeatNum(passenger.getReservedSeatNum().substring(1));
						}
						markSeat(passenger.getReservedSeatNum(), passenger);
						passenger.setSelectedSeatNum(passenger.getReservedSeatNum());
						seatNumberView.setText(passenger.getSelectedSeatNum());
					}
					seatView.addPassenger(passenger);
				}

				// Companions can be added only when the reply sets the flag to 1 and this is not
				// the change-seat path.
				if (seatMap.getIsAllowedAddPeer() == 1
						&& getIntent().getIntExtra("resource", 0) != 2) {
					personView.setAddEnabled(true);
				} else {
					personView.setAddEnabled(false);
				}

				// A flag of 0 opens a dialog saying the flight does not allow manual choice; its
				// close and confirm buttons get their own listeners.
				if (seatMap.getIsAllowedChooseSeat() == 0) {
					Dialog dialog = new Dialog(CkiLiveSeatMap.this,
							R.style.MyDialog);
					dialog.setContentView(R.layout.checkin_dialog_view1);

					dialog.findViewById(R.id.roate_image).setOnClickListener(
							new DismissListener(CkiLiveSeatMap.this, dialog));
					Button confirmButton = (Button) dialog
							.findViewById(R.id.button_immediately);
					confirmButton.setText("确定");
					confirmButton
							.setOnClickListener(new ConfirmListener(
									CkiLiveSeatMap.this, dialog));

					TextView msgTextView = ((TextView) (dialog
							.findViewById(R.id.plan_view)));
					msgTextView
							.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");

					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onPassengerSelected(int index) {
		// Makes the tapped passenger current in the seat view and shows that passenger's seat and
		// card.
		seatView.setCurrentPassenger(index);
		CheckinPassenger passenger = passengers.get(index);
		seatNumberView.setText(passenger.getSelectedSeatNum());
		setCardInfo(passenger.getFfpType(), passenger.getFfpNum());
	}

	@Override
	public final void showSeatPopup(CkiSeatInfo seatInfo) {
		CkiSeatView contentView = seatView;
		LinearLayout popupContent = popupContentView;

		if (seatPopup == null) {
			seatPopup = new PopupWindow(popupContent, -1, -2);
			seatPopup
					.setAnimationStyle(R.style.SeatPopupAnimationStyle);
		}

		seatPopup.showAtLocation(contentView, 80, 0, 0);
		seatPopup.setBackgroundDrawable(new BitmapDrawable());
		seatPopup.setOutsideTouchable(true);
		seatPopup.setFocusable(true);
		seatPopup.setTouchable(false);

		TextView descTextView = (TextView) popupContentView
				.findViewById(R.id.seat_map_seat_detail_desc);
		TextView seatNumberValueView = (TextView) popupContentView
				.findViewById(R.id.tv_checkin_seat_detail_value);
		ImageView seatTypeView = (ImageView) popupContentView
				.findViewById(R.id.seat_map_seat_detail_icon);

		seatNumberValueView.setText(seatInfo.getSeatNum());

		// The seat chosen earlier gets a check icon and an "already chosen" text. Other seats get
		// the text the reply maps to their type code, and an icon picked by code A, B or C, with a
		// fallback icon for any other code.
		if (selectedSeatNum != null
				&& seatInfo.getSeatNum().equals(selectedSeatNum)) {
			seatTypeView.setBackgroundResource(R.drawable.seat_cheek);
			descTextView.setText("这是您已经完成选定的座位");
		} else {
			if (seatMap != null && seatMap.getSeatTypeDes() != null) {
				descTextView.setText((CharSequence) seatMap.getSeatTypeDes().get(
						seatInfo.getSeatType()));
			}

			if (seatInfo.getSeatType().equals("A")) {
				seatTypeView.setBackgroundResource(R.drawable.dates_seat_right);
			} else if (seatInfo.getSeatType().equals("B")) {
				seatTypeView.setBackgroundResource(R.drawable.dates_seat_left);
			} else if (seatInfo.getSeatType().equals("C")) {
				seatTypeView.setBackgroundResource(R.drawable.dates_seat_mid);
			} else {
				seatTypeView
						.setBackgroundResource(R.drawable.dates_seat_frontier);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		// The close and confirm buttons of the charge dialog share these ids and are wired to this
		// listener when that dialog is built.
		case R.id.roate_image:
			dismissPopup();
			if (chargeDialog != null && chargeDialog.isShowing())
				chargeDialog.dismiss();
			break;

		case R.id.button_immediately:
			dismissPopup();
			if (chargeDialog != null && chargeDialog.isShowing()) {
				chargeDialog.dismiss();
			}

			// Confirming the charge goes straight on to submit.
			submitCheckin();
			break;
		case R.id.seat_map_card_link:
		case R.id.seat_map_card_icon:
			dismissPopup();
			intent = new Intent(this, FFCCardListActivity.class);

			// Opens the card list for the passenger selected in the person view. The airline is
			// the first two characters of the flight number, e.g. "AB123" gives "AB", and a number
			// of two characters or fewer gets a toast instead.
			CheckinPassenger passenger = passengers.get(personView.getSelectedIndex());

			intent.putExtra("cardType", passenger.getFfpType());
			intent.putExtra("cardNum", passenger.getFfpNum());
			intent.putExtra("type", "checkin");

			String fltno = seatMap.getCheckinTravelInfo().getFltno();

			if (!TextUtils.isEmpty(fltno) && fltno.length() > 2) {
				intent.putExtra("airline", fltno.substring(0, 2));
				startActivityForResult(intent, EDIT_FFP_NO);
			}else{
				Toast.makeText(getApplicationContext(), "获取常旅客信息失败",
				Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.seat_map_map_tab_second:
			dismissPopup();
			// Switches to the second grid only if the first is showing, and moves the pressed look
			// to the second tab.
			if (seatMapIndex == 0) {
				secondMapButton.setBackgroundResource(R.drawable.tab_item_press);
				firstMapButton.setBackgroundDrawable(null);
				seatView.setSeatMap(seatMap.getSeatMapInfo()
						.get(1));
				seatView.setMapIndex(1);
				seatMapIndex = 1;
			}
			break;

		case R.id.seat_map_map_tab_first:
			dismissPopup();
			if (seatMapIndex == 1) {
				firstMapButton.setBackgroundResource(R.drawable.tab_item_press);
				secondMapButton.setBackgroundDrawable(null);
				seatView.setSeatMap(seatMap.getSeatMapInfo()
						.get(0));
				seatView.setMapIndex(0);
				seatMapIndex = 0;
			}
			break;

		case R.id.systemtitle_button_text: // the title's "完成", set up in onCreate
		case R.id.checkin_button:
			dismissPopup();
			// With no travel info in the reply, pressing finish does nothing. A positive charge
			// shows a dialog built once and reused, whose total is the charge per person times the
			// passengers, e.g. 50 × 3 = 150.
			if (this.seatMap.getCheckinTravelInfo() != null) {

				S2cCheckinTravelInfo checkinInfo = this.seatMap
						.getCheckinTravelInfo();
				int chargeNum = checkinInfo.getChargeNum();
				if (chargeNum > 0) {
					String desc = checkinInfo.getChargeDesc();
					if (chargeDialog == null) {
						chargeDialog = new Dialog(CkiLiveSeatMap.this,
								R.style.MyDialog);
						chargeDialog.setContentView(R.layout.checkin_dialog_view2);

						chargeDialog.findViewById(R.id.roate_image)
								.setOnClickListener(this);

						chargeDialog.findViewById(R.id.button_immediately)
								.setOnClickListener(this);
					}

					TextView descView = (TextView) chargeDialog
							.findViewById(R.id.system_cki_flight_info_);
					TextView messageView = (TextView) chargeDialog
							.findViewById(R.id.charge_message);
					descView.setText(desc);
					String message = chargeNum * passengers.size() + "旅豆可直接兑换";
					messageView.setText(message);
					chargeDialog.show();
				} else {
					submitCheckin();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled result changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == SET_CHECKIN_PEOPLE) {
				S2cPassengerInfo peopleFromOtherActivity = (S2cPassengerInfo) intent
						.getSerializableExtra("people");

				String tktNo = peopleFromOtherActivity.getTktNum();
				String coupon = peopleFromOtherActivity.getCoupon();
				// 该乘客已在列表中
				for (CheckinPassenger ckiPassenger : passengers) {
					String tn = ckiPassenger.getTktNum();
					String co = ckiPassenger.getCoupon();
					if (tn.equals(tktNo) && co.equals(coupon)) {
						return;
					}
				}

				// The name is added before the passenger so both lists grow together and keep the
				// same index.
				passengerNames.add(peopleFromOtherActivity.getPassengerName());
				CheckinPassenger passenger = buildPassenger(peopleFromOtherActivity);

				if (!TextUtils.isEmpty(passenger.getReservedSeatNum())) {
					char firstChar = passenger.getReservedSeatNum().charAt(0);
					if (firstChar == 'U' || firstChar == 'u') {
						passenger.setReservedSeatNum(passenger.getReservedSeatNum().substring(1));
					}
					markSeat(passenger.getReservedSeatNum(), passenger);
					passenger.setSelectedSeatNum(passenger.getReservedSeatNum());
				}

				seatView.addPassenger(passenger);
				seatView.setPanelHidden(false);
				panelLayout.setVisibility(View.VISIBLE);
				personView.notifyPassengerAdded();

				// The first passenger with neither a selected nor a reserved seat becomes current;
				// if none is found, the current passenger is unchanged.
				try {
					if (passengers != null) {
						for (int i = 0; i < passengers.size(); i++) {
							if (TextUtils.isEmpty(passengers.get(i).getSelectedSeatNum())
									&& TextUtils.isEmpty(passengers.get(i)
											.getReservedSeatNum())) {
								seatView.setCurrentPassenger(i);
								personView.setSelectedIndex(i);
								seatNumberView.setText(null);
								setCardInfo(passengers.get(i).getFfpType(), passengers
										.get(i).getFfpNum());
								this.currentIndex = i;
								return;
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestCode == EDIT_FFP_NO) {

				// The returned card is stored on the passenger currently selected in the person
				// view.
				String ffpNo = intent.getStringExtra("cardNo");
				String ffpType = intent.getStringExtra("cardType");
				setCardInfo(ffpType, ffpNo);
				CheckinPassenger p = passengers.get(personView.getSelectedIndex());
				p.setFfpNum(ffpNo);
				p.setFfpType(ffpType);
			}
		}
	}

	@Override
	public void openCommonContacts() {
		// The chosen companion comes back in onActivityResult under SET_CHECKIN_PEOPLE.
		Intent intent = new Intent(this, CheckinfoCommonlyUsedContact.class);
		intent.putExtra("isGetPassenter", false);
		startActivityForResult(intent, SET_CHECKIN_PEOPLE);
	}

	@Override
	public final void selectNextEmptySeat(final int index) {
		CheckinPassenger passenger = passengers.get(index);
		seatNumberView.setText(passenger.getSelectedSeatNum());
		setCardInfo(passenger.getFfpType(), passenger.getFfpNum());

		int nextIndex = index == passengerNames.size() - 1 ? 0 : index;
		for (int i = nextIndex; i < passengerNames.size(); i++) {
			if (TextUtils.isEmpty(passengers.get(i).getReservedSeatNum())
					&& TextUtils.isEmpty(passengers.get(i).getSelectedSeatNum())) {
				seatView.setCurrentPassenger(i);
				personView.setSelectedIndex(i);
				seatNumberView.setText(null);
				setCardInfo(passengers.get(i).getFfpType(), passengers.get(i).getFfpNum());
				this.currentIndex = i;
				break;
			}
		}
	}

	@Override
	public final void disableSeatSelection() {
		// The person view is refreshed together with the seat view, so both reflect whether seats
		// can be picked.
		seatView.setSeatSelectable(false);
		personView.refresh();
	}

	@Override
	public final void enableSeatSelection() {
		seatView.setSeatSelectable(true);
		personView.refresh();
	}

	@Override
	public final void hideInfoPanel() {
		// Slides the scroll view up by the panel's height over one second; the listener handles
		// the end of the slide.
		if (animating == false) {
			seatView.setAnimating(true);
			animating = true;
			TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
					0.0F, -panelLayout.getHeight());
			animation.setDuration(1000L);
			animation.setFillEnabled(true);
			animation.setAnimationListener(new PanelHideListener(this));
			scrollView.startAnimation(animation);
		}
	}

	@Override
	public final void showInfoPanel() {
		// Slides the scroll view down by the panel's height. The panel fades in over the following
		// second, starting after the slide's one-second length.
		if (animating == false) {
			seatView.setAnimating(true);
			animating = true;
			TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
					0.0F, panelLayout.getHeight());
			animation.setDuration(1000L);
			animation.setFillEnabled(true);
			animation.setAnimationListener(new PanelShowListener(this));
			scrollView.startAnimation(animation);
			AlphaAnimation ani = new AlphaAnimation(0.0F, 1.0F);
			ani.setStartOffset(1000L);
			ani.setDuration(1000L);
			ani.setAnimationListener(new AlphaFadeListener(this));
			panelLayout.startAnimation(ani);
		}
	}

	@Override
	public final void markSeatOccupied(int index) {
		CheckinPassenger passenger = passengers.get(index);
		List<?> seatMaps = seatMap.getSeatMapInfo();

		if (seatMaps != null && passenger.getMapIndex() < seatMaps.size()) {
			((CkiSeatInfo[][]) seatMaps.get(passenger.getMapIndex()))[passenger
					.getRow()][passenger.getColumn()].setSeatSymbol("*");
		}
	}

	@Override
	public final void onSeatCleared(int index) {
		dismissPopup();

		if (currentIndex > index) {
			seatView.setCurrentPassenger(index);
			personView.setSelectedIndex(index);
			this.currentIndex = index;
			seatNumberView.setText(passengers.get(index).getSelectedSeatNum());
			setCardInfo(passengers.get(index).getFfpType(), passengers.get(index).getFfpNum());

		} else {
			for (int i = index; i < passengerNames.size(); i++) {
				if (passengers.get(i).getSelectedSeatNum() == null) {
					seatView.setCurrentPassenger(i);
					personView.setSelectedIndex(i);
					seatNumberView.setText(null);
					setCardInfo(passengers.get(i).getFfpType(), passengers.get(i).getFfpNum());
					this.currentIndex = i;
					return;
				}
			}
		}
	}

	@Override
	public final void showReservedSeatToast(int index) {

		StringBuilder sbMsg = new StringBuilder();
		sbMsg.append("乘客");
		if (!TextUtils.isEmpty(passengerNames.get(index))) {
			sbMsg.append(passengerNames.get(index));
		}
		sbMsg.append("已预留").append(passengers.get(index).getReservedSeatNum()).append("座位");
		Toast msg = Toast.makeText(getApplication(), sbMsg.toString(),
				Toast.LENGTH_SHORT);
		msg.show();
	}

	@Override
	public final void selectFirstEmptySeat(int lastSelectedPassengerIndex) {
		seatView.clearPassengerSeat(lastSelectedPassengerIndex);
		int index = passengerNames.size() - 2;
		boolean found = false;

		for (int i = 0; i < passengerNames.size() - 1; i++) {
			if (TextUtils.isEmpty(passengers.get(i).getReservedSeatNum())) {
				if (passengers.get(i).getSelectedSeatNum() == null) {
					seatView.setCurrentPassenger(i);
					personView.setSelectedIndex(i);
					seatNumberView.setText(null);
					setCardInfo(passengers.get(i).getFfpType(), passengers.get(i).getFfpNum());
					found = true;
					this.currentIndex = i;
					index = i;
					break;
				} else {
					index = i;
				}
			}
		}
		if (!found) {
			seatView.setCurrentPassenger(index);
			personView.setSelectedIndex(index);
			this.currentIndex = index;
			seatNumberView.setText(passengers.get(index).getSelectedSeatNum());
			setCardInfo(passengers.get(index).getFfpType(), passengers.get(index).getFfpNum());
		}
	}
}
