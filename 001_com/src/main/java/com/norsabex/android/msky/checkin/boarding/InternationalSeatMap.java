/*
 * An activity that shows the live seat map for one flight segment of an international check-in,
 * lets the user place each passenger in a seat, and sends the chosen seats on. onCreate reads the
 * intent extras in initViews, then loadSeatMap requests the map with checkInParam, and showSeatMap
 * draws seatMapList once it is set. personBeans (names, for the passenger strip) and personSeats
 * (SeatBeans, given to the seat view) are read at the same passenger positions throughout. The
 * adapter and seat-view callbacks move a current passenger between those positions. The title-bar
 * button opens ConfirmPopWin, and submitSeats then starts either another instance of this activity
 * for the next segment or the result activity, carrying the check-in request with it.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sInternationalCheckIns;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMapList;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetPeer;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.norsabex.android.msky.checkin.boarding.event.PassengerAddedEvent;
import com.norsabex.android.msky.checkin.boarding.event.PeerDeletedEvent;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.msky.checkin.boarding.view.CkiSeatView;
import com.norsabex.android.msky.checkin.checkin.ConfirmPopWin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Passenger-strip and seat-view callbacks land here, and most of them end by choosing which
 * passenger position is current and refreshing the name and frequent-flyer labels for it.
 */
public class InternationalSeatMap extends AbstractActivity implements View.OnClickListener, PassengerAdapter.OnPersonSeatListener, CkiSeatView.SeatViewListener {
	private TextView nameText;
	private TextView ffpCardText;
	private ImageView addCardIcon;
	private Button upButton;
	private Button downButton;
	private LinearLayout currentSeatInfo;

	private RecyclerView personRecycler;
	private CkiSeatView seatView;
	private PassengerAdapter personAdapter;

	private TextView titleRightText;
	private PopupWindow popupWindow;
	private ConfirmPopWin confirmPopWin;

	/**
	 * Position of the passenger whose seat is being chosen. onPersonSeatSelected compares a tapped
	 * position against it to decide between a forward search and a direct jump.
	 */
	private int currentPersonIndex = 0;

	/**
	 * Built once in initViews from checkInParam's type and number. showFfpInfo hides the card text
	 * only while this stays empty.
	 */
	private String ffpInfo; // 常旅信息
	private String selectedSeatNum;

	/**
	 * Server reply for this segment, null until the request returns. markSeat, onSeatUnavailable
	 * and onAddPeer read it without a null check, so they rely on the reply having arrived.
	 */
	S2cInternationalSeatMapList seatMapList;
	/**
	 * Which entry of getSeatMapInfo() the seat view shows, 0 or 1. The bt_up and bt_down handlers
	 * switch it.
	 */
	private int seatMapIndex;

	private List<CheckInPersonBean> personBeans = new ArrayList<CheckInPersonBean>();
	private C2sInternationalCheckIns checkIns;
	Context context;
	CommonTitleBar titleBar;
	/**
	 * Passenger position last reported by onPersonSeatLocked. showSeatInfo uses it to name whose
	 * reserved seat a tapped seat is.
	 */
	private int selectedIndex = 0;
	private CheckInInterParam checkInParam;
	/**
	 * 1-based position of this page's segment in the segment id list, read as get(segmentIndex -
	 * 1). Example: a follow-on page started with currentPosition 1 and needAddPeer true raises it
	 * to 2 and loads the second id.
	 */
	public int segmentIndex = 1;
	private List<CheckInPersonBean> peerList = new ArrayList<CheckInPersonBean>();
	private List<String> segmentIdList = new ArrayList<String>();
	private List<CheckInPersonBean> otherPersonList = new ArrayList<CheckInPersonBean>();
	/**
	 * True on follow-on segment pages started from submitSeats. Passengers are then copied from
	 * peerList, and adding passengers is turned off.
	 */
	public Boolean needAddPeer = false;
	List<SeatBean> personSeats;
	/**
	 * Set once this page has started the next page or the result screen, so a later submit
	 * rewrites segment entries instead of appending them again.
	 */
	private boolean resultShown = false;
	/**
	 * Taken from the "current" extra (default 1). Each forward hop passes currentIndex + 1, and
	 * other passengers' segment ids are read at currentIndex - 1.
	 */
	private int currentIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_select_seats_layout);
		context = this;
		// Registration here is paired with the unregister in onDestroy. The two @Subscribe
		// handlers below depend on it.
		EventBus.getDefault().register(this);
		// initViews must run first, because loadSeatMap reads checkInParam and seatView, which it
		// sets.
		initViews();
		loadSeatMap();
	}

	private void loadSeatMap() {
		try {
			// Picks this page's segment id. An out-of-range index or a missing list throws and is
			// caught here, which leaves whatever segment id checkInParam already holds.
			checkInParam.setSegmentId(checkInParam.getSegmentIdList().get(segmentIndex - 1));
		} catch (Exception e) {

		}
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(new SeatMapCallback(this));
		// Sends checkInParam and asks for the reply as S2cInternationalSeatMapList. The outcome
		// goes to SeatMapCallback.
		wrapper.request(S2cInternationalSeatMapList.class, "1402004", true, checkInParam);
		// personSeats is reset and handed to the seat view before the reply comes, so later
		// addPersonSeat calls start from an empty passenger list.
		personSeats = new ArrayList<SeatBean>();
		seatView.setPersonSeats(personSeats);
	}

	/**
	 * Cancel closes the whole page. OK only dismisses the dialog, so the user stays on the map.
	 * With no reason from the server, a default text says manual seat choice is not supported: OK
	 * lets the system assign a seat, and cancel gives up check-in.
	 */
	private void showNoSeatDialog(String reason) {
		final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_layout_new);
		dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btnOk = (Button) dialog.findViewById(R.id.bt_ok);
		btnOk.setText("确定");
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing popupWindow makes the next showSeatPopup build a fresh popup.
				popupWindow = null;
				dialog.dismiss();
			}
		});

		TextView tvShowString = (TextView) dialog.findViewById(R.id.tv_1);
		if (!TextUtils.isEmpty(reason)) {
			tvShowString.setText(reason);
		} else {
			tvShowString.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");
		}
		DialogUtil.showDialog(context, dialog);
	}

	protected void showSeatMap() {

		if (seatMapList != null) {

			try {
				List<CkiSeatInfo[][]> seatMapInfo = seatMapList.getSeatMapInfo();
				// Only the first map is required to draw the view. With no first map the layout is
				// skipped, but passengers are still read below.
				if (seatMapInfo != null && seatMapInfo.get(0) != null) {
					// When the "resource" extra equals 2, the add-card icon gets no click
					// listener. initViews applies the same rule to the card text.
					if (getIntent().getIntExtra("resource", 0) != 2) {
						addCardIcon.setOnClickListener(this);
					}
					titleRightText.setVisibility(View.VISIBLE);

					// A second map shows the up/down toggle and wires its buttons.
					if (seatMapInfo.size() > 1 && seatMapInfo.get(1) != null) {
						LinearLayout llUpAndDown = (LinearLayout) findViewById(R.id.ll_ud);
						llUpAndDown.setVisibility(View.VISIBLE);
						initUpDownButatons();
					}
					seatView.setSeats(seatMapInfo.get(0));
					if (!TextUtils.isEmpty(selectedSeatNum)) {
						seatView.setSelectedSeatNum(selectedSeatNum);
					}
					seatView.setEnable(true);
				}
				if (seatMapList.getPassengerInfo() != null) {
					SeatBean seatBean = toSeatBean(seatMapList.getPassengerInfo());
					if (!TextUtils.isEmpty(seatMapList.getPassengerInfo().getPassengerName())) {

						// The list is reset to one entry, the reply's own passenger. Position 0
						// then matches the SeatBean added just below.
						personBeans.clear();
						CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
						checkInPersonBean.name = seatMapList.getPassengerInfo().getPassengerName();
						personBeans.add(checkInPersonBean);

						personAdapter.g(0);
						personRecycler.a(0);
						showPassengerLabel("1 " + checkInPersonBean.name, seatMapList.getPassengerInfo().getPaSeatNum());
					}
					showFfpInfo(seatMapList.getPassengerInfo().getFfpType(), seatMapList.getPassengerInfo().getFfpNo());
					seatView.addPersonSeat(seatBean);

					if (needAddPeer) {
						// Starts at 1 because peerList is the previous page's personBeans, whose
						// entry 0 is the reply's passenger and has already been added above.
						for (int i = 1; i < peerList.size(); i++) {
							S2cInternationalSeatMapList.PassengerInfoBean passengerInfoBean = new S2cInternationalSeatMapList.PassengerInfoBean();
							CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
							checkInPersonBean.name = peerList.get(i).passengerInfoBean.getPassengerName();
							checkInPersonBean.passengerInfoBean = peerList.get(i).passengerInfoBean;
							checkInPersonBean.segmentIds = peerList.get(i).segmentIds;
							personBeans.add(checkInPersonBean);
							personAdapter.d();
							SeatBean seatBeanTemp = toSeatBean(peerList.get(i).passengerInfoBean);
							seatView.addPersonSeat(seatBeanTemp);
							seatView.setIsOpen(false);
							// After each copied passenger, focus moves to the first position that
							// has neither a chosen nor a reserved seat.
							selectNextUnassigned();

						}
					}
				}

				// A value of 0 shows the no-seat dialog. This check runs whether or not a map was
				// drawn.
				if (seatMapList.getIsAllowedChooseSeat() == 0) {
					showNoSeatDialog(seatMapList.getReasonOfNotAllowedChoose());
				}

			} catch (Exception e) {
				// Any exception while drawing is printed, and the page stays as far as it got.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Copies ticket, coupon, FFP and reserved seat only. The seat number stays unset, so a new
	 * passenger starts out unseated unless a caller sets one.
	 */
	private SeatBean toSeatBean(S2cInternationalSeatMapList.PassengerInfoBean passengerInfoBean) {
		SeatBean seatBean = new SeatBean();
		seatBean.setCoupon(passengerInfoBean.getCoupon());
		seatBean.setFfpNum(passengerInfoBean.getFfpNo());
		seatBean.setFfpType(passengerInfoBean.getFfpType());
		seatBean.setReservedSeatNum(passengerInfoBean.getReservedSeatNum());
		seatBean.setTktNo(passengerInfoBean.getTktNum());
		return seatBean;
	}

	private void initViews() {
		currentIndex = getIntent().getIntExtra("current", 1);
		checkIns = (C2sInternationalCheckIns) getIntent().getSerializableExtra("c2scheckin");
		getIntent().getStringExtra("type");
		segmentIndex = getIntent().getIntExtra("currentPosition", 1);

		needAddPeer = getIntent().getBooleanExtra("needAddPeer", false);
		boolean isSecTrip = getIntent().getBooleanExtra("isSecTrip", false);
		// May be null when the extra is absent. showSeatMap reads it only when needAddPeer is
		// true.
		peerList = (List<CheckInPersonBean>) getIntent().getSerializableExtra("peer");
		// The caller passes its own segmentIndex as currentPosition, so incrementing moves this
		// page to the next segment. Example: first page 1, follow-on page 2.
		if (needAddPeer) {
			segmentIndex++;
		}

		checkInParam = (CheckInInterParam) getIntent().getSerializableExtra("CheckInInterParam");
		otherPersonList = (List<CheckInPersonBean>) getIntent().getSerializableExtra("other_page_personList");
		// Its size decides whether a submit opens another segment page or the result screen.
		segmentIdList = checkInParam.getSegmentIdList();

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		// The separate back view is hidden. Return goes through the title bar's systemBack
		// handler.
		findViewById(R.id.back).setVisibility(View.INVISIBLE);
		titleRightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);

		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("实时座位图");
		titleBar.setRightText("完成");
		titleRightText.setOnClickListener(this);

		ffpCardText = (TextView) findViewById(R.id.cck);
		nameText = (TextView) findViewById(R.id.name);

		if (getIntent().getIntExtra("resource", 0) != 2) {
			ffpCardText.setOnClickListener(this);
		}
		addCardIcon = (ImageView) findViewById(R.id.iv_add_ckk);

		seatView = (CkiSeatView) findViewById(R.id.sv);
		seatView.setOnSeatViewListener(this);
		// Inflated without a parent because it only serves as the content of the seat popup.
		currentSeatInfo = (LinearLayout) LinearLayout.inflate(this, R.layout.current_seat_info, null);
		currentSeatInfo.setOnClickListener(this);

		RelativeLayout rlCck = (RelativeLayout) findViewById(R.id.rl_cck);
		rlCck.setOnClickListener(this);

		personRecycler = (RecyclerView) findViewById(R.id.person_view);
		personAdapter = new PassengerAdapter(personBeans, this, this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.b(LinearLayoutManager.HORIZONTAL);
		personRecycler.setLayoutManager(linearLayoutManager);
		personRecycler.setAdapter(personAdapter);
		// Follow-on pages take their passengers from the previous page, so adding is disabled.
		// isSecTrip also makes the strip read-only.
		if (needAddPeer) {
			personAdapter.setAddEnabled(false);
		}

		if (isSecTrip) {
			personAdapter.setReadOnly(true);
		}
		// Plain concatenation. For example, type "AB" and number "123" give "AB123".
		ffpInfo = checkInParam.getFfpType() + checkInParam.getFfpNo();
		ffpCardText.setText(ffpInfo);
	}

	/**
	 * Called only when a second map exists, so upButton and downButton stay null otherwise.
	 */
	private void initUpDownButatons() {
		upButton = (Button) findViewById(R.id.bt_up);
		upButton.setOnClickListener(this);
		downButton = (Button) findViewById(R.id.bt_down);
		downButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			if (requestCode == 99) {
				S2cInternationalSeatMapList.PassengerInfoBean peerPassengerInfo = (S2cInternationalSeatMapList.PassengerInfoBean) intent.getSerializableExtra("people");
				String tktNo = peerPassengerInfo.getTktNum();
				String coupon = peerPassengerInfo.getCoupon();
				// A passenger with the same ticket number and coupon as an existing SeatBean is
				// ignored. The method returns early, which also skips the scroll below.
				for (SeatBean seatBean : this.personSeats) {
					if (seatBean.getTktNo().equals(tktNo) && seatBean.getCoupon().equals(coupon)) {
						return;
					}
				}
				CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
				checkInPersonBean.name = peerPassengerInfo.getPassengerName();
				personBeans.add(checkInPersonBean);
				personAdapter.d();
				SeatBean seatBeanTemp = toSeatBean(peerPassengerInfo);
				if (!TextUtils.isEmpty(seatBeanTemp.getReservedSeatNum())) {
					// A leading 'U' or 'u' is dropped before lookup. Example: "U12A" becomes
					// "12A".
					char c = seatBeanTemp.getReservedSeatNum().charAt(0);
					if (c == 'U' || c == 'u') {
						seatBeanTemp.setReservedSeatNum(seatBeanTemp.getReservedSeatNum().substring(1));
					}
					// markSeat fills line, row and map type and flags the map cell. Setting the
					// seat number afterwards makes this passenger count as seated.
					markSeat(seatBeanTemp.getReservedSeatNum(), seatBeanTemp);
					seatBeanTemp.setSeatNo(seatBeanTemp.getReservedSeatNum());
				}
				seatView.addPersonSeat(seatBeanTemp);
				seatView.setIsOpen(false);
				selectNextUnassigned();
			}
			// Runs for every RESULT_OK, whatever the request code, with the last passenger
			// position.
			personRecycler.a(personBeans.size() - 1);
		}
	}

	/**
	 * Makes the first passenger with neither a chosen nor a reserved seat current. When everyone
	 * is seated, nothing changes. Exceptions are printed and ignored.
	 */
	private void selectNextUnassigned() {
		try {
			if (personSeats == null) {
				return;
			}

			for (int i = 0; i < this.personSeats.size(); i++) {
				if (TextUtils.isEmpty(personSeats.get(i).getSeatNo()) && TextUtils.isEmpty(personSeats.get(i).getReservedSeatNum())) {
					seatView.setCurrentPersionIndex(i);
					personAdapter.g(i);
					personRecycler.a(i);
					// Labels are 1-based. Position 0 shows as "1 name".
					showPassengerLabel((i + 1) + " " + personBeans.get(i).name, personSeats.get(i).getSeatNo());
					showFfpInfo(personSeats.get(i).getFfpType(), personSeats.get(i).getFfpNum());
					currentPersonIndex = i;
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the given card when both parts are present. Otherwise the text is hidden, and the add
	 * icon shown unless resource is 2, only while the page-level ffpInfo is empty. If ffpInfo is
	 * set, the previous text is left as it was.
	 */
	private void showFfpInfo(String type, String num) {
		if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(type)) {
			ffpCardText.setVisibility(View.VISIBLE);
			addCardIcon.setVisibility(View.GONE);
			ffpCardText.setText(type + num);
		} else {
			if (StringUtils.isEmpty(ffpInfo)) {
				ffpCardText.setVisibility(View.GONE);
				if (getIntent().getIntExtra("resource", 0) != 2) {
					addCardIcon.setVisibility(View.VISIBLE);
				} else {
					addCardIcon.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Splits the seat number into a row part (all but the last character) and a column letter, for
	 * example "12A" gives "12" and "A". In each map, row 0 holds column headers and column 0 holds
	 * row labels, so both searches start at 1. The first map with a match gets "$" in that cell
	 * and is stored as the bean's type.
	 */
	private void markSeat(String seatNo, SeatBean seatBean) {
		String line = seatNo.substring(0, seatNo.length() - 1);
		String l = seatNo.substring(seatNo.length() - 1, seatNo.length());
		List<CkiSeatInfo[][]> map = this.seatMapList.getSeatMapInfo();
		CkiSeatInfo[][] seats;
		for (int i = 0; i < map.size(); i++) {
			seats = map.get(i);
			// Reset for each map, so a row found in one map but not its column does not carry
			// over. When no map matches, line and row end at 0.
			seatBean.setLine(0);
			seatBean.setRow(0);
			/** 找到行 **/
			for (int j = 1; j < seats.length; j++) {
				if (seats[j][0].getSeatNum().equals(line)) {
					seatBean.setLine(j);
					break;
				}
			}
			/** 找到列 **/
			if (seatBean.getLine() != 0) {
				for (int k = 1; k < seats[0].length; k++) {
					if (seats[0][k].getSeatNum().equals(l)) {
						seatBean.setRow(k);
						break;
					}
				}
			}
			if (seatBean.getLine() == 0 || seatBean.getRow() == 0) {
				// 没有找到对应的座位
				continue;
			} else {
				seats[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("$");
				seatBean.setType(i);
				break;
			}
		}

	}

	/**
	 * Package-level entry point that only delegates to submitSeats.
	 */
	final void confirmSubmit() {
		submitSeats();
	}

	private void submitSeats() {
		// confirmPopWin is created by the title-bar handler in onClick, so this expects that popup
		// to have been opened.
		confirmPopWin.dismiss();

		// Collects the names of passengers without a seat number, each followed by a space, for
		// example "A B ". An empty result means everyone is seated.
		String noSeatStrings = "";
		for (int i = 0; i < this.personSeats.size(); i++) {
			if (TextUtils.isEmpty(personSeats.get(i).getSeatNo())) {
				noSeatStrings += personBeans.get(i).name + " ";
			}
		}
		// On a follow-on segment page the request carried over from the previous page is extended.
		// The first submit with every passenger seated appends one segment entry per passenger.
		// After the next page or the result screen has been shown, a later submit only rewrites
		// this segment's seat numbers, so entries are not appended twice.
		if (needAddPeer && TextUtils.isEmpty(noSeatStrings)) {
			for (int i = 0; i < personSeats.size(); i++) {
				if (resultShown) {
					// Overwrites the last segment entry, which the first submit appended for this
					// page.
					List<C2sInternationalCheckIns.SeatInfoBean> segments = checkIns.passengerSeatInfo.get(i).segmentInfoList;
					segments.get(segments.size() - 1).seatNumber = personSeats.get(i).getSeatNo();
				} else {
					C2sInternationalCheckIns.SeatInfoBean seatInfoBean = new C2sInternationalCheckIns.SeatInfoBean();
					seatInfoBean.seatNumber = personSeats.get(i).getSeatNo();
					if (i == 0) {
						seatInfoBean.segmentId = checkInParam.getSegmentId();
					} else {
						// Other passengers' segment ids come from the list the previous page
						// passed on, at position currentIndex - 1.
						seatInfoBean.segmentId = otherPersonList.get(i).segmentIds.get(currentIndex - 1);
					}
					if (seatMapList != null && seatMapList.getActivityInfo() != null) {
						seatInfoBean.deptTime = seatMapList.getActivityInfo().getDeptTime();
						seatInfoBean.flightDate = seatMapList.getActivityInfo().getFlightDate();
						seatInfoBean.flightNo = seatMapList.getActivityInfo().getFlightNo();
					}
					checkIns.passengerSeatInfo.get(i).segmentInfoList.add(seatInfoBean);
				}
			}
		}
		// Any unseated passenger gives a toast and no navigation. The follow-on entries above are
		// also added only when everyone is seated.
		if (!TextUtils.isEmpty(noSeatStrings)) {
			ToastUtil.showToast(this.getApplicationContext(), "乘客 " + noSeatStrings + "还未选择座位");
		} else {
			Intent intent = new Intent();
			// Builds a fresh request only on a first-segment page (needAddPeer false). This local
			// variable hides the field of the same name, which is checked separately below.
			C2sInternationalCheckIns checkIns = new C2sInternationalCheckIns();
			if (!needAddPeer && seatMapList != null) {
				checkIns.isASR = seatMapList.getActivityInfo().isIsASR();
				checkIns.airActivityId = seatMapList.getActivityInfo().getAirActivityId();
				checkIns.airline = "CX";
				checkIns.isInterline = seatMapList.getActivityInfo().isIsInterline();
				checkIns.token = checkInParam.getToken();
				checkIns.tktNo = checkInParam.getCertNo();
				List<C2sInternationalCheckIns.PassengerSeatInfoBean> list2 = new ArrayList<C2sInternationalCheckIns.PassengerSeatInfoBean>();
				for (int i = 0; i < this.personSeats.size(); i++) {
					C2sInternationalCheckIns.PassengerSeatInfoBean  passengerSeatInfoBean = new C2sInternationalCheckIns.PassengerSeatInfoBean();

					// Position 0 takes identity from the reply and checkInParam. Later positions
					// use the passengerInfoBean carried by each personBeans entry.
					if (i == 0) {
						passengerSeatInfoBean.isCheckedIn = false;
						passengerSeatInfoBean.passengerId = seatMapList.getPassengerInfo().getPassengerId();
						passengerSeatInfoBean.familyName = seatMapList.getPassengerInfo().getFamilyName();
						passengerSeatInfoBean.givenName = seatMapList.getPassengerInfo().getGivenName();
						passengerSeatInfoBean.gender = checkInParam.getGender();
						passengerSeatInfoBean.nationality = checkInParam.getPassengerInfo().getNationality();
						passengerSeatInfoBean.apiId = checkInParam.getCkiRecordId();
					} else {
						passengerSeatInfoBean.isCheckedIn = false;
						passengerSeatInfoBean.passengerId = personBeans.get(i).passengerInfoBean.getPassengerId();
						passengerSeatInfoBean.familyName = personBeans.get(i).passengerInfoBean.getFamilyName();
						passengerSeatInfoBean.givenName = personBeans.get(i).passengerInfoBean.getGivenName();
						passengerSeatInfoBean.nationality = personBeans.get(i).passengerInfoBean.getNationality();
						passengerSeatInfoBean.gender = personBeans.get(i).passengerInfoBean.getGender();
						passengerSeatInfoBean.apiId = personBeans.get(i).passengerInfoBean.getApiId();
					}
					List<C2sInternationalCheckIns.SeatInfoBean> list = new ArrayList<C2sInternationalCheckIns.SeatInfoBean>();
					C2sInternationalCheckIns.SeatInfoBean seat = new C2sInternationalCheckIns.SeatInfoBean();
					seat.seatNumber = personSeats.get(i).getSeatNo();
					if (i == 0) {
						seat.segmentId = this.checkInParam.getSegmentId();
					} else {
						// Other passengers use their own segment id list at this page's 1-based
						// segment position.
						seat.segmentId = personBeans.get(i).segmentIds.get(segmentIndex - 1);
					}

					seat.deptTime = seatMapList.getActivityInfo().getDeptTime();
					seat.flightDate = seatMapList.getActivityInfo().getFlightDate();
					seat.flightNo = seatMapList.getActivityInfo().getFlightNo();
					passengerSeatInfoBean.segmentInfoList = list;
					list.add(seat);
					checkIns.passengerSeatInfo = list2;
					list2.add(passengerSeatInfoBean);
				}
				intent.putExtra("c2scheckin", checkIns);
				intent.putExtra("current", currentIndex + 1);
			}

			// A request carried in from an earlier page replaces the one put just above under the
			// same key.
			if (this.checkIns != null) {
				intent.putExtra("c2scheckin", this.checkIns);
	
			}

			// More segment ids remain, so the same activity opens for the next segment. Example:
			// with 3 ids and segmentIndex 1, it passes currentPosition 1, which the new page
			// raises to 2.
			if (segmentIndex < segmentIdList.size()) {
                Intent intentInner = new Intent();
				intentInner.setClass(this, InternationalSeatMap.class);
				intentInner.putExtra("type", "inner_jump");
				intentInner.putExtra("currentPosition", segmentIndex);
				intentInner.putExtra("needAddPeer", true);
				intentInner.putExtra("isSecTrip", true);
				intentInner.putExtra("current", currentIndex + 1);
				if (this.checkIns != null) {
					intentInner.putExtra("c2scheckin", this.checkIns);
				} else {
					intentInner.putExtra("c2scheckin", checkIns);
				}

				intentInner.putExtra("CheckInInterParam", checkInParam);
				// The same personBeans list goes out both as the other-page list and as the peer
				// list.
				intentInner.putExtra("other_page_personList", (Serializable) personBeans);
				intentInner.putExtra("peer", (Serializable) personBeans);
				startActivity(intentInner);
				// Set after starting the next screen, so a later submit from this page rewrites
				// the appended entries.
				resultShown = true;
			} else {
				intent.setClass(this, InternatinalCkiResultActivity.class);
				startActivity(intent);
				resultShown = true;
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPersonSeatLocked(int index) {
		selectedIndex = index;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("乘客");
		if (!android.text.TextUtils.isEmpty(personBeans.get(index).name)) {
			stringBuilder.append(personBeans.get(index).name);
		}
		stringBuilder.append("已预留").append(personSeats.get(index).getReservedSeatNum()).append("座位");
		ToastUtil.showToast(getApplication(), stringBuilder.toString());
	}

	@Override
	public void onSeatUnavailable(int index){
		// Marks the passenger's cell "*" in the map chosen by the bean's type, using the line and
		// row that markSeat stored. A type at or beyond the map count is ignored.
		SeatBean seatBean = this.personSeats.get(index);
		List<CkiSeatInfo[][]> map = this.seatMapList.getSeatMapInfo();
		if (null != map && seatBean.getType() < map.size()) {
			CkiSeatInfo[][] seatInfos = map.get(seatBean.getType());
			seatInfos[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("*");
		}
	}

	/**
	 * The popup is built lazily and reused on later calls until showNoSeatDialog's OK clears it.
	 */
	private void showSeatPopup(View view, LinearLayout linearLayout) {
		if (popupWindow == null) {
			createSeatPopup(linearLayout);
		}
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(false);
	}

	private void createSeatPopup(LinearLayout linearLayout) {
		popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
	}

	private void dismissSeatPopup() {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onSeatSelected(CkiSeatInfo seatInfo, boolean isPreselectedSeat) {
		showSeatInfo(seatInfo, isPreselectedSeat);
	}

	void showMessage(String message) {
		DialogUtil.showAlert(this, message);
	}

	@Override
	public void onSeatChosen(int index) {
		SeatBean seatBean = this.personSeats.get(index);
		showPassengerLabel(index + 1 + " " + personBeans.get(index).name, personSeats.get(index).getSeatNo());
		showFfpInfo(seatBean.getFfpType(), seatBean.getFfpNum());
		// 最后一位乘客选座后从头查找未选座的乘客
		if (index == personBeans.size() - 1) {
			index = 0;
		}
		for (int i = index; i < personBeans.size(); i++) {
			// Skips reserved passengers and any with a non-null seat number, so an empty string
			// counts as seated here, while selectNextUnassigned uses isEmpty.
			if (!TextUtils.isEmpty(personSeats.get(i).getReservedSeatNum()) || personSeats.get(i).getSeatNo() != null) {
				continue;
			}
			seatView.setCurrentPersionIndex(i);
			personAdapter.g(i);
			personRecycler.a(i);
			showPassengerLabel(i + 1 + " " + personBeans.get(i).name, personSeats.get(i).getSeatNo());
			showFfpInfo(personSeats.get(i).getFfpType(), personSeats.get(i).getFfpNum());
			this.currentPersonIndex = i;
			break;
		}
	}

	@Override
	public void onPersonSeatSelected(int currentIndex) {
		dismissSeatPopup();
		if (this.currentPersonIndex <= currentIndex) {
			for (int i = currentIndex; i < this.personBeans.size(); i++) {
				if (personSeats.get(i).getSeatNo() == null) {
					seatView.setCurrentPersionIndex(i);
					personAdapter.g(i);
					personRecycler.a(i);
					showPassengerLabel((i + 1) + " " + personBeans.get(i).name, personSeats.get(i).getSeatNo());
					showFfpInfo(personSeats.get(i).getFfpType(), personSeats.get(i).getFfpNum());
					this.currentPersonIndex = i;
					return;
				}
			}
		} else {
			seatView.setCurrentPersionIndex(currentIndex);
			personAdapter.g(currentIndex);
			personRecycler.a(currentIndex);
			this.currentPersonIndex = currentIndex;
			showPassengerLabel((currentIndex + 1) + " " + personBeans.get(currentIndex).name, personSeats.get(currentIndex).getSeatNo());
			showFfpInfo(personSeats.get(currentIndex).getFfpType(), personSeats.get(currentIndex).getFfpNum());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_tv_right) {
			dismissSeatPopup();
			// Copies names into the SeatBeans so the confirm popup can list them. isNotLast is
			// true while segment ids remain after this one.
			for (int i = 0; i < personSeats.size(); i++) {
				personSeats.get(i).name = personBeans.get(i).name;
			}
			boolean isNotLast = segmentIndex >= segmentIdList.size() ? false : true;

			S2cCkiIndex ckiInfo = new S2cCkiIndex();
			if (seatMapList != null && !TextUtils.isEmpty(seatMapList.getNoticelink1())) {
				ckiInfo.setNoticelink1(seatMapList.getNoticelink1());
			}

			if (seatMapList != null && !TextUtils.isEmpty(seatMapList.getNoticelink2())) {
				ckiInfo.setNoticelink2(seatMapList.getNoticelink2());
			}
			confirmPopWin = new ConfirmPopWin(this, new ConfirmPopListener(this), this.personSeats, ckiInfo, isNotLast);
			confirmPopWin.showAtLocation(findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (id == R.id.bt_down) {
			dismissSeatPopup();
			// Each button acts only when the other map is showing, so repeated taps do nothing.
			if (seatMapIndex == 1) {
				downButton.setBackgroundResource(R.drawable.classselector);
				upButton.setBackgroundDrawable(null);
				seatView.setSeats(seatMapList.getSeatMapInfo().get(0));
				seatView.setType(0);
				seatMapIndex = 0;
			}
		} else if (id == R.id.bt_up) {
			dismissSeatPopup();
			if (seatMapIndex == 0) {
				upButton.setBackgroundResource(R.drawable.classselector);
				downButton.setBackgroundDrawable(null);
				seatView.setSeats(seatMapList.getSeatMapInfo().get(1));
				seatView.setType(1);
				seatMapIndex = 1;
			}
		} else if (id == R.id.iv_add_ckk || id == R.id.rl_cck) {
			dismissSeatPopup();
		} else if (id == R.id.bt_cancel) {
			dismissSeatPopup();
		} else if (id == R.id.bt_ok) {
			dismissSeatPopup();
			submitSeats();
		}
	}

	@Override
	public void onPersonChanged(int index) {
		seatView.setCurrentPersionIndex(index);
		SeatBean seatBean = this.personSeats.get(index);
		showPassengerLabel(index + 1 + " " + personBeans.get(index).name, seatBean.getSeatNo());
		showFfpInfo(seatBean.getFfpType(), seatBean.getFfpNum());

	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onAddPeer() {
		C2sGetPeer c2sGetPeerNew = new C2sGetPeer();
		c2sGetPeerNew.airline = "CX";
		c2sGetPeerNew.certNo = this.checkInParam.getCertNo();
		c2sGetPeerNew.certType = "TK";
		c2sGetPeerNew.familyName = this.seatMapList.getPassengerInfo().getFamilyName();
		c2sGetPeerNew.givenName = this.seatMapList.getPassengerInfo().getGivenName();
		c2sGetPeerNew.token = this.checkInParam.getToken();

		Intent intent = new Intent(this, AddPeerActivity.class);
		intent.putExtra("addpeer", c2sGetPeerNew);
		intent.putExtra("isGetPassenter", false);
		startActivity(intent);
	}

	@Override
	public void onPersonRemoved(int index) {

		// Removes the same position from the seat view and from personBeans. The loop below then
		// reads personSeats at the remaining positions.
		boolean hasUnAssigned = false;
		seatView.removePersonSeat(index);
		personBeans.remove(index);

		// Fallback when nobody is unseated: the last seated, non-reserved passenger found by the
		// loop, or else the last position. Example: remaining [seated, reserved] ends at 0.
		int temp = this.personBeans.size() - 1; // 当删除最后一个时，定位到倒数第二个乘客

		// personBeans has already dropped the leaving passenger, so the bound of size covers only
		// those who remain.
		for (int i = 0; i < this.personBeans.size(); i++) {
			if (!TextUtils.isEmpty(personSeats.get(i).getReservedSeatNum())) {

			} else {
				if (personSeats.get(i).getSeatNo() == null) {
					seatView.setCurrentPersionIndex(i);
					personAdapter.g(i);
					personRecycler.a(i);
					showPassengerLabel(i + 1 + " " + personBeans.get(i).name, personSeats.get(i).getSeatNo());
					showFfpInfo(personSeats.get(i).getFfpType(), personSeats.get(i).getFfpNum());
					this.currentPersonIndex = i;
					hasUnAssigned = true;
					break;
				} else {
					temp = i;
				}
			}
		}
		if (!hasUnAssigned) {
			int currentIndex = temp;
			seatView.setCurrentPersionIndex(currentIndex);
			personAdapter.g(currentIndex);
			personRecycler.a(currentIndex);
			this.currentPersonIndex = currentIndex;
			showPassengerLabel(currentPersonIndex + 1 + " " + personBeans.get(currentPersonIndex).name, personSeats.get(currentIndex).getSeatNo());
			showFfpInfo(personSeats.get(currentIndex).getFfpType(), personSeats.get(currentIndex).getFfpNum());
		}
		personAdapter.d();
	}

	@Override
	protected boolean onBack() {
		// Always consumes the back press. It asks for confirmation when there are selections and
		// otherwise just closes.
		if (hasSelectedSeats()) {
			DialogUtil.showConfirmDialog(this, "提示", getString(R.string.cki_exit_seat_tips), getString(R.string.cki_exit_btn_ok),
					getString(R.string.cki_exit_btn_cancel), new ExitConfirmListener2(this), null);
		} else {
			finish();
		}
		return true;
	}

	/**
	 * More than one passenger counts as a selection even with no seat chosen. A single passenger
	 * counts only once a seat number is set.
	 */
	private boolean hasSelectedSeats() {
		if (personSeats == null || personSeats.size() == 0) {
			return false;
		}

		if (this.personSeats.size() > 1) {
			return true;
		}
		for (int i = 0; i < this.personSeats.size(); i++) {
			if (!TextUtils.isEmpty(personSeats.get(i).getSeatNo())) {
				return true;
			}
		}
		return false;
	}

	@Subscribe
	public void onEventMainThread(PeerDeletedEvent.CloseEvent event) {
		finish();
	}


	@Subscribe
	public void onEventMainThread(PassengerAddedEvent.ActivityFinishEvent event) {
		CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
		checkInPersonBean.name = event.person.passengerInfoBean.getPassengerName();
		checkInPersonBean.passengerInfoBean = event.person.passengerInfoBean;
		checkInPersonBean.segmentIds = event.person.segmentIds;
		personBeans.add(checkInPersonBean);
		personAdapter.d();
		SeatBean seatBeanTemp = toSeatBean(event.person.passengerInfoBean);
		seatView.addPersonSeat(seatBeanTemp);
		seatView.setIsOpen(false);
		selectNextUnassigned();

	}

	/**
	 * With a seat, shows "name seat". Without one, shows the name in grey followed by an orange
	 * "not selected" marker.
	 */
	private void showPassengerLabel(String name, String seatNum) {
		if (!TextUtils.isEmpty(seatNum)) {
			nameText.setText(name + " " + seatNum);
		} else {
			nameText.setText(Html.fromHtml("<font color='#5e5e5e'>" + name + "</font><font color='#fc6120'>" + " 未选座" + "</font>"));
		}
	}

	/**
	 * A seat equal to selectedSeatNum is shown as the user's completed choice. Otherwise the
	 * description comes from the server's seat-type map, and the icon follows type "A", "B", "C"
	 * or any other. A preselected seat replaces the description with whose reserved seat it is,
	 * using selectedIndex.
	 */
	private void showSeatInfo(CkiSeatInfo seatInfo, boolean isPreselectedSeat) {
		showSeatPopup(seatView, currentSeatInfo);
		TextView stateDesc = (TextView) currentSeatInfo.findViewById(R.id.tv_seat_desc);
		TextView seatNumText = (TextView) currentSeatInfo.findViewById(R.id.tv_seat_num);
		ImageView take = (ImageView) currentSeatInfo.findViewById(R.id.iv_seat_icon);
		seatNumText.setText(seatInfo.getSeatNum());
		if (selectedSeatNum != null && seatInfo.getSeatNum().equals(selectedSeatNum)) {
			take.setBackgroundResource(R.drawable.seat_last_select);
			stateDesc.setText("这是您已经完成选定的座位");
		} else {
			if (seatMapList != null && seatMapList.getSeatTypeDes() != null) {
				stateDesc.setText(seatMapList.getSeatTypeDes().get(seatInfo.getSeatType()));
			}
			if (seatInfo.getSeatType().equals("A")) {
				take.setBackgroundResource(R.drawable.seat_select);
			} else if (seatInfo.getSeatType().equals("B")) {
				take.setBackgroundResource(R.drawable.seat_locked);
			} else if (seatInfo.getSeatType().equals("C")) {
				take.setBackgroundResource(R.drawable.seat_occupy);
			} else {
				take.setBackgroundResource(R.drawable.seat_unblable);
			}
			if (isPreselectedSeat) {
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("该座位为");
				if (!android.text.TextUtils.isEmpty(personBeans.get(selectedIndex).name)) {
					stringBuilder.append(personBeans.get(selectedIndex).name);
				}
				stringBuilder.append("的预留座位");
				stateDesc.setText(stringBuilder.toString());
			}
		}
	}

}
