/*
 * Shows a flight's cabin seat map together with the seats already chosen by this passenger and
 * their travel companions, and sends the user on to add a companion, verify by SMS or open a
 * boarding pass. Request data comes from a JSON template parsed in getTemplateParam or from intent
 * extras read in initParams, and every onResume sends the seat-map request again. SeatMapCallback
 * stores the reply in seatMapResponse and calls refreshSeatMap, which draws the lower deck, sets
 * the add-companion prompt and, through showPeerRecords, fills personSeats and recordSeats for the
 * seat view and for showSeatInfo. The deck buttons, seat taps and bottom buttons all read the
 * stored reply, and an EventBus code event can close the screen.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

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

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sGetCabinSeatMap;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.event.CommonEvents;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.BoardingCardActivityCurrent;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sTravellerInfo;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravels;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.CheckInfoParameterMagic;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cCabinRecord;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetCabinSeatMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.CkiSeatViewMagic;
import com.norsabex.android.msky.checkin.virtualcabin.view.MyScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 实时选座——优化
 */
public class CkiLiveSeatMapRecordsActivity extends AbstractActivity implements View.OnClickListener, CkiSeatViewMagic.SeatViewListener {

    /**
     * Set to this activity in initParams and used afterwards for building intents and reading
     * strings.
     */
    private Context         context;
    CommonTitleBar          titleBar;
    RadioButton             btDown;
    RadioButton             btUp;
    RadioGroup              llUpDown;
    CkiSeatViewMagic         seatView;
    MyScrollView            scrollView;

    TextView                addPassengerTv;

    LinearLayout            addPassengerLl;
    TextView                addPassengerTipsTv;
    RelativeLayout          addPassengerRl;
    TextView                bottomShowTv;
    TextView                bottomLookTv;
    LinearLayout            bottomLl;
    ImageView               seatIcon;
    TextView                seatNumTv;
    TextView                seatDescTv;
    LinearLayout            bottomInfoLl;
    LinearLayout            bottomRecordsLl;

    private ImageView       rightIcon;

    /**
     * Holds the parsed JSON template; it stays null when jsonStr is empty or cannot be parsed, and
     * handleCheckinTravels then takes the coupon from seatMapRequest instead.
     */
    private CheckInfoParameterMagic parameterMagic;
    /**
     * The seat-map request, built from the template or replaced by the "passenger_which" extra;
     * while it is null, loadSeatMap sends nothing and the title shows no flight number.
     */
    private C2sGetCabinSeatMap      seatMapRequest;
    /**
     * Latest seat-map reply, left package-visible so SeatMapCallback can set it; it is null until
     * the first reply arrives, which is why the click handlers test it first.
     */
    S2cGetCabinSeatMap              seatMapResponse;
    private int             deck;                                                     //0是下层，1是上层
    private String          cabin;                                                    //乘机人舱位
    private String          passengerName;                                            //乘机人名字

    /**
     * showPeerRecords compares its ticket number with each peer record to mark the passenger's own
     * seat.
     */
    private S2cPassengerRecord      mainPassenger;

    private boolean         isFromBoarding;                                           //是否是从登机牌过来

    /**
     * Read from the intent on every loadSeatMap and used by requestTravellerCheckin only when no
     * JSON template was given.
     */
    private S2cShowCkiInfoNewNew.PassengerInfoBean passengerInfo;

    private S2cShowCkiInfoNewNew.CheckinTravelInfoBean travelInfo;

    /**
     * After showPeerRecords this holds one entry per peer record plus one trailing entry for the
     * requested ticket, and currentIndex points at that trailing entry.
     */
    private List<SeatBean>  personSeats = new ArrayList<SeatBean>();                  //数据列表
    private List<SeatBean>  recordSeats = new ArrayList<SeatBean>();                  //他人选座记录
    private int             currentIndex = 0;                                         //当前乘客的index

    /**
     * Shared by the deck buttons and the bottom views; the question icon in the title bar uses
     * this activity's own onClick instead.
     */
    private View.OnClickListener clickListener = new SeatClickListener(this);

    //注册view
    private void initViews() {

        // Only looks up views and wires listeners; it has to run after setContentView, because
        // findViewById returns null before the layout is set.
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        btDown = (RadioButton) findViewById(R.id.bt_down);
        btDown.setOnClickListener(clickListener);
        btUp = (RadioButton) findViewById(R.id.bt_up);
        btUp.setOnClickListener(clickListener);
        llUpDown = (RadioGroup) findViewById(R.id.ll_ud);

        seatView = (CkiSeatViewMagic) findViewById(R.id.sv);
        scrollView = (MyScrollView) findViewById(R.id.msv);

        addPassengerTv = (TextView) findViewById(R.id.records_add_passenger_tv);
        addPassengerTv.setOnClickListener(clickListener);

        addPassengerLl = (LinearLayout) findViewById(R.id.records_add_passenger_ll);
        addPassengerTipsTv = (TextView) findViewById(R.id.records_add_passenger_tips_tv);
        addPassengerRl = (RelativeLayout) findViewById(R.id.records_add_passenger_rl);

        addPassengerRl.setOnClickListener(clickListener);

        bottomShowTv = (TextView) findViewById(R.id.records_bottom_show_tv);
        bottomLookTv = (TextView) findViewById(R.id.records_bottom_look_tv);
        bottomLookTv.setOnClickListener(clickListener);
        bottomLl = (LinearLayout) findViewById(R.id.records_bottom_ll);
        seatIcon = (ImageView) findViewById(R.id.iv_seat_icon);
        seatNumTv = (TextView) findViewById(R.id.tv_seat_num);
        seatDescTv = (TextView) findViewById(R.id.tv_seat_desc);
        bottomInfoLl = (LinearLayout) findViewById(R.id.records_bottom_info_ll);

        bottomRecordsLl = (LinearLayout) findViewById(R.id.records_bottom_records_ll);
        bottomRecordsLl.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_records_magic_layout);
        // Views must exist before initParams, which configures titleBar and seatView and reads
        // bottomLookTv.
        initViews();
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initParams();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The seat map is requested on every resume, so coming back from the companion, SMS or
        // boarding-pass screens shows fresh records.
        loadSeatMap();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // jsonStr is inherited from the base activity; a parse error is only logged, which leaves
        // parameterMagic and seatMapRequest as they were so the intent extras read in initParams
        // can still supply them.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                parameterMagic = new GsonBuilder().create().fromJson(jsonStr, CheckInfoParameterMagic.class);

                if (parameterMagic != null) {
                    passengerName = parameterMagic.getPassengerName();

                    // Copies flight, route, ticket and coupon fields from the template into a new
                    // seat-map request.
                    seatMapRequest = new C2sGetCabinSeatMap();
                    seatMapRequest.setTktNo(parameterMagic.getTktNo());
                    seatMapRequest.setCoupon(parameterMagic.getCoupon());
                    seatMapRequest.setFlightNo(parameterMagic.getFlightNo());
                    seatMapRequest.setDeptCode(parameterMagic.getDeptCode());
                    seatMapRequest.setDestCode(parameterMagic.getDestCode());
                    seatMapRequest.setFlightDate(parameterMagic.getFlightDate());
                    seatMapRequest.setHostFlightNo(parameterMagic.getHostFlightNo());
                    seatMapRequest.setMainPassengerInfo(parameterMagic.getMainPassengerInfo());
                    mainPassenger = parameterMagic.getMainPassengerInfo();

                    // The phone number is stored only when NetHelper.isMobile accepts it;
                    // requestTravellerCheckin reads it back when there is no template.
                    if (NetHelper.isMobile(parameterMagic.getMobile())) {
                        PreferenceStorage.putString("CHECKIN_PHONE_NUMBER", parameterMagic.getMobile());
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initParams() {

        context = this;

        // Extras are read after the template, so they override it; "passenger_record" is read last
        // and replaces the main passenger taken from "passenger_which".
        if (getIntent().hasExtra("passenger_which")) {
            seatMapRequest = (C2sGetCabinSeatMap) getIntent().getSerializableExtra("passenger_which");
            mainPassenger = seatMapRequest.getMainPassengerInfo();
        }

        if (getIntent().hasExtra("passenger_cabin")) {
            cabin = getIntent().getStringExtra("passenger_cabin");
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

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        // With a request, the flight number is put in front of the title text, so a flight number
        // F gives F followed by the title string.
        if (seatMapRequest != null) {
            titleBar.setTitle(seatMapRequest.getFlightNo() + getString(R.string.magic_non_support_title));
        } else {
            titleBar.setTitle(getString(R.string.magic_non_support_title));
        }
        // The question icon on the right of the title bar opens the feedback page through onClick.
        rightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        rightIcon.setImageResource(R.drawable.ic_question);
        rightIcon.setOnClickListener(this);
        rightIcon.setVisibility(View.VISIBLE);

        seatView.setSeatViewListener(this);
        // The seat view starts with an empty person list so that nothing is drawn as assigned
        // before the first reply.
        personSeats = new ArrayList<SeatBean>();

        seatView.setPersonSeats(new ArrayList<SeatBean>());

        SpannableString ss = new SpannableString(context.getString(R.string.magic_records_look));
        // The underline spans the whole text, from 0 to its length.
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        bottomLookTv.setText(ss);
    }

    private void loadSeatMap() {
        // Both beans are read from the intent again on every resume and may be null when the
        // caller did not pass them.
        travelInfo = (S2cShowCkiInfoNewNew.CheckinTravelInfoBean) getIntent().getSerializableExtra("CheckinTravelInfoBean");
        passengerInfo = (S2cShowCkiInfoNewNew.PassengerInfoBean) getIntent().getSerializableExtra("PassengerInfoBean");
        // With no request, no call is made and the screen keeps its empty seat map.
        if (seatMapRequest != null) {
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(new SeatMapCallback(this));
            // The service code and the flag are passed to the wrapper as given, and the reply type
            // S2cGetCabinSeatMap selects how the response is parsed.
            wrapper.request(S2cGetCabinSeatMap.class, "1402032", true, seatMapRequest);
        }

    }

    /**
     * A static nested class holding only a WeakReference, so a request still in flight does not
     * keep a closed activity alive; if the activity is already collected the reply is dropped.
     */
    private static class SeatMapCallback implements OkHttpWrapper.WrapperCallBack<S2cGetCabinSeatMap> {
        private WeakReference<CkiLiveSeatMapRecordsActivity> mActivity;

        public SeatMapCallback(CkiLiveSeatMapRecordsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onEventMainThread(S2cGetCabinSeatMap s2cGetCabinSeatMap) {
            CkiLiveSeatMapRecordsActivity activity = mActivity.get();
            if (activity != null) {
                activity.seatMapResponse = s2cGetCabinSeatMap;
                activity.refreshSeatMap();
            }
        }

        /**
         * On an error the screen is left as it was.
         */
        @Override
        public void onEventMainThread(OkHttpWrapper.WrapperError wrapperError) {
        }
    }

    /**
     * Index 0 of the seat map list is the lower deck; a non-null entry at index 1 is taken as an
     * upper deck and makes the deck toggle visible.
     */
    final void refreshSeatMap() {

        if (seatMapResponse != null) {

            List<CkiSeatInfo[][]> seatMapInfo = seatMapResponse.getSeatMapInfo();

            if (seatMapInfo != null && seatMapInfo.get(0) != null) {
                if (seatMapInfo.size() > 1 && seatMapInfo.get(1) != null) {

                    RadioGroup ll = (RadioGroup) findViewById(R.id.ll_ud);
                    ll.setVisibility(View.VISIBLE);

                }
                // Only the first and last wing rows are passed on; see pickWingEnds.
                List<String> wingEnds = pickWingEnds(seatMapResponse.getWingLine());
                seatView.setWings(wingEnds);

                seatView.setCabinType(seatMapResponse.getClazz());
                seatView.setIsDrawCircle(false);
                // The second argument is true exactly when the deck toggle was made visible just
                // above.
                seatView.setPersonType(0, findViewById(R.id.ll_ud).getVisibility() == View.VISIBLE);
                seatView.setSeats((CkiSeatInfo[][]) seatMapInfo.get(0));
                seatView.setEnable(true);//设置选座状态为可用

            }

            // The prompt text is chosen by the same isSelfCheckin flag that onViewClicked uses to
            // pick between the contacts screen and the traveller lookup.
            if (!seatMapResponse.isSelfCheckin()) {
                addPassengerTipsTv.setText(getString(R.string.magic_records_go_choose_tips));
                addPassengerTv.setText(getString(R.string.magic_records_go_choose));
            } else {
                addPassengerTipsTv.setText(getString(R.string.magic_records_add_default));
                addPassengerTv.setText(getString(R.string.magic_records_add));
            }

            List<S2cCabinRecord> records = seatMapResponse.getPeerList();
            if (records != null && records.size() != 0) {

                // Builds the record count text, for example three peer records give the "have"
                // prefix, then 3, then the "records" suffix.
                StringBuffer sb = new StringBuffer().append(getString(R.string.magic_records_count_have)).append(records.size())
                    .append(getString(R.string.magic_records_count_records));

                bottomRecordsLl.setVisibility(View.VISIBLE);
                bottomShowTv.setText(sb.toString());

                showPeerRecords(records);

            } else {
                // With no peer records the bottom row is hidden and showPeerRecords is not run.
                bottomRecordsLl.setVisibility(View.GONE);
            }
        }

    }

    ///////////////////////////////////////////////他人选座/////////////////////////////////////////////

    private void showPeerRecords(List<S2cCabinRecord> records) {

        // hasTkt is true only when a main passenger is known and has a non-empty ticket number;
        // otherwise no record can be marked as the passenger's own.
        boolean hasTkt = mainPassenger != null && !TextUtils.isEmpty(mainPassenger.getTktNo()) ? true : false;

        // Each resume loads the map again, so the lists are refilled rather than appended to.
        personSeats.clear();
        recordSeats.clear();
        seatView.setPersonSeats(new ArrayList<SeatBean>());

        // Each peer record becomes one SeatBean that is added to personSeats, recordSeats and the
        // seat view alike.
        for (int i = 0; i < records.size(); i++) {
            S2cCabinRecord record = records.get(i);

            SeatBean bean = new SeatBean();

            bean.setCoupon(record.getCoupon());
            bean.setSeatNo(record.getSelectedSeatNum());
            bean.setTktNo(record.getTktNo());
            bean.name = records.get(i).getPassengerName();
            if (hasTkt) {
                // A record is the passenger's own when its ticket number equals the main
                // passenger's, and showSeatInfo uses this flag to pick the icon.
                if (record.getTktNo().equals(mainPassenger.getTktNo())) {
                    bean.setSelf(true);
                } else {
                    bean.setSelf(false);
                }
            } else {
                bean.setSelf(false);
            }
            personSeats.add(bean);

            recordSeats.add(bean);
            seatView.addPersonSeat(bean);
        }

        // A trailing entry for the requested ticket and coupon, with no seat number, becomes the
        // current person; for example two records give a list of three and currentIndex 2.
        SeatBean bean = new SeatBean();
        bean.setCoupon(seatMapRequest.getCoupon());
        bean.setTktNo(seatMapRequest.getTktNo());
        personSeats.add(bean);
        seatView.addPersonSeat(bean);
        seatView.setCurrentPersionIndex(personSeats.size() - 1);
        currentIndex = personSeats.size() - 1;

        // recordSeats holds only the peer entries, without the trailing one, so the seat view can
        // draw the earlier choices.
        seatView.setSeatsRecord(recordSeats);

    }

    /**
     * The deck buttons redraw only when the deck really changes, using the same wing ends and
     * cabin class for both decks, and they redraw the recorded seats each time; the other branches
     * react only once a reply has arrived.
     */
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.bt_down) {
            hideBottomInfo();
            // Redraws only when the lower deck is requested while the upper one is shown, and sets
            // the checked state explicitly.
            if (deck == 1) {

                btDown.setChecked(true);

                seatView.setWings(pickWingEnds(seatMapResponse.getWingLine()));

                seatView.setCabinType(seatMapResponse.getClazz());

                seatView.setPersonType(0, true);
                seatView.setSeats((CkiSeatInfo[][]) seatMapResponse.getSeatMapInfo().get(0));
                seatView.setSeatsRecord(recordSeats);
                deck = 0;
            }
        } else if (id == R.id.bt_up) {
            hideBottomInfo();
            // Mirrors the lower-deck branch: switches from deck 0 to deck 1 and draws index 1 of
            // the seat map.
            if (deck == 0) {

                btUp.setChecked(true);
                seatView.setWings(pickWingEnds(seatMapResponse.getWingLine()));

                seatView.setCabinType(seatMapResponse.getClazz());

                seatView.setPersonType(1, true);
                seatView.setSeats((CkiSeatInfo[][]) seatMapResponse.getSeatMapInfo().get(1));
                seatView.setSeatsRecord(recordSeats);
                deck = 1;
            }
        } else if (id == R.id.records_add_passenger_tv || id == R.id.records_add_passenger_rl) {

            // Ignored until a seat-map reply has arrived, since the choice below depends on it.
            if (seatMapResponse != null) {

                if (seatMapResponse.isSelfCheckin()) {

                    // For self check-in the contacts screen is opened with flight, route, coupon
                    // and cabin so a companion can be added.
                    Intent intent = new Intent();
                    intent.putExtra("isGetPassenter", false);
                    intent.putExtra("isFirstAddPeer", true);
                    intent.putExtra("cabin", cabin);
                    intent.putExtra("deptCode", seatMapRequest.getDeptCode());
                    intent.putExtra("destCode", seatMapRequest.getDestCode());
                    intent.putExtra("flightNo", seatMapRequest.getFlightNo());
                    intent.putExtra("flightDate", seatMapRequest.getFlightDate());
                    intent.putExtra("isForeign", seatMapResponse.isForeign());
                    intent.putExtra("coupon", seatMapRequest.getCoupon());
                    intent.setClass(context, CkiCommonlyUsedContactActivity.class);
                    startActivity(intent);
                } else {
                    // Otherwise the traveller lookup runs, and its result decides between SMS
                    // verification and the live seat map.
                    requestTravellerCheckin(parameterMagic);
                }
            }
        } else if (id == R.id.records_bottom_look_tv || id == R.id.records_bottom_records_ll) {

            // When this screen was opened from a boarding pass, finishing it returns there instead
            // of opening another one.
            if (isFromBoarding) {
                finish();
            } else {

                if (seatMapRequest != null && seatMapResponse != null) {
                    List<S2cCabinRecord> records = seatMapResponse.getPeerList();
                    if (records != null && records.size() > 0) {
                        // Only the first peer record is used to build the boarding-pass request.
                        S2cCabinRecord record = records.get(0);
                        Intent intent = new Intent();

                        C2sBoardingPass request = new C2sBoardingPass();
                        // The ticket, coupon and status come from the record, while flight, route,
                        // date and main passenger come from the seat-map request.
                        request.setSource(1);
                        request.setTktNo(record.getTktNo());
                        request.setCoupon(record.getCoupon());
                        request.setTktStatus(record.getTktStatus());
                        request.setFlightNo(seatMapRequest.getFlightNo());

                        request.setDeptCode(seatMapRequest.getDeptCode());
                        request.setDestCode(seatMapRequest.getDestCode());
                        request.setFlightDate(seatMapRequest.getFlightDate());

                        request.setMainPassengerInfo(seatMapRequest.getMainPassengerInfo());

                        intent.putExtra("request_data", request);
                        intent.putExtra("flydate", seatMapRequest.getFlightDate());

                        intent.setClass(context, BoardingCardActivityCurrent.class);

                        startActivity(intent);

                    }
                }
            }
        }
    }

    /**
     * Builds a ticket-based traveller query either from the template or, without one, from the
     * stored phone number and the intent's passenger and travel beans.
     */
    private void requestTravellerCheckin(CheckInfoParameterMagic request) {
        C2sTravellerInfo c2sTravellerInfo = new C2sTravellerInfo();
        if (hasJsonParam()) {
            c2sTravellerInfo.setCertNo(request.getTktNo());
            c2sTravellerInfo.setCertType("TK");
            c2sTravellerInfo.setUserMobile(request.getMobile());
            c2sTravellerInfo.setFlightNo(request.getFlightNo());
        } else {
            // Without a stored phone number the method returns quietly and no request is sent.
            String phoneNumber = PreferenceStorage.getString("CHECKIN_PHONE_NUMBER", "");
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }
            c2sTravellerInfo.setCertNo(passengerInfo.getTktNo());
            c2sTravellerInfo.setCertType("TK");
            c2sTravellerInfo.setUserMobile(phoneNumber);
            c2sTravellerInfo.setFlightNo(travelInfo.getFlightNo());
        }

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new CheckinTravelsCallback(this));
        // The reply is handled by CheckinTravelsCallback, which forwards it to
        // handleCheckinTravels.
        wrapper.request(S2cCheckinTravels.class, "300002", true, c2sTravellerInfo);
    }

    /**
     * Uses the same weak-reference pattern as SeatMapCallback; errors leave the screen unchanged.
     */
    private static class CheckinTravelsCallback implements OkHttpWrapper.WrapperCallBack<S2cCheckinTravels> {
        private WeakReference<CkiLiveSeatMapRecordsActivity> mActivity;

        public CheckinTravelsCallback(CkiLiveSeatMapRecordsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onEventMainThread(S2cCheckinTravels s2cCheckinTravels) {
            CkiLiveSeatMapRecordsActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleCheckinTravels(s2cCheckinTravels);
            }
        }

        @Override
        public void onEventMainThread(OkHttpWrapper.WrapperError wrapperError) {
        }
    }

    /**
     * The same non-empty test on jsonStr decides in getTemplateParam whether a template is parsed.
     */
    private boolean hasJsonParam() {
        return !TextUtils.isEmpty(jsonStr);
    }

    private void handleCheckinTravels(S2cCheckinTravels s2cCheckinTravels) {
        // The coupon comes from the template when there is one, else from the seat-map request,
        // else it stays empty.
        String coupon = "";
        if (parameterMagic != null) {
            coupon = parameterMagic.getCoupon();
        } else if (seatMapRequest != null) {
            coupon = seatMapRequest.getCoupon();
        }
        // When SMS verification is needed, the verification screen is started with both the
        // check-in parameters and the SMS request built from the matched entry.
        if (needSmsCode(s2cCheckinTravels, coupon)) { //需要短信验证

            S2cCheckinTravelInfo info = findTravelInfo(s2cCheckinTravels, coupon);
            Intent intent = new Intent();

            if (hasJsonParam()) {
                // The source extra is set to 1 only in the template case.
                intent.putExtra("source", 1);
            }
            intent.setClass(this, ValidatePhoneNumberActivity.class);
            CheckInInterParam interParam = buildCheckInParam(info);
            C2sGetCheckInSMS getCheckInSMS = buildSmsParam(info);
            intent.putExtra("C2sGetCheckInSMS", getCheckInSMS);
            intent.putExtra("isShowAuthCode", info.isShowAuthCode());
            intent.putExtra("CheckInInterParam", interParam);
            startActivity(intent);

        } else {

            // Without SMS, the live seat map is opened for the main passenger's ticket, coupon and
            // name with the request's flight, route and date, and resource set to 1.
            Intent intent = new Intent();
            S2cCheckinTravelInfo s2cCheckinTravelInfo = new S2cCheckinTravelInfo();
            S2cPassengerRecord mainPassengerRecord = seatMapRequest.getMainPassengerInfo();
            s2cCheckinTravelInfo.setTktNo(mainPassengerRecord.getTktNo());
            s2cCheckinTravelInfo.setCoupon(mainPassengerRecord.getCoupon());
            s2cCheckinTravelInfo.setPassengerName(mainPassengerRecord.getPassengerName());
            s2cCheckinTravelInfo.setFltno(seatMapRequest.getFlightNo());
            s2cCheckinTravelInfo.setDeptCode(seatMapRequest.getDeptCode());
            s2cCheckinTravelInfo.setDestCode(seatMapRequest.getDestCode());
            s2cCheckinTravelInfo.setFlightDate(seatMapRequest.getFlightDate());

            intent.putExtra("CheckinTravelInfo", s2cCheckinTravelInfo);
            intent.putExtra("resource", 1);
            intent.setClass(context, CkiLiveSeatMapActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Returns the first entry whose coupon equals the given one; a null reply, an empty coupon, an
     * empty list or no match all return a new empty S2cCheckinTravelInfo.
     */
    private S2cCheckinTravelInfo findTravelInfo(S2cCheckinTravels checkinTravels, String coupon) {
        if (checkinTravels != null && !TextUtils.isEmpty(coupon)) {
            S2cCheckinTravelInfo[] infos = checkinTravels.getS2cCheckinTravelInfo();
            if (infos != null && infos.length > 0) {
                for (S2cCheckinTravelInfo info : infos) {
                    if (coupon.equals(info.getCoupon())) {
                        return info;
                    }
                }
            }
        }
        return new S2cCheckinTravelInfo();
    }

    private CheckInInterParam buildCheckInParam(S2cCheckinTravelInfo info) {
        // Activity id and SMS code start empty and changes are allowed; every other field is
        // copied from the matched travel entry.
        CheckInInterParam interParam = new CheckInInterParam();
        interParam.setAirActivityId("");
        interParam.setAirline(info.getAirline());
        interParam.setSmsCode("");
        interParam.setTktNo(info.getTktNo());
        interParam.setFlightNo(info.getFltno());
        interParam.setDeptCode(info.getDeptCode());
        interParam.setDestCode(info.getDestCode());
        interParam.setLastName(info.getLastName());
        interParam.setFirstName(info.getFirstName());
        interParam.setAllowChange(true);
        interParam.setFlightDate(info.getFlightDate());
        interParam.setCoupon(info.getCoupon());
        return interParam;
    }

    private C2sGetCheckInSMS buildSmsParam(S2cCheckinTravelInfo info) {
        C2sGetCheckInSMS getCheckInSMS;
        // A null entry gives an empty SMS request; otherwise the fields are copied from it and the
        // mobile number is set to an empty string.
        if (info == null) {
            getCheckInSMS = new C2sGetCheckInSMS();
        } else {
            getCheckInSMS = new C2sGetCheckInSMS();
            getCheckInSMS.setAirline(info.getAirline());
            getCheckInSMS.setCoupon(info.getCoupon());
            getCheckInSMS.setDeptCode(info.getDeptCode());
            getCheckInSMS.setDestCode(info.getDestCode());
            getCheckInSMS.setFirstName(info.getFirstName());
            getCheckInSMS.setLastName(info.getLastName());
            getCheckInSMS.setFlightDate(info.getFlightDate());
            getCheckInSMS.setFlightNo(info.getFltno());
            getCheckInSMS.setMobile("");
            getCheckInSMS.setTktNo(info.getTktNo());
        }
        return getCheckInSMS;
    }

    private boolean needSmsCode(S2cCheckinTravels result, String coupon) {
        // The flag comes from the entry chosen by findTravelInfo, so with no coupon match it is
        // the flag of a new empty entry.
        S2cCheckinTravelInfo info = findTravelInfo(result, coupon);
        if (info != null) {
            return info.isNeedSMSCode();
        } else {
            return false;
        }
    }

    /**
     * 非齐全机型反馈
     */
    @Override
    public void onClick(View v) {
        // Tapping the title-bar question icon opens the feedback URL from the reply in a web view,
        // and does nothing when there is no reply or the URL is empty.
        if (seatMapResponse != null && !TextUtils.isEmpty(seatMapResponse.getFeedbackUrl())) {
            String feedbackUrl = seatMapResponse.getFeedbackUrl();

            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url", feedbackUrl);
            intent.putExtra("title", getString(R.string.magic_non_support_support));
            startActivity(intent);
        }
    }

    @Override
    public void onCloseRequested() {

    }

    @Override
    public void onOpenRequested() {

    }

    @Override
    public void onSeatAssigned(int personIndex) {

    }

    @Override
    public void onSeatClicked(CkiSeatInfo seat, boolean Usable) {
        // A tapped seat fills the bottom info panel.
        showSeatInfo(seat, Usable);
    }

    @Override
    public void onSeatReleased(int personIndex) {
        // A released seat hides the bottom panel.
        hideBottomInfo();

    }

    @Override
    public void onSeatRevoked(int personIndex) {

    }

    @Override
    public void onSeatSwitched(int personIndex) {

    }

    private void hideBottomInfo() {
        // Also called before each deck switch, so the panel never shows a seat from the other
        // deck.
        bottomInfoLl.setVisibility(View.GONE);
    }

    private void showSeatInfo(CkiSeatInfo seat, boolean Usable) {
        // When the seat matches a peer record, the record's icon and text are shown; otherwise the
        // icon and description follow the seat type.
        bottomInfoLl.setVisibility(View.VISIBLE);
        seatNumTv.setText(seat.getSeatNum());
        SeatBean seatBean = this.findSeatBean(recordSeats, seat.getSeatNum());
        if (recordSeats == null || recordSeats.size() == 0 || seatBean == null) {
            if (seatMapResponse != null && seatMapResponse.getSeatTypeDes() != null) {
                // The description is looked up in the reply's seat-type map by the seat's type
                // code.
                seatDescTv.setText(seatMapResponse.getSeatTypeDes().get(seat.getSeatType()));
            }
            // Type A gets the select icon, B and C the locked icon, and every other type the
            // unavailable icon.
            if (seat.getSeatType().equals("A")) {
                seatIcon.setBackgroundResource(R.drawable.seat_bottom_select);
            } else if (seat.getSeatType().equals("B")) {
                seatIcon.setBackgroundResource(R.drawable.seat_bottom_locked);
            } else if (seat.getSeatType().equals("C")) {
                seatIcon.setBackgroundResource(R.drawable.seat_bottom_locked);
            } else {
                seatIcon.setBackgroundResource(R.drawable.seat_unblable);
            }
            // For a usable seat the type description is replaced by a reservation line.
            if (Usable) {
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.magic_seat_this));
                // The index is checked against the list size, and the current person's name is
                // added only when it is not empty.
                if (currentIndex < personSeats.size() && !TextUtils.isEmpty(personSeats.get(currentIndex).name)) {
                    sb.append(personSeats.get(currentIndex).name);
                }
                sb.append(getString(R.string.magic_seat_reserved));
                seatDescTv.setText(sb.toString());
            }
        } else {
            // Own and peer records share the same text and differ only in their icon.
            if (seatBean.isSelf()) {
                seatIcon.setBackgroundResource(R.drawable.seat_bottom_last_select);
                seatDescTv.setText(getString(R.string.magic_records_this) + seatBean.name + getString(R.string.magic_records_done));
            } else {
                seatIcon.setBackgroundResource(R.drawable.seat_bottom_last_select_occupy);
                seatDescTv.setText(getString(R.string.magic_records_this) + seatBean.name + getString(R.string.magic_records_done));
            }
        }
    }

    /**
     * 外侧
     */
    public List<String> pickWingEnds(List<String> wings) {
        // Keeps only the outer wing rows, for example ["10","11","12"] gives ["10","12"], a single
        // row gives that row, and null or empty gives an empty list.
        List<String> po = new ArrayList<String>();
        if (wings == null || wings.size() == 0) {
            return po;
        }
        po.add(wings.get(0));
        if (wings.size() == 1) {
        } else {
            po.add(wings.get(wings.size() - 1));
        }
        return po;
    }

    /**
     * 根据座位号获取该座位下的预选
     * 
     * @param seatBeans
     * @param seat
     * @return
     */
    private SeatBean findSeatBean(List<SeatBean> seatBeans, String seat) {
        // A linear scan that returns the first entry whose seat number equals the given one, or
        // null when none does.
        for (int i = 0; i < seatBeans.size(); i++) {
            if (seatBeans.get(i).getSeatNo().equals(seat)) {
                return seatBeans.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that the bus no longer delivers events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only code 1 closes this screen; any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(CommonEvents.CodeEvent event) {
        if (event.code == 1) {
            finish();
        }
    }

}
