/*
 * Shows a flight's live seat map for paid seat selection and turns the choice into a payment
 * order. onCreate builds the views and requests the map; the response fills seatMapData, which
 * renderSeatMap draws into CkiSeatView as one grid per deck, and from which the booked passenger
 * and any reserved seat are taken. Passengers are held in two lists read by the same index:
 * persons for the navigation strip, and seatBeans, which is shared with the seat view. The title
 * bar's right text opens a confirmation window whose next button leads, after a dialog, to a
 * second request and, on success, to the common pay screen. When the flight does not allow
 * choosing seats, a dialog instead sends the reserved seats on to a result or web screen and
 * registers a receiver whose broadcast can close this screen.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.c2s.C2sFlightBean;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.log.SystemLog;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerNavigateAdapter;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInServiceRecommendParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinPaid;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapData;
import com.norsabex.android.msky.checkin.boarding.view.CkiSeatView;
import com.norsabex.android.msky.checkin.checkin.PrePaidConfirmPopWin;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 付费选座界面
 */
public class PrepaidSeatMap extends AbstractActivity implements OnClickListener, PassengerNavigateAdapter.OnPassengerActionListener, CkiSeatView.OnSeatViewListener {
    private CkiSeatView seatView;
    private TextView nameText, cckText;
    /**
     * Passengers shown in the navigation strip. Every handler indexes this list together with
     * seatBeans, so entry i in both lists is the same passenger.
     */
    private List<CheckInPersonBean> persons = new ArrayList<>();
    /**
     * personIndex is the passenger who currently takes seats in the view. selectedPersonIndex is
     * the one last reported through onPersonSelected, and its name is used in the seat popup text.
     */
    private int personIndex = 0, selectedPersonIndex = 0;
    private PassengerNavigateAdapter navigateAdapter;
    private RecyclerView personRecycler;
    /**
     * Last seat-map response. markSeat, toSeatBean, the deck buttons and submitSeats all read it,
     * so they rely on the request having returned.
     */
    private S2cSeatMapData seatMapData;
    private Button upButton, downButton;
    private LinearLayout seatInfoLayout;
    private CommonTitleBar titleBar;
    /**
     * Deck shown in the seat view: 0 for the first grid of the seat map list and 1 for the second.
     * The deck buttons switch only when the other deck is showing.
     */
    private int seatMapIndex;
    private PopupWindow popupWindow;
    private TextView rightText;
    /**
     * Seat data per passenger. initViews hands this same list to the seat view through
     * setPersonSeats, so both sides work on one list.
     */
    private List<SeatBean> seatBeans;
    private ImageView addImage;
    /**
     * When set, renderSeatMap reselects this seat in the view, and showSeatInfo shows it with the
     * already-chosen icon and text.
     */
    private String selectedSeatNum;
    private PrePaidConfirmPopWin confirmPopWin;
    /**
     * Copied from the recommend parameter in getTemplateParam. It stays -1 when no parameter was
     * parsed.
     */
    private int resource = -1;
    private S2cCheckInTravelInfo travelInfo;
    private RelativeLayout cckLayout;
    private Dialog dialog;
    private Context context;
    /**
     * Price of the last seat shown in the popup, handed to the confirmation window.
     */
    private String seatPrice;
    private BroadcastReceiver resultReceiver;
    private CheckInServiceRecommendParameter recommendParameter;
    private TextView ffpTipsText;
    private ImageView backImage;

    /**
     * Passed to the seat-map request callback. It is cleared before the repeated request in
     * onActivityResult, which shows its own progress through SysProgress instead.
     */
    private boolean showProgress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_select_seats_layout);
        context = this;
        // This registration is undone in onDestroy. It lets onEventMainThread receive the pay
        // flow's close event.
        EventBus.getDefault().register(this);
        nameText = (TextView) findViewById(R.id.name);
        // initViews must run before requestSeatMap, which uses the title bar, adapter and recycler
        // that initViews creates.
        initViews();
        requestSeatMap();

    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // jsonStr comes from the base activity. When it parses into a recommend parameter, a
            // new travelInfo is built from its flight and ticket fields, and that travelInfo takes
            // the place of the intent extra in requestSeatMap. Malformed JSON is caught below and
            // leaves travelInfo unset.
            if (!TextUtils.isEmpty(jsonStr)) {
                recommendParameter = new GsonBuilder().create().fromJson(jsonStr, CheckInServiceRecommendParameter.class);
                if (recommendParameter != null) {
                    travelInfo = new S2cCheckInTravelInfo();
                    resource = recommendParameter.getResource();
                    travelInfo.setFlightDate(recommendParameter.getFlightDate());
                    travelInfo.setFlightNo(recommendParameter.getFlightNo());
                    travelInfo.setCoupon(recommendParameter.getCoupon());
                    travelInfo.setDeptCode(recommendParameter.getDeptCode());
                    travelInfo.setDestCode(recommendParameter.getDestCode());
                    travelInfo.setHostAirline(recommendParameter.getHostAirline());
                    travelInfo.setTktNo(recommendParameter.getTktNo());
                    travelInfo.setFfpNum(recommendParameter.getFfpNum());
                    travelInfo.std = recommendParameter.getStd();
                    travelInfo.setPassengerName(recommendParameter.getPassengerName());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a seat, the label reads the name and seat separated by a space, e.g. "1 name 12A". With
     * an empty or null seat, the name is shown in grey followed by a fixed status label in orange.
     */
    private void setNameText(String name, String seat) {
        if (!TextUtils.isEmpty(seat)) {
            nameText.setText(name + " " + seat);
        } else {
            nameText.setText(Html.fromHtml("<font color='#5e5e5e'>" + name + "</font><font color='#fc6120'> 未值机" + "</font>"));
        }
    }

    private void requestSeatMap() {
        C2sFlightBean bean = new C2sFlightBean();
        C2sChangeSeat changeSeatInfo = (C2sChangeSeat) getIntent().getSerializableExtra("c2sSeatInfo");
        // Falls back to the intent's travel info only when getTemplateParam has not built one.
        if (travelInfo == null) {
            travelInfo = (S2cCheckInTravelInfo) getIntent().getSerializableExtra("CheckInTravelInfo");
        }
        navigateAdapter.setShowAddButton(false);
        if (travelInfo != null) {
            titleBar.setTitle(travelInfo.getFlightNo() + "实时座位图");
            String passengerName = travelInfo.getPassengerName();
            // An empty passenger name is replaced by the logged-in user's real name and written
            // back to travelInfo, so later reads see the same name.
            if (TextUtils.isEmpty(passengerName)) {
                passengerName = UmeSystem.userInfo
                        .getPrealname();
                travelInfo.setPassengerName(passengerName);
            }
            CheckInPersonBean person = new CheckInPersonBean();
            person.name = passengerName;

            // The first passenger is appended at index 0 and focused. renderSeatMap may replace
            // this entry with the name from the response.
            persons.add(person);
            navigateAdapter.setFocusedPosition(0);
            personRecycler.scrollToPosition(0);
            setNameText("1 " + person.name, "");
            // The request carries ticket number, coupon and card number. When travelInfo is null,
            // the bean goes out with none of them set.
            bean.setTktNo(travelInfo.getTktNo());
            bean.setCoupon(travelInfo.getCoupon());
            bean.setFfpNum(travelInfo.getFfpNum());
        }


        // The response decides the next step. Error code 0 draws the map, any other code shows the
        // server message, and a failed request closes the screen.
        UmeHttp.defaultRequest().pid("1140001").data(bean).
                request(new RequestCallback<S2cSeatMapData>(this, this.showProgress) {

                    public void onRequestSuccess(S2cSeatMapData o, boolean b) {
                        handleSeatMapResponse(o, b);
                    }

                    public void handleSeatMapResponse(S2cSeatMapData s2c, boolean b) {
                        seatMapData = s2c;
                        if (seatMapData.getErrCode() == 0) {
                            renderSeatMap();
                        } else {
                            showError(seatMapData.getErrMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorBody) {
                        PrepaidSeatMap.this.finish();
                    }
                });
    }

    /**
     * Shown when the server forbids choosing a seat. Cancel only closes the dialog. OK sends every
     * passenger's reserved seat on to the next screen without a seat choice. The tip text falls
     * back to a fixed message when the server gives none.
     */
    private void showSeatTipDialog(String tips) {
        final Dialog seatTipDialog = new Dialog(this, R.style.Theme_dialog);
        seatTipDialog.setContentView(R.layout.dialog_layout_new);
        View cancelButton = seatTipDialog.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.dismissDialog(context, seatTipDialog);

            }
        });
        Button okButton = (Button) seatTipDialog.findViewById(R.id.bt_ok);
        okButton.setText("确定");
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogUtil.dismissDialog(context, seatTipDialog);
                // One check-in message is built per seat bean, in list order. seatNo, the card
                // fields and c2sChangeSeat are overwritten on each pass, so they end up holding
                // the last passenger's values.
                C2sPaCheckIns cpcis = new C2sPaCheckIns();
                C2sPaCheckInMessage[] cpcim = new C2sPaCheckInMessage[seatBeans.size()];
                C2sChangeSeat c2sChangeSeat = new C2sChangeSeat();
                String seatNo = "";
                String ffpType = "";
                String ffpNum = "";
                for (int i = 0; i < seatBeans.size(); i++) {
                    SeatBean info = seatBeans.get(i);
                    C2sPaCheckInMessage msg = new C2sPaCheckInMessage();
                    msg.setFfpType(info.getFfpType());
                    msg.setFfpNum(info.getFfpNum());
                    msg.setTktNo(info.getTktNo());
                    msg.setCoupon(info.getCoupon());
                    msg.setReservedSeatNum(info.getReservedSeatNum());
                    seatNo = info.getReservedSeatNum();
                    cpcim[i] = msg;
                    c2sChangeSeat.setFfpType(info.getFfpType());
                    c2sChangeSeat.setFfpNum(info.getFfpNum());
                    ffpType = info.getFfpType();
                    ffpNum = info.getFfpNum();
                    c2sChangeSeat.setTktNum(info.getTktNo());
                    c2sChangeSeat.setCoupon(info.getCoupon());
                    c2sChangeSeat.setSelectedSeatNum(info.getReservedSeatNum());
                }
                cpcis.setC2sPaCheckInMessages(cpcim);

                Intent intent = new Intent();
                // Without a pa URL the result screen opens directly. With one, a web page opens,
                // and each non-empty value is appended to its URL: seat 12A and card number 123
                // give the base URL followed by "&seat=12A&ffpNo=123".
                if (seatMapData == null || TextUtils.isEmpty(seatMapData.getPaUrl())) {
                    intent.setClass(PrepaidSeatMap.this, CkiResultActivity.class);
                } else {
                    intent.setClass(PrepaidSeatMap.this, WebViewActivity.class);
                    StringBuilder paUrl = new StringBuilder(seatMapData.getPaUrl());
                    if (!TextUtils.isEmpty(seatNo)) {
                        paUrl.append("&seat=" + seatNo);
                    }
                    if (!TextUtils.isEmpty(ffpType)) {
                        paUrl.append("&ffpType=" + ffpType);
                    }
                    if (!TextUtils.isEmpty(ffpNum)) {
                        paUrl.append("&ffpNo=" + ffpNum);
                    }
                    String url = paUrl.toString();
                    SystemLog.debug("paUrl", url);
                    intent.putExtra("url", url);
                }
                intent.putExtra("c2s", cpcis);
                // Resource defaults to 1. It becomes 2, together with the change-seat data, only
                // when this screen itself was started with resource 2.
                intent.putExtra("resource", 1);

                if (PrepaidSeatMap.this.getIntent().getIntExtra("resource", 0) == 2) {
                    intent.putExtra("resource", 2);
                    intent.putExtra("c2sChangeSeat", c2sChangeSeat);
                }
                // The receiver is registered before the next screen starts, so its result
                // broadcast is not missed.
                registerResultReceiver();
                startActivity(intent);

            }
        });

        TextView textView = (TextView) seatTipDialog.findViewById(R.id.tv_1);
        if (!TextUtils.isEmpty(tips)) {
            textView.setText(tips);
        } else {
            textView.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");
        }
        DialogUtil.showDialog(context, seatTipDialog);

    }

    /**
     * 根据数据渲染界面
     */
    protected void renderSeatMap() {

        // Everything below runs inside one try block, so any exception is printed and stops the
        // remaining render steps.
        if (seatMapData != null) {
            try {
                if (!TextUtils.isEmpty(seatMapData.getFfpDesc())) {
                    ffpTipsText.setVisibility(View.VISIBLE);
                    ffpTipsText.setText(seatMapData.getFfpDesc());
                } else {
                    ffpTipsText.setVisibility(View.GONE);
                }
                // The seat map list holds one grid per deck. The first grid is drawn, and a
                // non-null second entry shows the deck switch buttons.
                List seatsList = seatMapData.getSeatMapInfo();
                if (seatsList != null && seatsList.get(0) != null) {
                    // The add image gets this activity as its click listener only when the screen
                    // was not started with resource 2.
                    if (getIntent().getIntExtra("resource", 0) != 2) {
                        addImage.setOnClickListener(this);
                    }

                    rightText.setVisibility(View.VISIBLE);

                    if (seatsList.size() > 1 && seatsList.get(1) != null) {
                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_ud);
                        linearLayout.setVisibility(View.VISIBLE);
                        initDeckButtons();
                    }

                    seatView.setSeats((CkiSeatInfo[][]) seatsList.get(0));
                    if (!TextUtils.isEmpty(selectedSeatNum)) {
                        seatView.setSelectedSeatNum(selectedSeatNum);
                    }
                    seatView.setEnable(true);
                }
                // When the response's passenger has a name, that passenger replaces the list built
                // in requestSeatMap, leaving a single entry at index 0.
                if (seatMapData.getPassengerInfo() != null) {
                    SeatBean seatBean = toSeatBean(seatMapData.getPassengerInfo());
                    if (!TextUtils.isEmpty(seatMapData.getPassengerInfo()
                            .getPassengerName())) {
                        persons.clear();
                        CheckInPersonBean person = new CheckInPersonBean();
                        person.name = seatMapData.getPassengerInfo().getPassengerName();
                        persons.add(person);
                        navigateAdapter.setFocusedPosition(0);
                        personRecycler.scrollToPosition(0);
                        setNameText("1 " + person.name, (seatMapData.getPassengerInfo()).getPaSeatNum());
                    }

                    hideSeatControls(seatMapData.getPassengerInfo().getFfpType(),
                            seatMapData.getPassengerInfo().getFfpNum());
                    // A reserved seat is normalised before marking: a leading U or u is dropped,
                    // so "U12A" becomes "12A". It is then marked in the grid and also taken as the
                    // chosen seat, so the name label shows it.
                    if (!TextUtils.isEmpty(seatBean.getReservedSeatNum())) {
                        char c = seatBean.getReservedSeatNum().charAt(0);
                        if (c == 'U' || c == 'u') {
                            seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
                        }
                        markSeat(seatBean.getReservedSeatNum(), seatBean);
                        seatBean.setSeatNo(seatBean.getReservedSeatNum());
                        setNameText("1 " + persons.get(0).name, seatBean.getSeatNo());
                    }
                    // The bean is added to the seat view whether or not a reserved seat was found.
                    seatView.addSeat(seatBean);
                }
                // A value of 0 means seat choice is not allowed, and the tip dialog takes over the
                // flow.
                if (seatMapData.getIsAllowedChooseSeat() == 0) {
                    showSeatTipDialog(seatMapData.getReasonOfNotAllowedChoose());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies only coupon, card number, card type, reserved seat and ticket number. The chosen seat
     * number stays unset until a caller sets it. seatMapData must already hold a response.
     */
    private SeatBean toSeatBean(S2cPassengerInfo s2c) {
        SeatBean seatBean = new SeatBean();
        seatBean.setCoupon(s2c.getCoupon());
        seatBean.setFfpNum(s2c.getFfpNum());
        // The card type is taken from the activity info's airline, not from the passenger. It stays
        // unset when the response carries no activity info.
        if (seatMapData.getActivityInfo() != null)
        seatBean.setFfpType(seatMapData.getActivityInfo().getAirline());
        seatBean.setReservedSeatNum(s2c.getReservedSeatNum());
        seatBean.setTktNo(s2c.getTktNum());
        return seatBean;
    }

    /**
     * Builds the title bar, seat view and passenger strip, and binds them to the current persons
     * list and a fresh seatBeans list. onActivityResult calls it again, which rebinds both lists.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("实时座位图");
        titleBar.setRightText("完成");
        rightText.setOnClickListener(this);
        cckText = (TextView) findViewById(R.id.cck);

        // The cck text gets this activity as its click listener only when the screen was not
        // started with resource 2.
        if (getIntent().getIntExtra("resource", 0) != 2) {
            cckText.setOnClickListener(this);
        }
        addImage = (ImageView) findViewById(R.id.iv_add_ckk);
        seatView = (CkiSeatView) findViewById(R.id.sv);
        seatView.setOnSeatViewListener(this);
        seatBeans = new ArrayList<>();
        seatView.setPersonSeats(seatBeans);
        seatInfoLayout = (LinearLayout) LinearLayout.inflate(this,
                R.layout.current_seat_info, null);
        seatInfoLayout.setOnClickListener(this);
        cckLayout = (RelativeLayout) findViewById(R.id.rl_cck);
        cckLayout.setOnClickListener(this);
        personRecycler = (RecyclerView) findViewById(R.id.person_view);

        // The adapter is built over the current persons list. onActivityResult replaces persons
        // and then calls initViews, so a new adapter is built over the new list.
        navigateAdapter = new PassengerNavigateAdapter(persons, this,
                this);
        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(this);

        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        personRecycler.setLayoutManager(llm);

        personRecycler.setAdapter(navigateAdapter);

        ffpTipsText = (TextView) findViewById(R.id.tv_paid_ffp_tips);
        backImage = (ImageView) findViewById(R.id.back);
    }

    /**
     * Called only when the map has a second deck, so upButton and downButton stay null for
     * single-deck maps.
     */
    private void initDeckButtons() {
        upButton = (Button) findViewById(R.id.bt_up);
        upButton.setOnClickListener(this);
        downButton = (Button) findViewById(R.id.bt_down);
        downButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Any other result leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 99) {
                // Request code 99 comes from onAddClicked and returns the picked passenger under
                // "people".
                S2cPassengerInfo passengerInfo = (S2cPassengerInfo) data.getSerializableExtra("people");
                String tktNo = passengerInfo.getTktNum();
                String coupon = passengerInfo.getCoupon();
                // A passenger whose ticket and coupon are already in the list is not added again
                for (SeatBean seatBean : seatBeans) {
                    if (seatBean.getTktNo()
                            .equals(tktNo)
                            && seatBean.getCoupon()
                            .equals(coupon)) {
                        return;
                    }
                }
                // The new passenger is appended to persons and its seat bean to the seat view,
                // keeping both at the same index. A reserved seat is normalised and marked as in
                // renderSeatMap.
                CheckInPersonBean person = new CheckInPersonBean();
                person.name = passengerInfo.getPassengerName();
                persons.add(person);
                navigateAdapter.notifyDataSetChanged();
                SeatBean seatBean = toSeatBean(passengerInfo);
                if (!TextUtils.isEmpty(seatBean.getReservedSeatNum())) {
                    char c = seatBean.getReservedSeatNum().charAt(0);
                    if (c == 'U' || c == 'u') {
                        seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
                    }
                    markSeat(seatBean.getReservedSeatNum(), seatBean);
                    seatBean.setSeatNo(seatBean.getReservedSeatNum());
                }
                seatView.addSeat(seatBean);
                seatView.setIsOpen(false);
                // Focus then moves to the first passenger who still has no seat.
                selectFirstUnassigned();
            } else if (requestCode == 199) {
                // Request code 199 reloads the whole screen. Progress is shown by SysProgress
                // instead of the request callback, both indices are reset to 0, and persons is
                // replaced before initViews, so the new adapter and the new seat list start empty.
                this.showProgress = false;
                SysProgress.showProgress(this, null);

                String cardNo = data.getStringExtra("cardNo");
                String cardType = data.getStringExtra("cardType");
                hideSeatControls(cardType, cardNo);
                persons = new ArrayList<>();
                this.personIndex = 0;
                this.selectedPersonIndex = 0;
                initViews();
                requestSeatMap();
            }
            // Scrolls the strip to the last passenger in either case.
            personRecycler.scrollToPosition((persons.size() - 1));
        }
    }

    /**
     * Focuses the first passenger whose bean has neither a chosen nor a reserved seat, updating
     * the seat view, strip, label and personIndex together. When every passenger has a seat,
     * nothing changes. Exceptions are printed and ignored.
     */
    private void selectFirstUnassigned() {
        try {
            if (this.seatBeans != null) {
                int i = 0;
                for (i = 0; i < this.seatBeans.size(); i++) {
                    if ((TextUtils.isEmpty(this.seatBeans.get(i).getSeatNo()))
                            && (TextUtils.isEmpty(this.seatBeans.get(i).getReservedSeatNum()))) {
                        this.seatView.setCurrentPersionIndex(i);

                        this.navigateAdapter.setFocusedPosition(i);
                        this.personRecycler.scrollToPosition(i);

                        setNameText((i + 1) + " " + this.persons.get(i).name, this.seatBeans.get(i).getSeatNo());
                        hideSeatControls(this.seatBeans.get(i).getFfpType(), this.seatBeans.get(i).getFfpNum());
                        this.personIndex = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the add image, the cck text and the back image. The card type and number passed in do
     * not change what is hidden.
     */
    private void hideSeatControls(String cardType, String cardNo) {
        addImage.setVisibility(View.GONE);
        cckText.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);
    }

    private void markSeat(String tahSeat, SeatBean bean) {
        String line = tahSeat.substring(0, tahSeat.length() - 1);
        String row = tahSeat.substring(tahSeat.length() - 1, tahSeat.length());
        List seatsList = seatMapData.getSeatMapInfo();
        for (int i = 0; i < seatsList.size(); i++) {
            CkiSeatInfo[][] seats = (CkiSeatInfo[][]) seatsList.get(i);
            bean.setLine(0);
            bean.setRow(0);
            for (int j = 1; j < seats.length; j++) {
                if (seats[j][0].getSeatNum().equals(line)) {
                    bean.setLine(j);
                    break;
                }
            }
            if (bean.getLine() != 0) {
                for (int k = 1; k < seats[0].length; k++) {
                    if (seats[0][k].getSeatNum().equals(row)) {
                        bean.setRow(k);
                        break;
                    }
                }
            }
            if (bean.getLine() != 0 && bean.getRow() != 0) {
                seats[bean.getLine()][bean.getRow()].setSeatSymbol("$");
                bean.setType(i);
                break;
            }
        }
    }

    /**
     * Pulls reported by the seat view cause no action here.
     */
    @Override
    public void onPullUp() {

    }

    @Override
    public void onPullDown() {

    }

    /**
     * Shows the given passenger's name and seat, then looks for a passenger with no reserved and
     * no chosen seat. The search starts at the given index, or at 0 when that is the last
     * passenger. The first match gets the focus in the seat view and strip and becomes
     * personIndex. With no match, nothing else changes.
     */
    @Override
    public void onPersonAdded(int personIndex) {
        SeatBean bean = seatBeans.get(personIndex);
        setNameText((personIndex + 1) + " " + persons.get(personIndex).name, seatBeans.get(personIndex).getSeatNo());
        hideSeatControls(bean.getFfpType(), bean.getFfpNum());
        // With three passengers, index 2 restarts the search at 0, while index 1 searches indices
        // 1 and 2.
        int i = personIndex == persons.size() - 1 ? 0 : personIndex;
        while (i < persons.size()) {
            if (TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum()) && seatBeans.get(i).getSeatNo() == null) {
                seatView.setCurrentPersionIndex(i);
                navigateAdapter.setFocusedPosition(i);
                personRecycler.scrollToPosition(i);
                setNameText((i + 1) + " " + persons.get(i).name, seatBeans.get(i).getSeatNo());
                hideSeatControls(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                this.personIndex = i;
                break;
            } else {
                i++;
            }

        }


    }

    /**
     * Opens the seat popup and fills it for the tapped seat, remembering its price for the
     * confirmation window.
     */
    private void showSeatInfo(CkiSeatInfo seat, boolean isSelect) {
        // 显示座位类型和价格
        showPopup(seatView, seatInfoLayout);
        this.seatPrice = seat.getSeatPrice();
        TextView descText = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
        TextView priceText = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_price);
        TextView numText = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_num);
        ImageView seatIcon = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);
        numText.setText(seat.getSeatNum());
        // The already-chosen seat is shown with its own icon and fixed text, and skips the type
        // lookup.
        if (selectedSeatNum != null && seat.getSeatNum().equals(selectedSeatNum)) {
            seatIcon.setBackgroundResource(R.drawable.seat_last_select);
            descText.setText("这是您已经完成选定的座位");
        } else {
            // The description comes from the response's seatTypeDes map, keyed by the seat's type
            // code.
            if (seatMapData != null && seatMapData.getSeatTypeDes() != null) {
                CharSequence prompt = (CharSequence) seatMapData.getSeatTypeDes().get(seat.getSeatType());
                descText.setText(prompt);
            }
            // Type A is the only one that shows a price, formatted as "¥" plus the seat price. B,
            // C and any other type get the locked, occupied and seat_unblable icons, with the
            // price hidden.
            if (seat.getSeatType().equals("A")) {
                seatIcon.setBackgroundResource(R.drawable.seat_select);
                priceText.setVisibility(View.VISIBLE);
                priceText.setText("¥" + seatPrice);
            } else if (seat.getSeatType().equals("B")) {
                priceText.setVisibility(View.INVISIBLE);
                seatIcon.setBackgroundResource(R.drawable.seat_locked);
            } else if (seat.getSeatType().equals("C")) {
                priceText.setVisibility(View.INVISIBLE);
                seatIcon.setBackgroundResource(R.drawable.seat_occupy);
            } else {
                priceText.setVisibility(View.INVISIBLE);
                seatIcon.setBackgroundResource(R.drawable.seat_unblable);
            }

            // For a seat the view reports as selected, the description is replaced by a sentence
            // built around the name of the passenger at selectedPersonIndex. An empty name is left
            // out.
            if (isSelect) {
                StringBuilder prompt = new StringBuilder("该座位为");
                if (!TextUtils.isEmpty(persons.get(selectedPersonIndex).name)) {
                    prompt.append(persons.get(selectedPersonIndex).name);
                }
                prompt.append("的预留座位");
                descText.setText(prompt.toString());
            }
        }

    }

    /**
     * Closes the popup, then picks who takes seats next. If the current passenger is at or before
     * the given index, focus goes to the first passenger from that index on whose bean has no
     * chosen seat, and nothing moves if there is none. Otherwise focus moves straight to the given
     * index.
     */
    @Override
    public void onPersonRemoved(int personIndex) {
        dismissPopup();
        if (this.personIndex <= personIndex) {
            int i = personIndex;
            for (; i < this.persons.size(); i++) {
                if (this.seatBeans.get(i).getSeatNo() == null) {
                    this.seatView.setCurrentPersionIndex(i);

                    this.navigateAdapter.setFocusedPosition(i);
                    this.personRecycler.scrollToPosition(i);
                    setNameText((i + 1) + " " + this.persons.get(i).name, (this.seatBeans.get(i)).getSeatNo());
                    hideSeatControls(this.seatBeans.get(i).getFfpType(), this.seatBeans.get(i).getFfpNum());
                    this.personIndex = i;
                    break;
                }
            }
        } else {
            this.seatView.setCurrentPersionIndex(personIndex);
            this.navigateAdapter.setFocusedPosition(personIndex);
            this.personRecycler.scrollToPosition(personIndex);
            this.personIndex = personIndex;
            setNameText((personIndex + 1) + " " + this.persons.get(personIndex).name, (this.seatBeans.get(personIndex)).getSeatNo());
            hideSeatControls(this.seatBeans.get(personIndex).getFfpType(), this.seatBeans.get(personIndex).getFfpNum());
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The title bar's right text first copies each passenger's name into the seat bean at the
        // same index. It then opens the confirmation window over the seat beans, the map data and
        // the last seat price.
        if (id == R.id.titlebar_tv_right) {
            dismissPopup();
            for (int i = 0; i < seatBeans.size(); i++) {
                seatBeans.get(i).name = persons.get(i).name;
            }
            confirmPopWin = new PrePaidConfirmPopWin(this, new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The window's next button asks for confirmation in a dialog, and its positive
                    // action submits the seats.
                    if (view.getId() == R.id.bt_next) {
                        DialogUtil.showMaterialDialog(PrepaidSeatMap.this, null, getString(R.string.checkin_paid_tips), getString(R.string.dialog_ok), getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                confirmSubmit();
                            }
                        }, null);
                    }

                }
            }, seatBeans, seatMapData, true, seatPrice);
            confirmPopWin.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (id == R.id.bt_down) {
            dismissPopup();
            if (seatMapIndex == 1) {
                downButton.setBackgroundResource(R.drawable.classselector);
                upButton.setBackgroundDrawable(null);
                seatView.setSeats(seatMapData
                        .getSeatMapInfo().get(0));
                seatView.setType(0);
                seatMapIndex = 0;
            }
        } else if (id == R.id.bt_up) {
            dismissPopup();
            if (seatMapIndex == 0) {
                upButton.setBackgroundResource(R.drawable.classselector);
                downButton
                        .setBackgroundDrawable(null);
                seatView.setSeats(seatMapData
                        .getSeatMapInfo().get(1));
                seatView.setType(1);
                seatMapIndex = 1;
            }
        } else if (id == R.id.bt_cancel) {
            dismissPopup();
            DialogUtil.dismissDialog(context, dialog);
        } else if (id == R.id.bt_ok) {
            dismissPopup();
            DialogUtil.dismissDialog(context, dialog);
            submitSeats();
        }
    }

    private void confirmSubmit() {
        submitSeats();
    }

    /**
     * Refuses to submit while any passenger lacks a chosen seat, listing their names in one toast;
     * two such passengers A and B give "A B " in the message. Otherwise it sends the order request
     * and, on success, opens the pay screen with the order details from the response.
     */
    private void submitSeats() {
        C2sPaCheckIns cpcis = new C2sPaCheckIns();
        C2sPaCheckInMessage[] cpcim = new C2sPaCheckInMessage[seatBeans.size()];
        C2sChangeSeat c2sChangeSeat = new C2sChangeSeat();
        String name = "";
        // Names are looked up by index in persons, so persons must be at least as long as
        // seatBeans here.
        for (int i = 0; i < seatBeans.size(); i++) {
            if (TextUtils.isEmpty(seatBeans.get(i).getSeatNo())) {
                name = name + persons.get(i).name + " ";
            }
        }
        if (!TextUtils.isEmpty(name)) {
            UmeSystem.showToast(getApplicationContext(),
                    "乘客 " + name + "还未选择座位");
        } else {
            for (int i = 0; i < seatBeans.size(); i++) {
                SeatBean info = seatBeans.get(i);
                C2sPaCheckInMessage msg = new C2sPaCheckInMessage();
                msg.setFfpType(info.getFfpType());
                msg.setFfpNum(info.getFfpNum());
                SystemLog.debug(
                        "checkIn", "type"
                                + info.getFfpType()
                                + "ffpnum:"
                                + info.getFfpNum());
                msg.setTktNo(info.getTktNo());
                msg.setSelectedSeatNum(info.getSeatNo());
                String seat = info.getSeatNo();
                msg.setCoupon(info.getCoupon());
                msg.setReservedSeatNum(info.getReservedSeatNum());
                c2sChangeSeat.setFfpType(info.getFfpType());
                c2sChangeSeat.setFfpNum(info.getFfpNum());
                String ffpType = info.getFfpType();
                String ffpNum = info.getFfpNum();
                c2sChangeSeat.setTktNum(info.getTktNo());
                c2sChangeSeat.setSelectedSeatNum(info.getSeatNo());
                c2sChangeSeat.setCoupon(info.getCoupon());
                cpcim[i] = msg;
            }

            // The order request carries the activity airline when present, the first passenger's
            // chosen seat, and the token from the seat-map response.
            HashMap<String, Object> params = new HashMap<>();
            if(seatMapData.getActivityInfo() != null)
            params.put("airline", seatMapData.getActivityInfo().getAirline());
            if (!seatBeans.isEmpty())
            params.put("seatNum",seatBeans.get(0).getSeatNo());
            params.put("token",seatMapData.getToken());
            UmeHttp.defaultRequest().pid("1140002").data(params).request(new RequestCallback<S2cCheckinPaid>(this) {
                public void onRequestSuccess(S2cCheckinPaid o, boolean b) {
                    handlePaidResponse(o, b);
                }

                public void handlePaidResponse(S2cCheckinPaid s2c, boolean b) {
                    // Error code 0 opens the native pay screen with the amount, order id, product
                    // text, tenant, allowed pay methods and payment time limits. Other codes show
                    // the server message. A failed request closes this screen.
                    if (s2c.getErrCode() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(PrepaidSeatMap.this, CommonPayActivity.class);
                        C2sCommonPay pay = new C2sCommonPay();
                        pay.setAmount(s2c.getAmount());
                        pay.setOrderId(s2c.getOrderId());
                        pay.setProductDesc(s2c.getProductDesc());
                        pay.setProductName(s2c.getProductName());
                        pay.setTenantId(s2c.getTenantId());
                        pay.setSupportWeChatPay(s2c.isSupportWeChatPay());
                        pay.setSupportAliPay(s2c.isSupportAliPay());
                        pay.setPaymentTimeout(s2c.getPaymentTimeout());
                        pay.setPaymentDeadline(s2c.getPaymentDeadline());
                        intent.putExtra("CommonPayType", "Native");
                        intent.putExtra("CommonPayParam", pay);

                        intent.putExtra("BusinessType", 0);
                        PrepaidSeatMap.this.startActivity(intent);
                    }else{
                        showError(s2c.getErrMsg());
                    }
                }

                @Override
                public void onRequestError(int errorCode, String errorBody) {
                    PrepaidSeatMap.this.finish();
                }
            });
        }
    }


    /**
     * Listens for the boarding result broadcast. A missing result extra counts as true, and a true
     * result closes this screen with RESULT_OK. The receiver is kept in a field so onDestroy can
     * unregister it.
     */
    private void registerResultReceiver() {
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean result = intent.getBooleanExtra("result", true);
                if (result) {
                    PrepaidSeatMap.this.setResult(Activity.RESULT_OK);
                    PrepaidSeatMap.this.finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.braranor.boardingResult");
        registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and registerResultReceiver. The receiver field
        // is cleared so it is not unregistered twice.
        EventBus.getDefault().unregister(this);
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }

    /**
     * Records the selected passenger for the seat popup, and shows a toast naming the passenger
     * and the reserved seat number from the bean at that index.
     */
    @Override
    public void onPersonSelected(int personIndex) {
        selectedPersonIndex = personIndex;
        StringBuilder text = new StringBuilder("乘客");
        if (!TextUtils.isEmpty(persons.get(personIndex).name)) {
            text.append(persons.get(personIndex).name);
        }
        text.append("已预留").append(seatBeans.get(personIndex).getReservedSeatNum()).append(
                "座位");
        UmeSystem.showToast(getApplication(), text.toString());
    }

    @Override
    public void onPersonDeselected(int personIndex) {
        // Puts the "*" symbol back on the cell at the bean's stored line and row, in the deck
        // given by its type, reversing the "$" set by markSeat. A type outside the seat map list
        // is ignored.
        SeatBean bean = seatBeans.get(personIndex);
        List seatsList = seatMapData.getSeatMapInfo();
        if (seatsList != null && bean.getType() < seatsList.size()) {
            CkiSeatInfo[][] seats = (CkiSeatInfo[][]) seatsList.get(bean
                    .getType());
            seats[bean.getLine()][bean.getRow()].setSeatSymbol("*");
        }
    }

    private void showPopup(View parent, LinearLayout layout) {
        // The popup is built on the layout passed in and reused while that layout is the same.
        if (popupWindow == null || popupWindow.getContentView() != layout) {
            createPopup(layout);
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(false);
    }

    private void createPopup(LinearLayout layout) {
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    /**
     * Does nothing when no popup was created or it is not showing. Most actions call it first, so
     * the seat popup closes before the next step.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onSeatSelected(CkiSeatInfo seat, boolean select) {
        showSeatInfo(seat, select);
    }

    private void showError(String result) {
        DialogUtil.showErrorMsgDialog(this, result);
    }

    /**
     * Always consumes the back action. It asks before leaving when needsExitConfirm returns true,
     * and otherwise finishes at once.
     */
    @Override
    protected boolean onBack() {
        if (needsExitConfirm()) {
            DialogUtil.showMaterialDialog(this, "提示", this.getString(R.string.cki_exit_seat_tips), this.getString(R.string.cki_exit_btn_ok), this.getString(R.string.cki_exit_btn_cancel), new MaterialDialog.SingleButtonCallback() {

                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                    PrepaidSeatMap.this.finish();
                }
            }, null);
        } else {
            PrepaidSeatMap.this.finish();
        }
        return true;
    }

    /**
     * True with two or more beans, or with one bean that has a chosen seat. False with no beans,
     * or with a single bean without one. For example, a lone passenger whose bean holds seat 12A
     * is asked before leaving.
     */
    private boolean needsExitConfirm() {
        if (seatBeans == null || seatBeans.size() == 0) {
            return false;
        } else if (seatBeans.size() > 1) {
            return true;
        } else {
            for (int i = 0; i < seatBeans.size(); i++) {
                if (!TextUtils.isEmpty(seatBeans.get(i).getSeatNo())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves the seat view to that passenger and shows their name and seat, without changing
     * personIndex or the strip focus.
     */
    @Override
    public void onNameClicked(int personIndex) {
        seatView.setCurrentPersionIndex(personIndex);
        SeatBean bean = seatBeans.get(personIndex);
        setNameText((personIndex + 1) + " " + persons.get(personIndex).name, bean.getSeatNo());
        hideSeatControls(bean.getFfpType(), bean.getFfpNum());
    }

    /**
     * The picked passenger comes back through onActivityResult under request code 99.
     */
    @Override
    public void onAddClicked() {
        Intent intent = new Intent(this, CheckInfoCommonlyUsedContact.class);
        intent.putExtra("isGetPassenter", false);
        startActivityForResult(intent, 99);
    }


    /**
     * The seat is removed from the view and persons is trimmed first, so the search below runs on
     * the same indices for persons and seatBeans.
     */
    @Override
    public void onDeleteClicked(int personIndex) {
        seatView.removeSeat(personIndex);
        persons.remove(personIndex);
        // i starts at the last passenger. It moves to each passenger who has no reserved seat but
        // a chosen one, so it is the fallback focus when nobody is free. With no passengers left
        // it is -1, and focus is not moved.
        int i = persons.size() - 1;
        int j = 0;
        boolean found = false;
        // The first one with neither a reserved seat nor a chosen seat takes the focus.
        for (; j < persons.size(); j++) {
            if (TextUtils.isEmpty(seatBeans.get(j).getReservedSeatNum())) {
                if (seatBeans.get(j).getSeatNo() == null) {
                    seatView.setCurrentPersionIndex(j);
                    navigateAdapter.setFocusedPosition(j);
                    personRecycler.scrollToPosition(j);
                    setNameText((j + 1) + persons.get(j).name, seatBeans.get(j).getSeatNo());
                    hideSeatControls(seatBeans.get(j).getFfpType(), seatBeans.get(j).getFfpNum());
                    found = true;
                    this.personIndex = j;
                    break;
                }
                i = j;
            }
        }

        // With two remaining passengers, the first reserved and the second holding a chosen seat,
        // no one is free and focus goes to index 1.
        if (!found && i >= 0) {
            seatView.setCurrentPersionIndex(i);
            navigateAdapter.setFocusedPosition(i);
            personRecycler.scrollToPosition(i);
            this.personIndex = i;
            setNameText((this.personIndex + 1) + " " + persons.get(this.personIndex).name, seatBeans.get(this.personIndex).getSeatNo());
            hideSeatControls(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
        }
        // The strip is refreshed last, after persons has shrunk and the focus is settled.
        navigateAdapter.notifyDataSetChanged();
    }


    /**
     * Closes this screen when the pay flow posts its close event. The subscription is made in
     * onCreate.
     */
    @Subscribe
    public void onEventMainThread(CommonPayEvent.CommonPayCloseActivity commonPayCloseActivity) {
        if (commonPayCloseActivity != null) {
            finish();
        }
    }

    /**
     * Fixed page id reported by this screen.
     */
    public String getPageId() {
        return "104106";
    }
}
