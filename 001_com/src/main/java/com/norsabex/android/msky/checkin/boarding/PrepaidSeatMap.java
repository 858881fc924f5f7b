/*
 * Runs a prepaid seat-selection screen: it loads a live seat map for one flight, keeps a list of
 * passengers, lets the user pick a seat for each one on a grid and then submits the choice.
 * onCreate builds the views and calls loadSeatMap, which seeds the first passenger from the travel
 * info and requests the map. renderSeatMap then draws whatever is in seatMapList and marks
 * reserved seats. The persons and seatBeans lists are read with the same index everywhere, so
 * every add or remove must keep them aligned. The seat-view and passenger-adapter callbacks move
 * the focus between passengers, and the title-bar button opens the confirm popup.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sFlightBean;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.event.CheckinEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerAdapter;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinPaid;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapList;
import com.norsabex.android.msky.checkin.boarding.view.CkiSeatView;
import com.norsabex.android.msky.checkin.checkin.PrePaidConfirmPopWin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预付费选座
 * @className:com.norsabex.android.msky.checkin.boarding.PrepaidSeatMap
 */
public class PrepaidSeatMap extends AbstractActivity implements View.OnClickListener, PassengerAdapter.OnPersonSeatListener, CkiSeatView.OnSeatViewListener {

	/**
	 * Passenger names shown in the passenger strip, where index i belongs to seatBeans.get(i). On
	 * a 199 result the list is replaced by a new one, and initViews then builds a fresh adapter
	 * over it.
	 */
	private List<CheckInPersonBean> persons = new ArrayList<CheckInPersonBean>();

	private PassengerAdapter personAdapter;
	private CkiSeatView seatView;
	Context context;
	/**
	 * One SeatBean per passenger, handed to the seat view by setPersonSeats in initViews. Each
	 * call to initViews creates a new list, so earlier seat picks are dropped.
	 */
	List<SeatBean> seatBeans;
	/**
	 * The seat map response. renderSeatMap, markSeatOnMap, onSeatUnavailable, showSeatInfo and
	 * submitSeats all read from it.
	 */
	S2cSeatMapList seatMapList;
	private Button upButton;
	private Button downButton;
	/**
	 * The passenger whose seat is being picked. onPersonSeatSelected compares it with the tapped
	 * index to choose between a forward scan and a direct jump.
	 */
	private int currentPersonIndex = 0;
	/**
	 * Set only by onSeatLocked; showSeatInfo reads it to name the owner of a reserved seat.
	 */
	private int selectedPersonIndex = 0;
	/**
	 * When the tapped seat equals this number, showSeatInfo shows the "already chosen" text
	 * instead of the seat type.
	 */
	private String selectedSeatNum;
	private S2cCheckinTravelInfo travelInfo;
	/**
	 * Taken from the template parameter; it stays -1 when no parameter was parsed.
	 */
	private int resource = -1;
	/**
	 * Passed as the boolean flag of the seat-map request. It is set to false before the reload
	 * that follows a 199 result.
	 */
	private boolean seatMapRequested = true;
	private PopupWindow popupWindow;
	private LinearLayout seatInfoLayout;

	private TextView nameText;
	private ImageView addPassengerIcon;
	private Dialog dialog;
	/**
	 * Created by registerResultReceiver. onDestroy unregisters it and sets it to null, so the
	 * unregister happens at most once.
	 */
	private BroadcastReceiver resultReceiver;
	private String seatPrice;
	/**
	 * The index of the map on screen, 0 or 1. It starts at 0 because renderSeatMap first shows map
	 * 0, and the bt_up and bt_down branches switch it.
	 */
	private int mapType;
	private PrePaidConfirmPopWin confirmPopWin;
	private CheckInfoParameter checkInfoParameter;
	private RelativeLayout addPassengerLayout;
	private CommonTitleBar mROOT;
	private TextView mTvTitleRight;
	private ImageView mBack;
	private TextView addPassenger;
	private RecyclerView personRecyclerView;
	private TextView ffpTipsText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_select_seats_layout);
		context = this;
		// Registered before anything else so that a PassengerChangedEvent can close the screen;
		// onDestroy removes the registration.
		org.greenrobot.eventbus.EventBus.getDefault().register(this);
		
		// Looked up before loadSeatMap runs, because loadSeatMap writes the first passenger's
		// label through showPassengerSeat.
		nameText = (TextView) findViewById(R.id.name);

		// Must run before loadSeatMap, which uses personAdapter, mROOT and personRecyclerView.
		initViews();
		loadSeatMap();
	}

	/**
	 * 解析模板参数
	 */
	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
			// With no JSON, travelInfo stays null and loadSeatMap falls back to the
			// "CheckinTravelInfo" intent extra.
			if (!TextUtils.isEmpty(jsonStr)) {
				checkInfoParameter = new com.google.gson.GsonBuilder().create().fromJson(jsonStr, CheckInfoParameter.class);
				if (checkInfoParameter != null) {
					travelInfo = new S2cCheckinTravelInfo();
					resource = checkInfoParameter.getResource();
					travelInfo.setFlightDate(checkInfoParameter.getFlightDate());
					travelInfo.setFlightNo(checkInfoParameter.getFlightNo());
					travelInfo.setCoupon(checkInfoParameter.getCoupon());
					travelInfo.setDeptCode(checkInfoParameter.getDeptCode());
					travelInfo.setDestCode(checkInfoParameter.getDestCode());
					travelInfo.setHostAirline(checkInfoParameter.getHostAirline());
					travelInfo.setTktNo(checkInfoParameter.getTktNo());
					travelInfo.setFfpNum(checkInfoParameter.getFfpNum());
					travelInfo.std = checkInfoParameter.getStd();
					travelInfo.setPassengerName(checkInfoParameter.getPassengerName());
				}

			}
		} catch (JsonSyntaxException e) {
			// Malformed JSON is only logged, which leaves travelInfo null and sends loadSeatMap to
			// the same intent fallback.
			e.printStackTrace();
		}
	}

	/**
	 * Writes "name seat" when a seat is known, for example "1 A" and "12C" give "1 A 12C".
	 * Otherwise it writes the name in grey followed by an orange "not selected" marker.
	 */
	private void showPassengerSeat(String name, String seatNum) {
		if (!TextUtils.isEmpty(seatNum)) {
			nameText.setText(name + " " + seatNum);
		} else {
			nameText.setText(Html.fromHtml("<font color='#5e5e5e'>" + name + "</font><font color='#fc6120'> 未选座</font>"));
		}
	}

	/**
	 * Adds the first passenger from travelInfo, labels them as passenger 1 and sends request
	 * "1140001" for an S2cSeatMapList. The response goes to a SeatMapCallback bound to this
	 * activity.
	 */
	private void loadSeatMap() {
		C2sFlightBean c2sSeatMapList = new C2sFlightBean();
		C2sChangeSeat c2sSeatInfo = (C2sChangeSeat) getIntent()
				.getSerializableExtra("c2sSeatInfo");
		// Values from the template parameter win; the intent extra is used only when
		// getTemplateParam produced nothing.
		if (travelInfo == null) {
			travelInfo = (S2cCheckinTravelInfo) getIntent()
					.getSerializableExtra("CheckinTravelInfo");
		}

		personAdapter.setEditMode(false);

		// Without travel info no passenger is added, and the request goes out with an empty
		// C2sFlightBean.
		if (travelInfo != null) {
			mROOT.setTitle(travelInfo.getFlightNo() + "实时座位图");

			// An empty passenger name is replaced by the logged-in user's real name.
			if (TextUtils.isEmpty(travelInfo.getPassengerName())) {
				travelInfo.setPassengerName(AppContext.userInfo.getPrealname());
			}
			CheckInPersonBean bean = new CheckInPersonBean();
			bean.name = travelInfo.getPassengerName();
			// Appended rather than set. The 199 path replaces persons before calling this method,
			// which keeps the list at one passenger.
			persons.add(bean);
			personAdapter.setSelectedIndex(0);
			personRecyclerView.a(0);
			showPassengerSeat("1 "+bean.name,"");
			
			c2sSeatMapList.setTktNo(travelInfo.getTktNo());
			c2sSeatMapList.setCoupon(travelInfo.getCoupon());
			c2sSeatMapList.setFfpNum(travelInfo.getFfpNum());
		}
		

		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new SeatMapCallback(this));
		okHttpWrapper.request(S2cSeatMapList.class, "1140001", seatMapRequested, c2sSeatMapList);

	}

	/**
	 * Shows a two-button dialog for flights where seats cannot be chosen by hand. Cancel only
	 * closes it; OK closes it and submits through onConfirm2, so the system assigns the seats.
	 * These listeners belong to this local dialog, not to the activity's onClick.
	 */
	private void showSeatNotice(String notice) {
		final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setContentView(R.layout.dialog_layout_new);
		dialog.findViewById(R.id.bt_cancel).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtil2.dismissDialog(context,dialog);
				
			}
		});
		((Button) dialog.findViewById(R.id.bt_ok)).setText("确定");
		((Button) dialog.findViewById(R.id.bt_ok)).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtil2.dismissDialog(context,dialog);
				onConfirm2();
				
			}
		});
		TextView tv = (TextView) dialog.findViewById(R.id.tv_1);
		// An empty reason from the server falls back to the built-in text about automatic seat
		// assignment.
		if (!TextUtils.isEmpty(notice)) {
			tv.setText(notice);
		} else {
			tv.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");
		}
		DialogUtil2.showDialog(context,dialog);
	}

	/**
	 * Any exception while rendering is caught at the end and only printed, so a partial response
	 * leaves the screen half drawn instead of crashing it.
	 */
	protected void renderSeatMap() {
		try {
			if (seatMapList != null) {
				if(!TextUtils.isEmpty(seatMapList.getFfpDesc())){
						ffpTipsText.setVisibility(View.VISIBLE);
						ffpTipsText.setText(seatMapList.getFfpDesc());
				}else{
					ffpTipsText.setVisibility(View.GONE);
				}
				
				List<CkiSeatInfo[][]> seatMapInfo = seatMapList.getSeatMapInfo();
				// An empty map list makes get(0) throw, and the outer catch swallows that too.
				if (seatMapInfo != null && seatMapInfo.get(0) != null) {

					// When the "resource" extra equals 2, the add icon keeps no listener; the same
					// check guards the add text in initViews.
					if (getIntent().getIntExtra("resource", 0) != 2) {
						addPassengerIcon.setOnClickListener(this);
					}
					mTvTitleRight.setVisibility(View.VISIBLE);

					// A second map makes the up/down toggle visible and connects its buttons. With
					// a single map, upButton and downButton stay unset.
					if (seatMapInfo.size() > 1 && seatMapInfo.get(1) != null) {
						((LinearLayout) findViewById(R.id.ll_ud)).setVisibility(View.VISIBLE);
						initUpDownButtons();
					}
					// Map 0 is shown first, which matches the initial mapType of 0.
					seatView.setSeats(seatMapInfo.get(0));
					if (!TextUtils.isEmpty(selectedSeatNum)) {
						seatView.setSelectedSeatNum(selectedSeatNum);
					}
					seatView.setEnable(true);
				}
				// When the server returns passenger info, that passenger replaces the locally
				// seeded one, so the list again holds exactly one entry.
				if (seatMapList.getPassengerInfo() != null) {
					SeatBean seatBean = buildSeatBean(seatMapList.getPassengerInfo());

					if (!TextUtils.isEmpty(seatMapList.getPassengerInfo().getPassengerName())) {
						persons.clear();
						CheckInPersonBean bean = new CheckInPersonBean();
						bean.name = seatMapList.getPassengerInfo().getPassengerName();
						persons.add(bean);
						personAdapter.setSelectedIndex(0);
						personRecyclerView.a(0);
						showPassengerSeat("1 "+bean.name,seatMapList.getPassengerInfo().getPaSeatNum());
					}
					hideAddControls(seatMapList.getPassengerInfo().getFfpType(), seatMapList.getPassengerInfo().getFfpNum());
					// A reserved seat is marked on the grid and also copied into the seat number,
					// so the passenger counts as seated.
					if (!TextUtils.isEmpty(seatBean.getReservedSeatNum())) {
						// A leading 'U' or 'u' is dropped first, for example "U12C" becomes "12C",
						// so that markSeatOnMap can split it into row "12" and column "C".
						char firstChar = seatBean.getReservedSeatNum().charAt(0);
						if (firstChar == 'U' || firstChar == 'u') {
							seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
						}
						markSeatOnMap(seatBean.getReservedSeatNum(), seatBean);
						seatBean.setSeatNo(seatBean.getReservedSeatNum());
						showPassengerSeat("1 "+persons.get(0).name,seatBean.getSeatNo());
					}
					// The passenger's SeatBean is added whether or not a reserved seat was found.
					seatView.addPersonSeat(seatBean);

				}

				// A value of 0 means the seats cannot be chosen by hand. submitSeats then also
				// skips its per-passenger seat check.
				if (seatMapList.getIsAllowedChooseSeat() == 0) {
					showSeatNotice(seatMapList.getReasonOfNotAllowedChoose());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private SeatBean buildSeatBean(S2cPassengerInfo passengerInfo) {
		SeatBean seatBean = new SeatBean();
		seatBean.setCoupon(passengerInfo.getCoupon());
		seatBean.setFfpNum(passengerInfo.getFfpNum());
		// The membership type comes from the seat map's activity airline, not from the passenger.
		// seatMapList must already be loaded; without activity info the type stays unset.
		if (seatMapList.getActivityInfo() != null) {
			seatBean.setFfpType(seatMapList.getActivityInfo().getAirline());
		}
		// Only the reserved seat is filled here. Callers copy it into the seat number after
		// markSeatOnMap has placed it.
		seatBean.setReservedSeatNum(passengerInfo.getReservedSeatNum());
		seatBean.setTktNo(passengerInfo.getTktNum());
		return seatBean;
	}

	/**
	 * Runs from onCreate and again after a 199 result. Each run creates a new seatBeans list, a
	 * new seat-info layout and a new adapter over the current persons list.
	 */
	private void initViews() {
		mROOT = (CommonTitleBar) findViewById(R.id.common_toolbar);
		mTvTitleRight = (TextView) mROOT.findViewById(R.id.titlebar_tv_right);
		mROOT.setReturnOrRefreshClick(systemBack);
		mROOT.setReturn(true);
		mROOT.setLogoVisible(false);
		mROOT.setTitle("实时座位图");

		mROOT.setRightText("完成");
		mTvTitleRight.setOnClickListener(this);

		addPassenger = (TextView) findViewById(R.id.cck);

		if (getIntent().getIntExtra("resource", 0) != 2) {
			addPassenger.setOnClickListener(this);
		}
		addPassengerIcon = (ImageView) findViewById(R.id.iv_add_ckk);
		seatView = (CkiSeatView) findViewById(R.id.sv);
		seatView.setOnSeatViewListener(this);
		seatBeans = new ArrayList<SeatBean>();
		seatView.setPersonSeats(seatBeans);
		// Each run gives a new layout, so showSeatInfoPopup sees a different content view and
		// builds a fresh popup.
		seatInfoLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.current_seat_info, null);
		seatInfoLayout.setOnClickListener(this);

		addPassengerLayout = (RelativeLayout) findViewById(R.id.rl_cck);
		addPassengerLayout.setOnClickListener(this);

		personRecyclerView = (RecyclerView) findViewById(R.id.person_view);
		personAdapter = new PassengerAdapter(persons, this, this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.b(0);
		personRecyclerView.setLayoutManager(layoutManager);
		personRecyclerView.setAdapter(personAdapter);
		
		ffpTipsText =  (TextView)findViewById(R.id.tv_paid_ffp_tips);
		
		mBack = (ImageView) findViewById(R.id.back);

	}

	/**
	 * Called only when a second map exists. The up/down branches in onClick depend on these fields
	 * being set.
	 */
	private void initUpDownButtons() {
		upButton = (Button) findViewById(R.id.bt_up);
		upButton.setOnClickListener(this);
		downButton = (Button) findViewById(R.id.bt_down);
		downButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, and data is then read without a null check.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 99) {// 用于支持在值机过程中在值机人中添加同行人
				S2cPassengerInfo passenger = (S2cPassengerInfo) data.getSerializableExtra("people");
				String tktNum = passenger.getTktNum();
				String coupon = passenger.getCoupon();
				// A passenger whose ticket number and coupon both match an existing seat is
				// ignored. The early return also skips the scroll at the end.
				for (SeatBean sb : seatBeans) {
					if (sb.getTktNo().equals(tktNum) && sb.getCoupon().equals(coupon)) {
						return;
					}
				}
				CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
				checkInPersonBean.name = passenger.getPassengerName();// 取乘客姓名
				// The name is added before addPersonSeat below, so that persons and seatBeans grow
				// together and stay aligned by index.
				persons.add(checkInPersonBean);
				personAdapter.notifyDataSetChanged();
				SeatBean seatBean = buildSeatBean(passenger);
				if (!TextUtils.isEmpty(seatBean.getReservedSeatNum())) {
					char firstChar = seatBean.getReservedSeatNum().charAt(0);
					if (firstChar == 'U' || firstChar == 'u') {
						seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
					}
					markSeatOnMap(seatBean.getReservedSeatNum(), seatBean);
					seatBean.setSeatNo(seatBean.getReservedSeatNum());
				}
				seatView.addPersonSeat(seatBean);
				seatView.setIsOpen(false);

				// Moves the focus to the first passenger who has neither a chosen nor a reserved
				// seat, which is usually the one just added.
				selectNextUnassigned();

			} else if (requestCode == 199) {
				// A 199 result carries a card number and card type. The screen is rebuilt from
				// scratch: the passenger list and both indices are reset, the views are rebuilt
				// and the map is requested again with the flag set to false.
				seatMapRequested = false;
				ActivityUtil.update(this,null);
				String cardNo = data.getStringExtra("cardNo");
				hideAddControls(data.getStringExtra("cardType"), cardNo);

				persons = new ArrayList<CheckInPersonBean>();
				currentPersonIndex = 0;
				selectedPersonIndex = 0;
				initViews();
				loadSeatMap();
			}
			// Scrolls to the last passenger. After a 199 reload that is index 0.
			personRecyclerView.a(persons.size() - 1);
		}

	}

	/**
	 * Finds the first passenger with both the seat number and the reserved seat empty, for example
	 * index 1 in [12C, empty, empty]. It then points the seat view, the adapter and the label at
	 * that passenger and shows them as "2 name". If nobody matches, nothing changes.
	 */
	private void selectNextUnassigned() {
		try {
			if (seatBeans != null) {
				for (int n = 0; n < seatBeans.size(); n++) {
					if (TextUtils.isEmpty(seatBeans.get(n).getSeatNo()) && TextUtils.isEmpty(seatBeans.get(n).getReservedSeatNum())) {
						seatView.setCurrentPersionIndex(n);
						personAdapter.setSelectedIndex(n);
						personRecyclerView.a(n);
						showPassengerSeat((n+1)+" "+persons.get(n).name, seatBeans.get(n).getSeatNo());
						hideAddControls(seatBeans.get(n).getFfpType(), seatBeans.get(n).getFfpNum());
						currentPersonIndex = n;

						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the add icon, the add text and the back icon. It is called after each focus change, so
	 * these stay hidden once a passenger is focused.
	 */
	private void hideAddControls(String ffpType, String ffpNum) {
		addPassengerIcon.setVisibility(View.GONE);
		addPassenger.setVisibility(View.GONE);
		mBack.setVisibility(View.GONE);
	}

	/**
	 * Finds a seat number on the grids and marks its cell with "$". Callers check that the number
	 * is non-empty first, because an empty one would make substring(0, -1) throw.
	 */
	private void markSeatOnMap(String seatNum, SeatBean seatBean) {

		// Splits the number into its row label and its final column letter, for example "12C"
		// gives "12" and "C".
		String firsts = seatNum.substring(0, seatNum.length() - 1);
		String last = seatNum.substring(seatNum.length() - 1, seatNum.length());

		List<CkiSeatInfo[][]> seatMapInfo = seatMapList.getSeatMapInfo();
		for (int a = 0; a < seatMapInfo.size(); a++) {
			CkiSeatInfo[][] seats = seatMapInfo.get(a);
			seatBean.setLine(0);
			seatBean.setRow(0);
			// Row 0 and column 0 hold the labels, so the search starts at 1. The line index is the
			// grid row and the row index is the grid column, and 0 means not found.
			for (int m = 1; m < seats.length; m++) {
				if (seats[m][0].getSeatNum().equals(firsts)) { // 匹配了排，找出了m，即排，即第m整行
					seatBean.setLine(m);
					break;
				}
			}
			if (seatBean.getLine() != 0) {// 找到了当前人所在的排
				for (int n = 1; n < seats[0].length; n++) {
					// 匹配座位
					if (seats[0][n].getSeatNum().equals(last)) {
						seatBean.setRow(n);
						break;
					}
				}

			}

			// The first grid holding both labels wins. Its index is stored as the type, which lets
			// onSeatUnavailable find the same cell later.
			if (seatBean.getLine() != 0 && seatBean.getRow() != 0) {
				seats[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("$");
				seatBean.setType(a);
				break;
			}
		}

	}

	@Override
	public void onConfirm() {
		
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onPersonSeatRemoved(int index) {
		// Relabels the passenger whose seat was removed, then scans forward from that index for
		// the first passenger with no reserved seat and a null seat number.
		SeatBean seatBean = seatBeans.get(index);
		
		showPassengerSeat((index + 1)+" "+persons.get(index).name, seatBeans.get(index).getSeatNo());
		hideAddControls(seatBean.getFfpType(), seatBean.getFfpNum());
		// Removing the last passenger's seat restarts the scan at 0. For example, with 3
		// passengers and a seat removed at index 2, the scan runs from 0.
		if(index==persons.size()-1){
			index=0;
		}
		// 寻找未选座乘机人
		for(int i=index ;i<persons.size(); i++){
			
			if(TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())&&seatBeans.get(i).getSeatNo()==null){
				seatView.setCurrentPersionIndex(i);
				personAdapter.setSelectedIndex(i);
				personRecyclerView.a(i);
				showPassengerSeat((i + 1)+" "+persons.get(i).name, seatBeans.get(i).getSeatNo());
				hideAddControls(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
				currentPersonIndex = i;
			
				break;
			}
		}
		
	}

	/**
	 * Opens the popup first, then fills it with the seat number, an icon and a description chosen
	 * by seat type. The price is shown only for type "A", as "¥" plus the price.
	 */
	private void showSeatInfo(CkiSeatInfo seat, boolean seatReserved) {
		showSeatInfoPopup(seatView, seatInfoLayout);
		// The last tapped seat's price is kept, and the title-bar button later passes it to the
		// confirm popup.
		seatPrice = seat.getSeatPrice();

		TextView seatDesc = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
		TextView priceText = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_price);
		TextView seatNum = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_num);
		ImageView seatIcon = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);

		seatNum.setText(seat.getSeatNum());
		if (selectedSeatNum == null || !seat.getSeatNum().equals(selectedSeatNum)) {

			if (seatMapList != null && seatMapList.getSeatTypeDes() != null) {
				// The description is looked up in the server's seat-type map, using the seat type
				// as the key.
				seatDesc.setText(seatMapList.getSeatTypeDes().get(seat.getSeatType()));
			}

			if (seat.getSeatType().equals("A")) {// 可选
				seatIcon.setBackgroundResource(R.drawable.seat_select);
				priceText.setVisibility(View.VISIBLE);
				priceText.setText("¥" + seatPrice);
			} else if (seat.getSeatType().equals("B")) {// 已锁定
				priceText.setVisibility(View.INVISIBLE);
				seatIcon.setBackgroundResource(R.drawable.seat_locked);
			} else if (seat.getSeatType().equals("C")) {// 被占用
				priceText.setVisibility(View.INVISIBLE);
				seatIcon.setBackgroundResource(R.drawable.seat_occupy);
			} else {// 不可选
				priceText.setVisibility(View.INVISIBLE);
				seatIcon.setBackgroundResource(R.drawable.seat_unblable);
			}

			// A reserved seat replaces the description with its owner's name, taken from
			// selectedPersonIndex, for example "该座位为A的预留座位".
			if (seatReserved) {
				StringBuilder sb = new StringBuilder();
				sb.append("该座位为");
				if (!TextUtils.isEmpty(persons.get(selectedPersonIndex).name)) {
					sb.append(persons.get(selectedPersonIndex).name);
				}
				sb.append("的预留座位");
				seatDesc.setText(sb.toString());
			}
			
		} else {
			seatIcon.setBackgroundResource(R.drawable.seat_last_select);
			seatDesc.setText("这是您已经完成选定的座位");
		}

	}

	@Override
	public void onPersonSeatSelected(int index) {
		dismissSeatInfoPopup();
		// Tapping the current passenger or a later one jumps to the first passenger from there on
		// who has a null seat number. For example, with current 1 and a tap on 2, if 2 is seated
		// and 3 is not, the focus goes to 3; if none match, nothing moves.
		if (currentPersonIndex <= index) {// 点击顺序
			for (int n = index; n < persons.size(); n++) {
				if (seatBeans.get(n).getSeatNo() == null) {
					seatView.setCurrentPersionIndex(n);
					personAdapter.setSelectedIndex(n);
					personRecyclerView.a(n);
					showPassengerSeat((n+1)+" "+persons.get(n).name, seatBeans.get(n).getSeatNo());
					hideAddControls(seatBeans.get(n).getFfpType(), seatBeans.get(n).getFfpNum());
					currentPersonIndex = n;
					break;
				}
			}
		} else {// 点击当前乘机人前面的已选乘机人
			// Tapping an earlier passenger focuses them even if they already have a seat, which
			// lets that seat be picked again.
			seatView.setCurrentPersionIndex(index);
			personAdapter.setSelectedIndex(index);
			personRecyclerView.a(index);
			currentPersonIndex = index;
			showPassengerSeat((index+1)+" "+persons.get(index).name, seatBeans.get(index).getSeatNo());
			hideAddControls(seatBeans.get(index).getFfpType(), seatBeans.get(index).getFfpNum());

		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_tv_right) {
			dismissSeatInfoPopup();
			// Copies names into seatBeans by index, which needs seatBeans to have no more entries
			// than persons.
			for (int i = 0; i < seatBeans.size(); i++) {
				seatBeans.get(i).name = persons.get(i).name;
			}
			confirmPopWin = new PrePaidConfirmPopWin(this, new ConfirmPopListener(this), seatBeans, seatMapList, true, seatPrice);
			confirmPopWin.showAtLocation(findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (id == R.id.bt_down) {
			dismissSeatInfoPopup();
			// Switches back to map 0 only when map 1 is showing; a second tap does nothing.
			if (mapType == 1) {
				downButton.setBackgroundResource(R.drawable.classselector);
				upButton.setBackgroundDrawable(null);
				seatView.setSeats(seatMapList.getSeatMapInfo().get(0));
				seatView.setType(0);
				mapType = 0;
			}
		} else if (id == R.id.bt_up) {
			dismissSeatInfoPopup();
			if (mapType == 0) {
				upButton.setBackgroundResource(R.drawable.classselector);
				downButton.setBackgroundDrawable(null);
				seatView.setSeats(seatMapList.getSeatMapInfo().get(1));
				seatView.setType(1);
				mapType = 1;
			}
		} else if (id == R.id.bt_cancel) {
			dismissSeatInfoPopup();

			DialogUtil2.dismissDialog(context,dialog);

		} else if (id == R.id.bt_ok) {
			dismissSeatInfoPopup();
			DialogUtil2.dismissDialog(context,dialog);
			onConfirm2();

		}
	}

	/**
	 * Shared entry point for submitting, used by the notice dialog's OK button and by the bt_ok
	 * branch of onClick.
	 */
	final void onConfirm2() {
		submitSeats();
	}

	/**
	 * Checks that each passenger has a seat, builds a message per passenger, then sends request
	 * "1140002" for an S2cCheckinPaid. The response goes to a SubmitCallback.
	 */
	private void submitSeats() {
		C2sPaCheckIns c2sPaCheckIns = new C2sPaCheckIns();
		C2sPaCheckInMessage c2sPaCheckInMessage[] = new C2sPaCheckInMessage[seatBeans.size()];
		C2sChangeSeat c2sChangeSeat = new C2sChangeSeat();

		String noSeats = "";
		// Every passenger must have a chosen seat, unless the flight assigns the seats itself.
		// Otherwise the toast lists the names, e.g. "乘客 A B 还未选择座位", and nothing is sent.
		for (int n = 0; n < seatBeans.size(); n++) {
			if (!TextUtils.isEmpty(seatBeans.get(n).getSeatNo()) || seatMapList.getIsAllowedChooseSeat() == 0) {
			} else {
				noSeats += persons.get(n).name + " ";
			}
		}

		if (!TextUtils.isEmpty(noSeats)) {
			ToastUtil.showToast(getApplicationContext(), "乘客 " + noSeats + "还未选择座位");
		} else {
			for (int i = 0; i < seatBeans.size(); i++) {
				SeatBean seatBean = seatBeans.get(i);
				C2sPaCheckInMessage msg = new C2sPaCheckInMessage();
				msg.setFfpType(seatBean.getFfpType());
				msg.setFfpNum(seatBean.getFfpNum());
				Logger.d("checkIn", "type" + seatBean.getFfpType() + "ffpnum:" + seatBean.getFfpNum());
				msg.setTktNo(seatBean.getTktNo());
				msg.setSelectedSeatNum(seatBean.getSeatNo());
				String selectedSeat = seatBean.getSeatNo();
				msg.setCoupon(seatBean.getCoupon());
				msg.setReservedSeatNum(seatBean.getReservedSeatNum());

				c2sChangeSeat.setFfpType(seatBean.getFfpType());
				c2sChangeSeat.setFfpNum(seatBean.getFfpNum());
				seatBean.getFfpType();
				seatBean.getFfpNum();
				c2sChangeSeat.setTktNum(seatBean.getTktNo());
				c2sChangeSeat.setSelectedSeatNum(seatBean.getSeatNo());
				c2sChangeSeat.setCoupon(seatBean.getCoupon());

				c2sPaCheckInMessage[i] = msg;

			}
			Map<String, String> param = new HashMap<String, String>();
			if (seatMapList.getActivityInfo() != null) {
				param.put("airline", seatMapList.getActivityInfo().getAirline());
			}
			// The request parameters carry the first passenger's seat number, the seat map token
			// and, when activity info exists, the airline. For example, seats [12C, 12D] give a
			// seatNum of "12C".
			param.put("seatNum", seatBeans.get(0).getSeatNo());
			param.put("token", seatMapList.getToken());
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
			okHttpWrapper.setCallBack(new SubmitCallback(this));
			okHttpWrapper.request(S2cCheckinPaid.class, "1140002", true, param);
		}

	}

	/**
	 * Listens for the boarding-result broadcast. The receiver is kept in a field so that onDestroy
	 * can unregister it.
	 */
	final void registerResultReceiver() {
		resultReceiver = new ResultReceiver2(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.braranor.boardingResult");

		registerReceiver(resultReceiver, filter);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Paired with the registration in onCreate.
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
			resultReceiver = null;
		}
	}

	@org.greenrobot.eventbus.Subscribe // 处理事件
	public void onEventMainThread(CheckinEvent.PassengerChangedEvent event) {
		// Any non-null PassengerChangedEvent closes this screen.
		if (event != null) {
			finish();
		}
	}

	@Override
	public void onSeatLocked(int index) {
		// Records the owner of a locked seat so that showSeatInfo can name them. The toast reads,
		// for example, "乘客A已预留12C座位".
		selectedPersonIndex = index;
		StringBuilder sb = new StringBuilder();
		sb.append("乘客");
		if (!TextUtils.isEmpty(persons.get(index).name)) {
			sb.append(persons.get(index).name);
		}
		sb.append("已预留").append(seatBeans.get(index).getReservedSeatNum()).append("座位");

		ToastUtil.showToast(getApplication(), sb.toString());
	}

	@Override
	public void onSeatUnavailable(int index) {
		// Marks the passenger's cell with "*", using the type, line and row that markSeatOnMap
		// stored.
		SeatBean bean = seatBeans.get(index);
		List<CkiSeatInfo[][]> seats = seatMapList.getSeatMapInfo();
		// The type must be below the number of maps, so a stale index into a shorter map list is
		// skipped.
		if (seats != null && bean.getType() < seats.size()) {
			seats.get(bean.getType())[bean.getLine()][bean.getRow()].setSeatSymbol("*");

		}
	}

	private void showSeatInfoPopup(View parentView, LinearLayout view) {
		// The popup is reused for every seat tap until the info layout is replaced.
		if (popupWindow == null || popupWindow.getContentView() != view) {
			dismissSeatInfoPopup();
			createSeatInfoPopup(view);
		}
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(false);
	}

	private void createSeatInfoPopup(LinearLayout view) {
		// Full width and content height, with the animation set once at creation.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);

	}

	/**
	 * Safe to call when no popup exists yet or when it is already hidden.
	 */
	private void dismissSeatInfoPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onSeatSelected(CkiSeatInfo seat, boolean seatReserved) {
		showSeatInfo(seat, seatReserved);

	}

	private void showToast(String msg) {
		ToastUtil.showToast(this,msg);
	}

	@Override
	protected boolean onBack() {
		// Asks for confirmation when there are picks to lose and finishes directly otherwise.
		// Returning true tells the base class the back press was handled.
		if (hasUnsavedSeats()) {
			DialogUtil2.showDialog(this,
					"提示",
					getString(R.string.cki_exit_seat_tips),
					getString(R.string.cki_exit_btn_ok),
					getString(R.string.cki_exit_btn_cancel),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}

					},
					null);
		} else {
			finish();
		}
		return true;
	}

	/**
	 * Returns false when there are no passengers. It returns true for any list of more than one
	 * passenger, whether or not they have seats, and for a single passenger only when that
	 * passenger has a seat number.
	 */
	private boolean hasUnsavedSeats() {
		if (seatBeans == null || seatBeans.size() == 0) {
			return false;
		}
		else if (seatBeans.size()> 1){
			return true;
		}
		for (int i = 0; i < seatBeans.size(); i++) {
			if (!TextUtils.isEmpty(seatBeans.get(i).getSeatNo())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPersonFocused(int index) {
		// Points the seat view and the label at the passenger, but leaves currentPersonIndex and
		// the adapter selection unchanged.
		seatView.setCurrentPersionIndex(index);
		SeatBean seatBean = seatBeans.get(index);
		
		showPassengerSeat((index + 1)+" "+persons.get(index).name, seatBean.getSeatNo());
		hideAddControls(seatBean.getFfpType(), seatBean.getFfpNum());
	}

	@Override
	public void onAddPassenger() {
		// Opens the contact picker with request code 99, and onActivityResult adds the returned
		// passenger.
		Intent intent = new Intent(this, CheckinfoCommonlyUsedContact.class);
		intent.putExtra("isGetPassenter", false);
		startActivityForResult(intent, 99);
	}

	@Override
	public void onPersonRemoved(int index) {
		// Removes the seat first. The search below then covers persons.size() - 1 entries, which
		// is the count after the removal.
		seatView.removePersonSeat(index);
		boolean hasFind = false;
		// The fallback is the last remaining passenger, unless the scan finds a better one.
		int persionIndex=persons.size()-2;
		for(int i=0 ;i<persons.size()-1; i++){
			if(TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())){
				if(seatBeans.get(i).getSeatNo()==null){
					seatView.setCurrentPersionIndex(i);
					personAdapter.setSelectedIndex(i);
					personRecyclerView.a(i);
					// For example, with 3 passengers and index 0 removed, the remaining seats are
					// [B, C]. If B has no seat, i is 0 and the name comes from persons.get(1),
					// which is B.
					showPassengerSeat((i+1) + " " + persons.get(i >= index ? i + 1 : i).name, seatBeans.get(i).getSeatNo());
					hideAddControls(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
					currentPersonIndex = i;
					hasFind = true;
					break;
				}
				// Reached only by a passenger with no reserved seat who already has a chosen one,
				// so the fallback becomes the last such passenger.
				persionIndex=i;
			}
		}
		
		if (!hasFind) {
			seatView.setCurrentPersionIndex(persionIndex);
			personAdapter.setSelectedIndex(persionIndex);
			personRecyclerView.a(persionIndex);
			currentPersonIndex=persionIndex;
			showPassengerSeat((currentPersonIndex +1)+" "+ persons.get(currentPersonIndex >= index ? currentPersonIndex + 1 : currentPersonIndex).name, seatBeans.get(currentPersonIndex).getSeatNo());
			
			hideAddControls(seatBeans.get(persionIndex).getFfpType(), seatBeans.get(persionIndex).getFfpNum());
		}
		// Removed only after the search; seatBeans has already shrunk, so names from index on are
		// read one place further.
		persons.remove(index);
		personAdapter.notifyDataSetChanged();
	}

}
