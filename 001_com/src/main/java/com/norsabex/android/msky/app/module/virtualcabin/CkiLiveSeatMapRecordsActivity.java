/*
 * Shows a flight's cabin seat map and marks the seats already held by peer records from the
 * server. From this screen the user can inspect a seat, switch decks, add a passenger or open a
 * boarding pass. Request data comes from the template JSON in getTemplateParam or from intent
 * extras in initViews. onCreate binds the views, registers for EventBus events and sends the
 * seat-map request with a RecordsSeatMapCallback built around this activity. updateSeatMap turns
 * seatMapResponse into seat-view state: deck matrices, wing rows and one SeatBean per peer record.
 * Seat taps return through the SeatViewListener callbacks, and a CheckOver event with status 1
 * closes the screen.
 */
package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.view.MyScrollView;
import com.norsabex.android.msky.app.entity.SeatBean;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sGetCabinSeatMap;
import com.norsabex.android.msky.app.entity.parameter.CheckInfoParameterMagic;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cCabinRecord;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetCabinSeatMap;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.boarding.BoardingCardActivityCurrent;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as two listeners: onClick handles the toolbar help icon, and the SeatViewListener methods
 * handle the seat view. The bound buttons go through onViewClicked instead.
 */
public class CkiLiveSeatMapRecordsActivity extends AbstractActivity implements View.OnClickListener, CkiSeatViewMagic.SeatViewListener {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    /**
     * Right-hand image of the title bar. initViews finds it, shows it as a question icon and makes
     * it open the feedback page through onClick.
     */
    private ImageView helpIcon;

    @Bind(R.id.bt_down)
    RadioButton btDown;
    @Bind(R.id.bt_up)
    RadioButton btUp;
    /**
     * Parsed from jsonStr. It stays null when the string is empty or not valid JSON, and then no
     * request is built from it.
     */
    private CheckInfoParameterMagic checkInfo;
    /**
     * Last seat-map response. It is package-private and has no setter in this class, so it is
     * filled from outside and remains null until then. updateSeatMap reads it.
     */
    S2cGetCabinSeatMap seatMapResponse;
    @Bind(R.id.ll_ud)
    RadioGroup llUd;
    /**
     * Request for the seat map. It is also the source of the flight number, route, date, coupon
     * and main passenger for every intent this screen starts.
     */
    private C2sGetCabinSeatMap seatMapRequest;
    /**
     * 0 means the lower deck and 1 the upper deck. It starts at 0 and only onViewClicked changes
     * it, using it to ignore taps on the deck already shown.
     */
    private int currentDeck;
    @Bind(R.id.sv)
    CkiSeatViewMagic sv;
    @Bind(R.id.msv)
    MyScrollView msv;
    @Bind(R.id.records_add_passenger_tv)
    TextView recordsAddPassengerTv;

    private Context activityContext;
    @Bind(R.id.records_add_passenger_ll)
    LinearLayout recordsAddPassengerLl;
    @Bind(R.id.records_add_passenger_tips_tv)
    TextView recordsAddPassengerTipsTv;
    @Bind(R.id.records_add_passenger_rl)
    RelativeLayout recordsAddPassengerRl;
    @Bind(R.id.records_bottom_show_tv)
    TextView recordsBottomShowTv;
    @Bind(R.id.records_bottom_look_tv)
    TextView recordsBottomLookTv;
    @Bind(R.id.records_bottom_records_ll)
    LinearLayout recordsBottomRecordsLl;
    @Bind(R.id.records_bottom_ll)
    LinearLayout recordsBottomLl;
    @Bind(R.id.iv_seat_icon)
    ImageView ivSeatIcon;
    @Bind(R.id.tv_seat_num)
    TextView tvSeatNum;
    @Bind(R.id.tv_seat_desc)
    TextView tvSeatDesc;
    @Bind(R.id.records_bottom_info_ll)
    LinearLayout recordsBottomInfoLl;
    /**
     * Passenger whose ticket number marks a peer record as self in addRecordSeats. It comes from
     * the template JSON, the request extra or the passenger_record extra.
     */
    private S2cPassengerRecord mainPassenger;

    private String passengerName;
    /**
     * Forwarded as the "cabin" extra when the contacts screen is opened for a self check-in.
     */
    private String cabinName;
    /**
     * When true, tapping the records link closes this screen instead of opening a new boarding
     * pass screen.
     */
    private boolean isFromBoarding;

    /**
     * seatBeans holds every person seat given to the seat view: one bean per peer record, then one
     * for the current request. seatRecords holds only the peer beans and is the list that
     * showSeatInfo searches by seat number.
     */
    private List<SeatBean> seatBeans = new ArrayList<>();
    private List<SeatBean> seatRecords = new ArrayList<>();
    /**
     * Index into seatBeans used for the overscroll message. addRecordSeats sets it to the current
     * person's bean.
     */
    private int currentSeatIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_records_magic_layout);
        // Must follow setContentView, because the generated ViewBinder looks each id up in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. onEventMainThread receives CheckOver events
        // only while this registration holds.
        EventBus.getDefault().register(this);
        initViews();
        // Sends a request only if the template JSON or the intent produced seatMapRequest.
        // Otherwise the seat view stays empty.
        requestSeatMap();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                checkInfo = new GsonBuilder().create().fromJson(jsonStr, CheckInfoParameterMagic.class);
                if (checkInfo != null) {
                    passengerName = checkInfo.getPassengerName();
                    seatMapRequest = new C2sGetCabinSeatMap();
                    seatMapRequest.setTktNo(checkInfo.getTktNo());
                    seatMapRequest.setCoupon(checkInfo.getCoupon());
                    seatMapRequest.setFlightNo(checkInfo.getFlightNo());
                    seatMapRequest.setDeptCode(checkInfo.getDeptCode());
                    seatMapRequest.setDestCode(checkInfo.getDestCode());
                    seatMapRequest.setFlightDate(checkInfo.getFlightDate());
                    seatMapRequest.setHostFlightNo(checkInfo.getHostFlightNo());
                    seatMapRequest.setMainPassengerInfo(checkInfo.getMainPassengerInfo());
                    this.mainPassenger = checkInfo.getMainPassengerInfo();
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        activityContext = this;
        // Extras override the template data. A serialized passenger_which request replaces
        // seatMapRequest as a whole, and a passenger_record extra then replaces the main passenger
        // both here and on that request.
        if (getIntent().hasExtra("passenger_which")) {
            seatMapRequest = (C2sGetCabinSeatMap) getIntent().getSerializableExtra("passenger_which");
            mainPassenger = seatMapRequest.getMainPassengerInfo();
        }
        if (getIntent().hasExtra("passenger_cabin")) {
            cabinName = getIntent().getStringExtra("passenger_cabin");
        }
        if (getIntent().hasExtra("passenger_name")) {
            passengerName = getIntent().getStringExtra("passenger_name");
        }
        if (getIntent().hasExtra("passenger_record")) {
            mainPassenger = (S2cPassengerRecord) getIntent().getSerializableExtra("passenger_record");
            seatMapRequest.setMainPassengerInfo(mainPassenger);
        }
        if (getIntent().hasExtra("isFromBoarding")) {
            isFromBoarding = getIntent().getBooleanExtra("isFromBoarding", false);
        }
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        // With a request, the title is the flight number followed by the fixed title text. Without
        // one, only the fixed text is shown.
        if (seatMapRequest != null) {
            commonToolbar.setTitle(seatMapRequest.getFlightNo() + getString(R.string.magic_non_support_title));
        } else {
            commonToolbar.setTitle(getString(R.string.magic_non_support_title));
        }
        helpIcon = (ImageView) commonToolbar.findViewById(R.id.titlebar_iv_right);
        helpIcon.setImageResource(R.drawable.ic_question);
        helpIcon.setOnClickListener(this);
        helpIcon.setVisibility(View.VISIBLE);

        // The listener is registered before any seats are set, so the first seat tap already
        // reaches onSeatClicked.
        sv.setSeatViewListener(this);
        // Both the local list and the seat view's person seats start empty. addRecordSeats only
        // appends to them.
        seatBeans = new ArrayList<>();
        sv.setPersonSeats(new ArrayList<SeatBean>());

        SpannableString spannableString = new SpannableString(activityContext.getString(R.string.magic_records_look));
        // The underline spans the whole string, from index 0 to its length, so that the entire
        // "look" text reads as a link.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        recordsBottomLookTv.setText(spannableString);
    }

    private void requestSeatMap() {
        if (seatMapRequest != null) {
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            // The callback is built with this activity as its argument, which is how the response
            // reaches this screen.
            wrapper.setCallBack(new RecordsSeatMapCallback(this));
            wrapper.request(S2cGetCabinSeatMap.class, "1402032", true, seatMapRequest);
        }
    }


    /**
     * Applies seatMapResponse to the screen and does nothing while that field is null. It has no
     * caller in this class, so whoever sets seatMapResponse must call it afterwards.
     */
    final void updateSeatMap() {
        if (seatMapResponse != null) {
            List<CkiSeatInfo[][]> seatMaps = seatMapResponse.getSeatMapInfo();
            // Deck 0 is always drawn first. The deck toggle is shown only when a second deck
            // matrix exists and is non-null, and switchSeatMap is told whether the toggle is
            // visible.
            if (seatMaps != null && seatMaps.get(0) != null) {
                CkiSeatInfo[][] seats = seatMaps.get(0);
                if (seatMaps.size() > 1) {
                    if (seatMaps.get(1) != null) {
                        RadioGroup ll_ud = (RadioGroup) findViewById(R.id.ll_ud);
                        ll_ud.setVisibility(View.VISIBLE);
                    }
                }
                // draw seat matrix
                sv.setWings(getFirstAndLastWing(seatMapResponse.getWingLine()));
                sv.setCabinType(seatMapResponse.getClazz());
                sv.setIsDrawCircle(false);
                sv.switchSeatMap(0, findViewById(R.id.ll_ud).getVisibility() == View.VISIBLE);
                sv.setSeats(seats);
                sv.setEnable(true);
            }
            // The tip and button text depend on isSelfCheckin, matching the two branches that
            // onViewClicked takes for the same add-passenger views.
            if (!seatMapResponse.isSelfCheckin()) {
                recordsAddPassengerTipsTv.setText(getString(R.string.magic_records_go_choose_tips));
                recordsAddPassengerTv.setText(getString(R.string.magic_records_go_choose));
            } else {
                recordsAddPassengerTipsTv.setText(getString(R.string.magic_records_add_default));
                recordsAddPassengerTv.setText(getString(R.string.magic_records_add));
            }

            List<S2cCabinRecord> s2cCabinRecordList = seatMapResponse.getPeerList();

            // With no peer records, the records bar is hidden and no person seats are added.
            // Otherwise the bar reads count_have + size + count_records; for example, three
            // records give count_have, then "3", then count_records.
            if (s2cCabinRecordList == null || s2cCabinRecordList.size() == 0) {
                recordsBottomRecordsLl.setVisibility(View.GONE);
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(getString(R.string.magic_records_count_have)).append(s2cCabinRecordList.size()).append(getString(R.string.magic_records_count_records));
                recordsBottomRecordsLl.setVisibility(View.VISIBLE);
                recordsBottomShowTv.setText(stringBuffer.toString());
                addRecordSeats(s2cCabinRecordList);
            }
        }
    }

    /**
     * Turns each peer record into a SeatBean for the seat view and then appends one bean for the
     * current request. For example, two records give seatBeans [r0, r1, current], seatRecords [r0,
     * r1], and a current index of 2.
     */
    private void addRecordSeats(List<S2cCabinRecord> s2cCabinRecordList) {
        // A record counts as self only when a main passenger with a non-empty ticket number exists
        // and the record's ticket number equals it. Otherwise every record is marked as not self.
        boolean hasMainPassenger = mainPassenger != null && !TextUtils.isEmpty(mainPassenger.getTktNo());
        for (int i = 0; i < s2cCabinRecordList.size(); i++) {
            S2cCabinRecord s2cCabinRecord = s2cCabinRecordList.get(i);
            SeatBean seatBean = new SeatBean();
            seatBean.setCoupon(s2cCabinRecord.getCoupon());
            seatBean.setSeatNo(s2cCabinRecord.getSelectedSeatNum());
            seatBean.setTktNo(s2cCabinRecord.getTktNo());
            seatBean.name = s2cCabinRecordList.get(i).getPassengerName();
            if (hasMainPassenger) {
                if (s2cCabinRecord.getTktNo().equals(mainPassenger.getTktNo())) {
                    //记录是本人
                    seatBean.setSelf(true);
                } else {
                    //记录不是本人
                    seatBean.setSelf(false);
                }
            } else {
                //非制单乘机人
                seatBean.setSelf(false);
            }
            seatBeans.add(seatBean);
            seatRecords.add(seatBean);
            sv.addPersonSeat(seatBean);
        }
        // This last bean stands for the passenger of the current request. No seat number or name
        // is set on it here, and it becomes the seat view's current person.
        SeatBean seatBean = new SeatBean();
        seatBean.setCoupon(seatMapRequest.getCoupon());
        seatBean.setTktNo(seatMapRequest.getTktNo());
        seatBeans.add(seatBean);
        sv.addPersonSeat(seatBean);
        sv.setCurrentPersionIndex(seatBeans.size() - 1);
        // Kept in step with the seat view's index so that showSeatInfo's overscroll message names
        // the same person.
        currentSeatIndex = seatBeans.size() - 1;
        // Passes only the peer beans, which is the list the seat view marks as recorded seats; the
        // deck switches below reapply it.
        sv.setSeatsRecord(seatRecords);
    }

    @OnClick({R.id.bt_down, R.id.bt_up, R.id.records_add_passenger_tv, R.id.records_add_passenger_rl, R.id.records_bottom_look_tv, R.id.records_bottom_records_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_down:
                hideSeatInfo();
                // Acts only when the upper deck is showing, so a repeated tap on the current deck
                // just hides the seat info. A switch re-sends the wings, cabin type, matrix and
                // seatRecords, because the seat view is given a new matrix.
                if (currentDeck == 1) {
                    btDown.setChecked(true);
                    sv.setWings(getFirstAndLastWing(seatMapResponse.getWingLine()));
                    sv.setCabinType(seatMapResponse.getClazz());
                    sv.switchSeatMap(0, true);
                    sv.setSeats(seatMapResponse.getSeatMapInfo().get(0));
                    sv.setSeatsRecord(seatRecords);
                    currentDeck = 0;
                }
                break;
            case R.id.bt_up:
                hideSeatInfo();
                if (currentDeck == 0) {
                    btUp.setChecked(true);
                    sv.setWings(getFirstAndLastWing(seatMapResponse.getWingLine()));
                    sv.setCabinType(seatMapResponse.getClazz());
                    sv.switchSeatMap(1, true);
                    sv.setSeats(seatMapResponse.getSeatMapInfo().get(1));
                    sv.setSeatsRecord(seatRecords);
                    currentDeck = 1;
                }
                break;
            // Does nothing until a response has arrived, since the response decides which flow
            // opens.
            case R.id.records_add_passenger_rl:
            case R.id.records_add_passenger_tv:
                if (seatMapResponse != null) {
                    // For a self check-in, the contacts screen opens with the route and date.
                    // Otherwise the live seat map opens with travel info built from the request's
                    // main passenger, and resource is set to 1.
                    if (seatMapResponse.isSelfCheckin()) {
                        Intent intent = new Intent();
                        intent.putExtra("isGetPassenter", false);//默认false
                        intent.putExtra("isFirstAddPeer", true);
                        intent.putExtra("cabin", cabinName);
                        intent.putExtra("deptCode", seatMapRequest.getDeptCode());
                        intent.putExtra("destCode", seatMapRequest.getDestCode());
                        intent.putExtra("flightNo", seatMapRequest.getFlightNo());
                        intent.putExtra("flightDate", seatMapRequest.getFlightDate());
                        intent.setClass(activityContext, CkiCommonlyUsedContactActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        S2cCheckInTravelInfo s2cCheckinTravelInfo = new S2cCheckInTravelInfo();
                        S2cPassengerRecord reqMainPassenger = seatMapRequest.getMainPassengerInfo();
                        s2cCheckinTravelInfo.setTktNo(reqMainPassenger.getTktNo());
                        s2cCheckinTravelInfo.setCoupon(reqMainPassenger.getCoupon());
                        s2cCheckinTravelInfo.setPassengerName(reqMainPassenger.getPassengerName());
                        s2cCheckinTravelInfo.setFltno(seatMapRequest.getFlightNo());
                        s2cCheckinTravelInfo.setDeptCode(seatMapRequest.getDeptCode());
                        s2cCheckinTravelInfo.setDestCode(seatMapRequest.getDestCode());
                        s2cCheckinTravelInfo.setFlightDate(seatMapRequest.getFlightDate());
                        intent.putExtra("CheckInTravelInfo", s2cCheckinTravelInfo);
                        intent.putExtra("resource",1);
                        intent.setClass(activityContext, CkiLiveSeatMapActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            // The records bar and the "look" link behave the same way.
            case R.id.records_bottom_records_ll:
            case R.id.records_bottom_look_tv:
                if (isFromBoarding) {
                    finish();
                } else {
                    if (seatMapRequest != null && seatMapResponse != null) {
                        List<S2cCabinRecord> s2cCabinRecordList = seatMapResponse.getPeerList();
                        if (s2cCabinRecordList != null && s2cCabinRecordList.size() > 0) {
                            // The boarding pass request takes the ticket number, coupon and status
                            // from the first peer record. Flight, route, date and main passenger
                            // come from seatMapRequest.
                            S2cCabinRecord mainPassengerRecord = s2cCabinRecordList.get(0);
                            Intent intent = new Intent();
                            C2sBoardingPass req = new C2sBoardingPass();
                            req.setSource(1);
                            req.setTktNo(mainPassengerRecord.getTktNo());
                            req.setCoupon(mainPassengerRecord.getCoupon());
                            req.setTktStatus(mainPassengerRecord.getTktStatus());
                            req.setFlightNo(seatMapRequest.getFlightNo());
                            req.setDeptCode(seatMapRequest.getDeptCode());
                            req.setDestCode(seatMapRequest.getDestCode());
                            req.setFlightDate(seatMapRequest.getFlightDate());
                            req.setMainPassengerInfo(seatMapRequest.getMainPassengerInfo());
                            intent.putExtra("request_data", req);
                            intent.putExtra("flydate", seatMapRequest.getFlightDate());
                            intent.setClass(activityContext, BoardingCardActivityCurrent.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (null != seatMapResponse && !TextUtils.isEmpty(seatMapResponse.getFeedbackUrl())) {
            String url = seatMapResponse.getFeedbackUrl();
            Intent intent = new Intent();
            intent.setClass(activityContext, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", getString(R.string.magic_non_support_support));
            startActivity(intent);
        }
    }

    @Override
    public void onSeatsCleared() {
    }

    @Override
    public void onSeatsReset() {
    }

    @Override
    public void onDeckSwitched(int deck) {
    }

    @Override
    public void onSeatClicked(final CkiSeatInfo seatInfo, boolean isOverscroll) {
        // The isOverscroll flag passes straight through. It decides whether the seat's type
        // description is replaced by the reserved message.
        showSeatInfo(seatInfo, isOverscroll);
    }

    @Override
    public void onSeatDeselected(int coupon) {
        hideSeatInfo();
    }

    @Override
    public void onSeatLocked(int deckIndex) {
    }

    @Override
    public void onSeatUnlocked(int couponIndex) {
    }

    /**
     * Also called before a deck switch, so the panel never describes a seat from the other deck.
     */
    private void hideSeatInfo() {
        recordsBottomInfoLl.setVisibility(View.GONE);
    }

    /**
     * 展示座位具体信息
     */
    private void showSeatInfo(CkiSeatInfo seatInfo, boolean isOverscroll) {
        recordsBottomInfoLl.setVisibility(View.VISIBLE);
        tvSeatNum.setText(seatInfo.getSeatNum());
        // A seat whose number matches a peer record shows that record holder's name. Any other
        // seat shows its type description and an icon chosen by its type letter.
        SeatBean seatBean = findRecordBySeatNo(seatRecords, seatInfo.getSeatNum());
        if (seatRecords == null || seatRecords.size() == 0 || seatBean == null) {
            if (seatMapResponse != null && seatMapResponse.getSeatTypeDes() != null)
                tvSeatDesc.setText((CharSequence) seatMapResponse.getSeatTypeDes().get(seatInfo.getSeatType()));
            // Type letters A, B and C have their own icon branches, and B and C share the locked
            // drawable. Any other type gets the fallback drawable.
            if (seatInfo.getSeatType().equals("A")) {
                ivSeatIcon.setBackgroundResource(R.drawable.seat_bottom_select);
            } else if (seatInfo.getSeatType().equals("B")) {
                ivSeatIcon.setBackgroundResource(R.drawable.seat_bottom_locked);
            } else if (seatInfo.getSeatType().equals("C")) {
                ivSeatIcon.setBackgroundResource(R.drawable.seat_bottom_locked);
            } else {
                ivSeatIcon.setBackgroundResource(R.drawable.seat_unblable);
            }
            // On overscroll, the type description is replaced by the "this … reserved" text. The
            // name is inserted only if the bean at currentSeatIndex exists and has a non-empty
            // name.
            if (isOverscroll) {
                StringBuilder desc = new StringBuilder()
                        .append(getString(R.string.magic_seat_this));
                if (currentSeatIndex < seatBeans.size() && !TextUtils.isEmpty(seatBeans.get(currentSeatIndex).name)) {
                    desc.append(seatBeans.get(currentSeatIndex).name);
                }
                desc.append(getString(R.string.magic_seat_reserved));
                tvSeatDesc.setText(desc.toString());
            }
        } else {
            // Self and other records produce the same text and differ only in their icon.
            if (seatBean.isSelf()) {
                ivSeatIcon.setBackgroundResource(R.drawable.seat_bottom_last_select);
                tvSeatDesc.setText(getString(R.string.magic_records_this) + seatBean.name + getString(R.string.magic_records_done));
            } else {
                ivSeatIcon.setBackgroundResource(R.drawable.seat_bottom_last_select_occupy);
                tvSeatDesc.setText(getString(R.string.magic_records_this) + seatBean.name + getString(R.string.magic_records_done));
            }
        }
    }

    /**
     * 只取机翼线的第一项和最后一项
     *
     * @param wingLine
     * @return
     */
    public List<String> getFirstAndLastWing(List<String> wingLine) {
        // Reduces the wing rows to their first and last entries. For example, [w1, w2, w3] gives
        // [w1, w3], [w1] gives [w1], and null or an empty list gives an empty list.
        List<String> res = new ArrayList<String>();
        if (wingLine == null || wingLine.size() == 0) {
            return res;
        } else {
            res.add(wingLine.get(0));
        }
        if (wingLine.size() == 1) {
            return res;
        } else {
            returnBigWings(res, wingLine);
            return res;
        }
    }

    /**
     * 按座位号查找值机记录，找不到返回null
     *
     * @param seatRecords
     * @param seatNo
     * @return
     */
    private SeatBean findRecordBySeatNo(List<SeatBean> seatRecords, String seatNo) {
        // Linear scan where the first match wins, so if two records share a seat number, the
        // earlier one is shown.
        for (int i = 0; i < seatRecords.size(); i++) {
            if (seatRecords.get(i).getSeatNo().equals(seatNo)) {
                return seatRecords.get(i);
            }
        }
        return null;
    }

    private void returnBigWings(List<String> res, List<String> wingLine) {
        // Appends the last wing row. Its only caller reaches it when the list has at least two
        // entries, so the first and last entries are distinct.
        res.add(wingLine.get(wingLine.size() - 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering CheckOver events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus invokes this for each CheckResultEvent.CheckOver posted while the activity is
     * registered.
     */
    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver event) {
        // A check-in status of 1 (check-in over) finishes this screen; others are ignored.
        if (event.status == 1) {
            finish();
        }
    }
}
