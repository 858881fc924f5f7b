/*
 * Runs one seat-selection step of an international check-in. It asks the server for the seat map
 * of one flight segment, draws it in a CkiSeatView, and keeps a horizontal passenger strip in step
 * with a list of SeatBean entries. Both lists are read by the same index. Calls go in this order:
 * onCreate reads the launch extras, then requestSeatMap fetches the map, and its callback calls
 * renderSeatMap. Passengers can be added through onActivityResult or the PeerHolder event, and
 * removed through the adapter. When the "完成" button is confirmed, submitSeats either launches this
 * same screen again for the next segment, carrying the growing check-in request, or opens the
 * result screen.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Activity;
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
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sGetPeer;
import com.braranor.android.lib.common.c2s.C2sInternationalCheckIns;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.s2c.ActivityInfoBean;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.InterPassengerInfoBean;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMap;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerNavigateAdapter;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels;
import com.norsabex.android.msky.checkin.boarding.data.PeerHolder;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.msky.checkin.boarding.view.CkiSeatView;
import com.norsabex.android.msky.checkin.checkin.ConfirmPopWin;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for its own views, the passenger-strip listener and the seat-view
 * listener. Every callback below therefore works on the shared persons and seatBeans lists.
 */
public class InternationalSeatMap extends AbstractActivity implements OnClickListener,
        PassengerNavigateAdapter.OnPassengerActionListener, CkiSeatView.OnSeatViewListener {


    private CkiSeatView seatView;

    private CommonTitleBar titleBar;

    private Context context;

    private TextView rightTitleText;

    private TextView ffpText;

    private TextView nameText;

    /**
     * Holds the latest server reply. Rendering, deck switching, markSeat, the deselect reset and
     * submission all read it, and each new request replaces it in the callback.
     */
    private S2cInternationalSeatMap seatMapResponse;
    private RecyclerView passengerList;

    // 上下舱
    private Button upButton, downButton;

    private ImageView addPeerButton;

    /**
     * Tracks which deck is shown: 0 means deck 0 of the seat map list, 1 means deck 1. It starts
     * at 0, which matches renderSeatMap always drawing deck 0 first.
     */
    private int seatMapSide;

    private PopupWindow seatInfoPopup;

    private LinearLayout seatInfoLayout;

    private PassengerNavigateAdapter passengerAdapter;

    /**
     * When non-empty, it is drawn as the selected seat, and the info popup describes a matching
     * seat as already chosen. Nothing in this class assigns it.
     */
    private String selectedSeatNum;

    private ConfirmPopWin confirmPopup;

    /**
     * A 1-based position in the segment id list. requestSeatMap reads element segmentIndex - 1,
     * and submitSeats compares it with the list size to decide whether another segment follows.
     */
    public int segmentIndex = 1;

    /**
     * True when this screen was opened for a later segment. In that case the peers carried over
     * are re-added after the main passenger, and seats are written into the carried check-in
     * request.
     */
    public Boolean needAddPeer = false;

    /**
     * Passengers shown in the strip. The adapter receives this list and is notified after changes.
     * Index i must describe the same passenger as seatBeans index i.
     */
    private List<CheckInPersonBean> persons = new ArrayList<CheckInPersonBean>();


    private InternationalCheckInParam checkInParam;

    private int currentPersonIndex = 0;

    /**
     * The passenger last reported by onPersonSelected. updateSeatInfo uses it to name whose
     * reserved seat is tapped.
     */
    private int selectedPersonIndex = 0;

    /**
     * Recreated by requestSeatMap and handed to the seat view. Seats the view adds or removes are
     * then read from here by index.
     */
    private List<SeatBean> seatBeans;

    // 第二段
    private List<CheckInPersonBean> peerPersons = new ArrayList<>();

    /**
     * Frequent-flyer type and number joined at start-up. When it is empty, setFfpLabel may hide
     * the label and offer the add button.
     */
    private String ffpKey;

    private List<String> segmentIds = new ArrayList<String>();

    /**
     * The check-in request carried across segment screens. Each later segment appends one seat
     * entry per passenger, and the result screen receives it in preference to a freshly built one.
     */
    C2sInternationalCheckIns checkInRequest;

    /**
     * The previous screen's passenger list. Passengers after the first take their segment id for
     * this trip from here when seats are appended.
     */
    private List<CheckInPersonBean> otherPagePersons = new ArrayList<>();

    /**
     * Set once the next seat map or the result screen has been started. A repeat submit after that
     * reuses the existing segment entries instead of appending new ones.
     */
    private boolean checkedIn = false;

    /**
     * A 1-based trip counter from the "current" extra. Each forward launch passes currentTrip + 1,
     * so the second screen reads segment id element 1.
     */
    private int currentTrip = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before requestSeatMap, because the request reads checkInParam and
        // segmentIndex and then hands a fresh list to seatView, and initViews sets all of these.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_select_seats_layout);
        context = this;
        EventBus.getDefault().register(this);
        initViews();

        requestSeatMap();
    }

    /**
     * index already holds the position and name. With a seat it shows "1 NAME 12A"; without one it
     * shows the text in grey followed by "未值机" in orange, using HTML font tags.
     */
    private void setPassengerLabel(String index, String seatNum) {
        if (!TextUtils.isEmpty(seatNum)) {
            nameText.setText(index + " " + seatNum);
        } else {
            nameText.setText(Html.fromHtml("<font color='#5e5e5e'>" + index + "</font>" + "<font color='#fc6120'>" + " 未值机" + "</font>"));
        }
    }

    private void requestSeatMap() {
        // Picks the segment for this screen, for example segmentIndex 2 selects list element 1. If
        // the list is missing or too short, the exception is swallowed and the parameter keeps its
        // earlier segment id.
        try {
            checkInParam.setSegmentId(checkInParam.getSegmentIdList().get(segmentIndex - 1));
        } catch (Exception e) {
        }
        // The request is asynchronous. The lines after this call run before the reply arrives, and
        // rendering happens only in the callback.
        UmeHttp.defaultRequest().pid("1402004").data(checkInParam)
                .request(new RequestCallback<S2cInternationalSeatMap>(InternationalSeatMap.this) {
                    public void onRequestSuccess(S2cInternationalSeatMap data, boolean timeout) {
                        onSeatMapResponse(data, timeout);
                    }

                    // Stores the reply and puts the flight number into the title. It then either
                    // renders the map or shows the server's error message, depending on whether
                    // the error code is zero.
                    public void onSeatMapResponse(S2cInternationalSeatMap data, final boolean flag) {
                        try {
                            seatMapResponse = data;
                            if (null != seatMapResponse) {
                                ActivityInfoBean activityInfoBean = seatMapResponse.getActivityInfo();
                                if (null != activityInfoBean) {
                                    String flight = activityInfoBean.getFlightNo();
                                    if (!TextUtils.isEmpty(flight)) {
                                        // Appends "实时座位图" to the flight number, replacing the
                                        // fixed title set in initViews.
                                        titleBar.setTitle(flight + "实时座位图");
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (seatMapResponse.getErrCode() == 0) {
                            renderSeatMap();
                        } else {
                            showErrorDialog(seatMapResponse.getErrMsg());
                        }
                    }
                });
        // A new empty seat list is given to the view before the reply arrives. Every seat added
        // during rendering therefore lands in this list, and earlier selections are discarded.
        seatBeans = new ArrayList<>();
        seatView.setPersonSeats(seatBeans);
    }

    /**
     * Shown when the server does not allow choosing seats. Cancel only closes the dialog. OK
     * builds a check-in message per seat bean and opens the result screen, so the seats are
     * assigned there rather than picked here.
     */
    private void showSeatTipDialog(String text) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_layout_new);
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog(context, dialog);
            }
        });
        Button btOk = (Button) dialog.findViewById(R.id.bt_ok);
        btOk.setText("确定");
        btOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog(context, dialog);
                C2sPaCheckIns c2sPaCheckIns = new C2sPaCheckIns();
                // The message array has exactly one slot per seat bean, filled in the same order.
                // An empty seatBeans gives an empty array.
                C2sPaCheckInMessage[] c2sPaCheckInMessages = new C2sPaCheckInMessage[seatBeans.size()];
                C2sChangeSeat c2sChangeSeat = new C2sChangeSeat();
                for (int i = 0; i < seatBeans.size(); i++) {
                    SeatBean bean = seatBeans.get(i);
                    C2sPaCheckInMessage msg = new C2sPaCheckInMessage();
                    msg.setFfpType(bean.getFfpType());
                    msg.setFfpNum(bean.getFfpNum());
                    msg.setTktNo(bean.getTktNo());
                    msg.setCoupon(bean.getCoupon());
                    msg.setReservedSeatNum(bean.getReservedSeatNum());
                    c2sPaCheckInMessages[i] = msg;
                    // The single change-seat object is overwritten on each pass, so after the loop
                    // it holds the values of the last seat bean only.
                    c2sChangeSeat.setFfpType(bean.getFfpType());
                    c2sChangeSeat.setFfpNum(bean.getFfpNum());
                    c2sChangeSeat.setTktNum(bean.getTktNo());
                    c2sChangeSeat.setCoupon(bean.getCoupon());
                    c2sChangeSeat.setSelectedSeatNum(bean.getReservedSeatNum());
                }
                c2sPaCheckIns.setC2sPaCheckInMessages(c2sPaCheckInMessages);

                Intent intent = new Intent();
                // TextUtils.isEmpty("") is true, so this condition holds for every input and the
                // result screen is always the target.
                if (seatMapResponse == null || TextUtils.isEmpty("")) {
                    intent.setClass(InternationalSeatMap.this, CkiResultActivity.class);
                }
                intent.putExtra("c2s", c2sPaCheckIns);
                intent.putExtra("resource", 1);
                // When this screen was itself opened with resource 2, the result screen also gets
                // resource 2 and the change-seat payload. Otherwise it gets resource 1.
                if (getIntent().getIntExtra("resource", 0) == 2) {
                    intent.putExtra("resource", 2);
                    intent.putExtra("c2sChangeSeat", c2sChangeSeat);
                }
                startActivity(intent);
            }
        });

        TextView tv = (TextView) dialog.findViewById(R.id.tv_1);
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        } else {
            // Default text used when the server gives no reason: the flight does not support
            // manual seat choice, and the user can confirm for automatic assignment or cancel.
            tv.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");
        }
        DialogUtil.showDialog(context, dialog);
    }

    @SuppressWarnings("unchecked")
    protected void renderSeatMap() {
        try {
            if (seatMapResponse != null) {
                List<CkiSeatInfo[][]> seatMapInfo = seatMapResponse.getSeatMapInfo();
                if (seatMapInfo != null && seatMapInfo.get(0) != null) {
                    // The add button only gets a listener outside seat-change mode, which is
                    // resource 2.
                    if (getIntent().getIntExtra("resource", 0) != 2) {
                        addPeerButton.setOnClickListener(this);
                    }
                    rightTitleText.setVisibility(View.VISIBLE);

                    // Deck buttons appear only when a second, non-null deck is present. Without
                    // one, deck 1 is never read by onClick.
                    if (seatMapInfo.size() > 1 && seatMapInfo.get(1) != null) {
                        ((LinearLayout) findViewById(R.id.ll_ud)).setVisibility(View.VISIBLE);
                        initUpDownButtons();
                    }

                    seatView.setSeats(seatMapInfo.get(0));
                    if (!TextUtils.isEmpty(selectedSeatNum)) {
                        seatView.setSelectedSeatNum(selectedSeatNum);
                    }
                    seatView.setEnable(true);
                }

                if (seatMapResponse.getPassengerInfo() != null) {
                    SeatBean seatBean = toSeatBean(seatMapResponse.getPassengerInfo());
                    if (!TextUtils.isEmpty(seatMapResponse.getPassengerInfo().getPassengerName())) {
                        // The main passenger replaces the whole strip, so a re-render leaves
                        // exactly one person before peers are appended again.
                        persons.clear();
                        CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
                        checkInPersonBean.name = seatMapResponse.getPassengerInfo().getPassengerName();
                        persons.add(checkInPersonBean);
                        passengerAdapter.setFocusedPosition(0);
                        passengerList.scrollToPosition(0);
                        setPassengerLabel("1 " + checkInPersonBean.name, seatMapResponse.getPassengerInfo().getPaSeatNum());
                    }
                    setFfpLabel(seatMapResponse.getPassengerInfo().getFfpType(), seatMapResponse.getPassengerInfo().getFfpNo());
                    // The main passenger's seat is added after the strip entry, keeping persons
                    // and seatBeans aligned at index 0.
                    seatView.addSeat(seatBean);
                    if (needAddPeer) {
                        // Starts at 1 because peer 0 is the main passenger already added above.
                        // Each peer keeps its own segment ids, which submitSeats reads for later
                        // trips.
                        for (int i = 1; i < peerPersons.size(); i++) {
                            InterPassengerInfoBean peer1 = new InterPassengerInfoBean();
                            CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
                            checkInPersonBean.name = peerPersons.get(i).passengerInfoBean.getPassengerName();
                            checkInPersonBean.passengerInfoBean = peerPersons.get(i).passengerInfoBean;
                            checkInPersonBean.segmentIds = peerPersons.get(i).segmentIds;
                            persons.add(checkInPersonBean);
                            passengerAdapter.notifyDataSetChanged();
                            SeatBean seatBeanPeer = toSeatBean(peerPersons.get(i).passengerInfoBean);
                            seatView.addSeat(seatBeanPeer);
                            seatView.setIsOpen(false);
                            // Called after every peer, so focus moves to the first passenger with
                            // neither a seat number nor a reserved seat.
                            selectFirstUnassignedPerson();
                        }
                    }
                }

                // A value of 0 means choosing is not allowed. The tip dialog is shown after the
                // map and passengers are in place, and it reads seatBeans when confirmed.
                if (seatMapResponse.getIsAllowedChooseSeat() == 0) {
                    showSeatTipDialog(seatMapResponse.getReasonOfNotAllowedChoose());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies ticket, coupon, frequent-flyer and reserved-seat fields. The chosen seat number is
     * left unset, so the passenger counts as unassigned unless a reserved seat is set.
     */
    private SeatBean toSeatBean(InterPassengerInfoBean peer) {
        SeatBean seatBeanPeer = new SeatBean();
        seatBeanPeer.setCoupon(peer.getCoupon());
        seatBeanPeer.setFfpNum(peer.getFfpNo());
        seatBeanPeer.setFfpType(peer.getFfpType());
        seatBeanPeer.setReservedSeatNum(peer.getReservedSeatNum());
        seatBeanPeer.setTktNo(peer.getTktNum());
        return seatBeanPeer;
    }

    private void initViews() {
        // All launch extras are read here, before any view is touched. Later methods rely on these
        // fields rather than on the intent, except for the resource checks.
        currentTrip = getIntent().getIntExtra("current", 1);
        checkInRequest = (C2sInternationalCheckIns) getIntent().getSerializableExtra("c2scheckin");
        String type = getIntent().getStringExtra("type");
        segmentIndex = getIntent().getIntExtra("currentPosition", 1);
        needAddPeer = getIntent().getBooleanExtra("needAddPeer", false);
        boolean isSecTrip = getIntent().getBooleanExtra("isSecTrip", false);

        peerPersons = (List<CheckInPersonBean>) getIntent().getSerializableExtra("peer");
        if (needAddPeer) {
            // On a later segment the previous screen passes its own position. Incrementing it
            // turns 1 into 2, so this screen requests the next segment.
            segmentIndex++;
        }

        checkInParam = (InternationalCheckInParam) getIntent().getSerializableExtra("InternationalCheckInParam");
        otherPagePersons = (List<CheckInPersonBean>) getIntent().getSerializableExtra("other_page_personList");
        // The segment list comes from the check-in parameter, so the launch intent must carry it.
        // A null parameter stops creation here.
        segmentIds = checkInParam.getSegmentIdList();

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ((ImageView) findViewById(R.id.back)).setVisibility(View.INVISIBLE);
        rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("实时座位图");
        titleBar.setRightText("完成");
        rightTitleText.setOnClickListener(this);

        ffpText = (TextView) findViewById(R.id.cck);
        nameText = (TextView) findViewById(R.id.name);
        // The frequent-flyer label is clickable only outside seat-change mode. onClick gives that
        // click no action beyond closing the seat popup.
        if (getIntent().getIntExtra("resource", 0) != 2) {
            ffpText.setOnClickListener(this);
        }
        addPeerButton = (ImageView) findViewById(R.id.iv_add_ckk);

        seatView = (CkiSeatView) findViewById(R.id.sv);
        seatView.setOnSeatViewListener(this);

        // Inflated once and reused by the lazily created popup. updateSeatInfo rewrites its three
        // child views on every tap.
        seatInfoLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.current_seat_info, null);

        seatInfoLayout.setOnClickListener(this);

        ((RelativeLayout) findViewById(R.id.rl_cck)).setOnClickListener(this);
        passengerList = (RecyclerView) findViewById(R.id.person_view);
        passengerAdapter = new PassengerNavigateAdapter(persons, this, this);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        passengerList.setLayoutManager(layoutManager);
        passengerList.setAdapter(passengerAdapter);
        // On later segments the passenger set is fixed by the earlier screen, so the strip hides
        // its add button.
        if (needAddPeer) {
            passengerAdapter.setShowAddButton(false);
        }

        if (isSecTrip) {
            // On a later trip the strip disables deleting, keeping passengers aligned with the
            // request entries built on the first segment.
            passengerAdapter.setDeleteDisabled(true);
        }
        // Concatenates type and number with no separator, for example "AB" and "123" give "AB123".
        ffpKey = checkInParam.getFfpType() + checkInParam.getFfpNo();
        ffpText.setText(ffpKey);

    }

    private void initUpDownButtons() {
        upButton = (Button) findViewById(R.id.bt_up);
        upButton.setOnClickListener(this);

        downButton = (Button) findViewById(R.id.bt_down);
        downButton.setOnClickListener(this);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result is handled. Request code 99 delivers one passenger, and any other OK
        // result just scrolls the strip to the end.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 99:
                    InterPassengerInfoBean interPeer = (InterPassengerInfoBean) intent.getSerializableExtra("people");
                    String tktNum = interPeer.getTktNum();
                    String coupon = interPeer.getCoupon();
                    // A passenger whose ticket and coupon both match an existing seat is ignored.
                    // The early return also skips the final scroll.
                    for (SeatBean v : seatBeans) {
                        if (v.getTktNo().equals(tktNum) && v.getCoupon().equals(coupon)) {
                            return;
                        }
                    }
                    CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
                    checkInPersonBean.name = interPeer.getPassengerName();
                    persons.add(checkInPersonBean);
                    passengerAdapter.notifyDataSetChanged();
                    SeatBean seatBeanPeer = toSeatBean(interPeer);
                    if (!TextUtils.isEmpty(seatBeanPeer.getReservedSeatNum())) {
                        char s = seatBeanPeer.getReservedSeatNum().charAt(0);
                        // A leading 'U' or 'u' is dropped before the seat is located, so "U12A"
                        // becomes "12A". The stripped value is also stored as the seat number, so
                        // the passenger counts as seated.
                        if (s == 'U' || s == 'u') {
                            seatBeanPeer.setReservedSeatNum(seatBeanPeer.getReservedSeatNum().substring(1));
                        }
                        markSeat(seatBeanPeer.getReservedSeatNum(), seatBeanPeer);
                        seatBeanPeer.setSeatNo(seatBeanPeer.getReservedSeatNum());
                    }
                    // The strip entry is added first and then the seat, so both lists grow
                    // together and the new passenger's index is the last one in each.
                    seatView.addSeat(seatBeanPeer);
                    seatView.setIsOpen(false);
                    selectFirstUnassignedPerson();
                    break;
            }
            passengerList.scrollToPosition(persons.size() - 1);
        }
    }

    /**
     * Focuses the first passenger with neither a seat number nor a reserved seat, syncing the seat
     * view, strip, labels and current index. If all have seats, nothing changes. Errors are
     * printed and ignored.
     */
    private void selectFirstUnassignedPerson() {
        try {
            if (seatBeans != null) {
                for (int i = 0; i < seatBeans.size(); i++) {
                    if (TextUtils.isEmpty(seatBeans.get(i).getSeatNo()) && TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())) {
                        seatView.setCurrentPersionIndex(i);
                        passengerAdapter.setFocusedPosition(i);
                        passengerList.scrollToPosition(i);
                        setPassengerLabel(String.valueOf(i + 1) + " " + persons.get(i).name, seatBeans.get(i).getSeatNo());
                        setFfpLabel(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                        currentPersonIndex = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With both type and number present, it shows them and hides the add button. With either
     * missing, it changes views only when ffpKey is empty: then the label hides and the add button
     * shows, except in seat-change mode. With ffpKey set and a value missing, the label keeps its
     * last text.
     */
    private void setFfpLabel(String type, String num) {
        if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(type)) {
            ffpText.setVisibility(View.VISIBLE);
            addPeerButton.setVisibility(View.GONE);
            ffpText.setText(type + num);
        } else if (Tools.isEmptyString(ffpKey)) {
            ffpText.setVisibility(View.GONE);
            // 更换座位时不显示加号按钮
            if (getIntent().getIntExtra("resource", 0) != 2) {
                addPeerButton.setVisibility(View.VISIBLE);
            } else {
                addPeerButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 标记已选座位
     *
     * @param name
     * @param p
     */
    private void markSeat(String name, SeatBean p) {
        // Splits a seat code into all characters but the last, used as the line label, and the
        // last character, used as the row label. For example "12A" gives "12" and "A".
        String line = name.substring(0, name.length() - 1);
        String row = name.substring(name.length() - 1, name.length());
        // Each deck grid has its labels in the header: column 0 of rows 1 and up holds line
        // labels, and row 0 of columns 1 and up holds row labels. Index 0 is never a match, so 0
        // means not found.
        List<CkiSeatInfo[][]> seatData = seatMapResponse.getSeatMapInfo();
        for (int k = 0; k < seatData.size(); k++) {
            CkiSeatInfo[][] data = seatData.get(k);
            // Reset for each deck, so a line found on one deck but without a matching row does not
            // carry over to the next deck.
            p.setLine(0);
            p.setRow(0);
            for (int i = 1; i < data.length; i++) {
                if (data[i][0].getSeatNum().equals(line)) {
                    p.setLine(i);
                    break;
                }
            }
            if (p.getLine() != 0) {
                for (int i = 1; i < data[0].length; i++) {
                    if (data[0][i].getSeatNum().equals(row)) {
                        p.setRow(i);
                        break;
                    }
                }
            }
            // Decks are searched in order. The first deck with both indices set gets the "$"
            // symbol, and the passenger's type is set to that deck's index for later reset.
            if (p.getLine() != 0 && p.getRow() != 0) {
                data[p.getLine()][p.getRow()].setSeatSymbol("$");
                p.setType(k);
                break;
            }
        }

    }

    @Override
    public void onPullDown() {
    }

    @Override
    public void onPullUp() {
    }

    /**
     * Shows the added passenger, then searches for the first passenger with no reserved seat and a
     * null seat number. It starts at 0 when the added one is last, and at its own index otherwise.
     * For 3 passengers, order 2 searches from 0 and order 1 searches from 1. An empty-string seat
     * number counts as assigned here.
     */
    @Override
    public void onPersonAdded(int order) {
        SeatBean seatBean = seatBeans.get(order);
        setPassengerLabel(String.valueOf(order + 1) + " " + persons.get(order).name, seatBeans.get(order).getSeatNo());
        setFfpLabel(seatBean.getFfpType(), seatBean.getFfpNum());
        int autoIndex = order == persons.size() - 1 ? 0 : order;
        for (int i = autoIndex; i < persons.size(); i++) {
            if (TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum()) && seatBeans.get(i).getSeatNo() == null) {
                seatView.setCurrentPersionIndex(i);
                passengerAdapter.setFocusedPosition(i);
                passengerList.scrollToPosition(i);
                setPassengerLabel(String.valueOf(i + 1) + " " + persons.get(i).name, seatBeans.get(i).getSeatNo());
                setFfpLabel(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                currentPersonIndex = i;
                break;
            }
        }
    }

    /**
     * Opens the popup before filling it, then sets the seat number, description and icon. The
     * description is taken from the server's map keyed by seat type, or replaced by a
     * finished-seat or reserved-seat message.
     */
    private void updateSeatInfo(CkiSeatInfo seat, boolean showChosenSeat) {
        showSeatInfoPopup(seatView, seatInfoLayout);
        TextView desc = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
        TextView num = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_num);
        ImageView tag = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);

        num.setText(seat.getSeatNum());
        // A seat equal to selectedSeatNum always gets the last-selected icon and text, whatever
        // its type, and the reserved message is not applied.
        if (selectedSeatNum != null && seat.getSeatNum().equals(selectedSeatNum)) {
            tag.setBackgroundResource(R.drawable.seat_last_select);
            desc.setText("这是您已经完成选定的座位");
        } else {
            if (seatMapResponse != null && seatMapResponse.getSeatTypeDes() != null) {
                desc.setText(seatMapResponse.getSeatTypeDes().get(seat.getSeatType()));
            }
            // Types "A", "B" and "C" map to the selectable, locked and occupied icons. Every other
            // type gets the unavailable icon. A null type throws here.
            if (seat.getSeatType().equals("A")) {
                tag.setBackgroundResource(R.drawable.seat_select);
            } else if (seat.getSeatType().equals("B")) {
                tag.setBackgroundResource(R.drawable.seat_locked);
            } else if (seat.getSeatType().equals("C")) {
                tag.setBackgroundResource(R.drawable.seat_occupy);
            } else {
                tag.setBackgroundResource(R.drawable.seat_unblable);
            }

            // When the view reports a reserved seat, the description names the passenger from
            // onPersonSelected, for example "该座位为NAME的预留座位".
            if (showChosenSeat) {
                StringBuilder sb = new StringBuilder();
                sb.append("该座位为");
                if (!TextUtils.isEmpty(persons.get(selectedPersonIndex).name)) {
                    sb.append(persons.get(selectedPersonIndex).name);
                }
                sb.append("的预留座位");
                desc.setText(sb.toString());
            }


        }
    }

    /**
     * If the current passenger is at or before the removed position, focus goes to the first
     * passenger from that position on with a null seat number. If none is found, focus stays
     * unchanged. Otherwise focus jumps straight to the given position. For example, current 3 and
     * order 1 focuses 1.
     */
    @Override
    public void onPersonRemoved(int order) {
        dismissSeatInfoPopup();
        int autoIndex = order;
        if (currentPersonIndex <= autoIndex) {
            for (int i = autoIndex; i < persons.size(); i++) {
                if (seatBeans.get(i).getSeatNo() == null) {
                    seatView.setCurrentPersionIndex(i);
                    passengerAdapter.setFocusedPosition(i);
                    passengerList.scrollToPosition(i);
                    setPassengerLabel(String.valueOf(i + 1) + " " + persons.get(i).name, seatBeans.get(i).getSeatNo());
                    setFfpLabel(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                    currentPersonIndex = i;
                    break;
                }
            }
        } else {
            seatView.setCurrentPersionIndex(autoIndex);
            passengerAdapter.setFocusedPosition(autoIndex);
            passengerList.scrollToPosition(autoIndex);
            currentPersonIndex = autoIndex;
            setPassengerLabel(String.valueOf(autoIndex + 1) + " " + persons.get(autoIndex).name, seatBeans.get(autoIndex).getSeatNo());
            setFfpLabel(seatBeans.get(autoIndex).getFfpType(), seatBeans.get(autoIndex).getFfpNum());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_tv_right) {
            dismissSeatInfoPopup();
            // Copies strip names into the seat beans so the confirm popup can list them. This
            // needs persons to have at least as many entries as seatBeans.
            for (int i = 0; i < seatBeans.size(); i++) {
                seatBeans.get(i).name = persons.get(i).name;
            }
            // True while more segments follow, for example segmentIndex 1 of 2 segments. It tells
            // the confirm popup whether a next step exists.
            boolean hasNext = segmentIndex >= segmentIds.size() ? false : true;
            S2cCkiIndex last = new S2cCkiIndex();
            if (null != seatMapResponse && !TextUtils.isEmpty(seatMapResponse.getNoticelink1())) {
                last.setNoticelink1(seatMapResponse.getNoticelink1());
            }
            if (null != seatMapResponse && !TextUtils.isEmpty(seatMapResponse.getNoticelink2())) {
                last.setNoticelink2(seatMapResponse.getNoticelink2());
            }
            // Only the popup's next button submits. Its other buttons are left to the popup
            // itself.
            confirmPopup = new ConfirmPopWin(this, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.bt_next) {
                        onConfirmNext();
                    }
                }

            }, seatBeans, last, hasNext);

            confirmPopup.showAtLocation((View) this.findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (id == R.id.bt_down) {
            dismissSeatInfoPopup();
            // Each deck button acts only when the other deck is showing. setType records the deck
            // index, which seats use when a selection is recorded.
            if (seatMapSide == 1) {
                downButton.setBackgroundResource(R.drawable.classselector);
                upButton.setBackgroundDrawable(null);
                seatView.setSeats(seatMapResponse.getSeatMapInfo().get(0));
                seatView.setType(0);
                seatMapSide = 0;
            }
        } else if (id == R.id.bt_up) {
            dismissSeatInfoPopup();
            if (seatMapSide == 0) {
                upButton.setBackgroundResource(R.drawable.classselector);
                downButton.setBackgroundDrawable(null);
                seatView.setSeats(seatMapResponse.getSeatMapInfo().get(1));
                seatView.setType(1);
                seatMapSide = 1;
            }
        } else if (id == R.id.iv_add_ckk || id == R.id.rl_cck) {
            dismissSeatInfoPopup();
        } else if (id == R.id.bt_cancel) {
            dismissSeatInfoPopup();
        } else if (id == R.id.bt_ok) {
            // Submits directly, outside the confirm popup. submitSeats dismisses confirmPopup
            // first, so that popup must already exist.
            dismissSeatInfoPopup();
            submitSeats();
        }

    }

    private void onConfirmNext() {
        submitSeats();
    }

    /**
     * Refuses to continue while any passenger lacks a seat number, listing their names. Otherwise
     * it records this segment's seats in a check-in request and opens either the next segment
     * screen or the result screen, and then marks the step as done.
     */
    private void submitSeats() {
        confirmPopup.dismiss();
        // 校验是否已为每个乘客分配了座位
        String unselectedUsers = "";
        for (int i = 0; i < seatBeans.size(); i++) {
            if (TextUtils.isEmpty(seatBeans.get(i).getSeatNo())) {
                // Names are joined with a trailing space each, for example "A B ", which the toast
                // text relies on for spacing.
                unselectedUsers += persons.get(i).name + " ";
            }
        }
        // 后续航段：将所选座位写入值机请求
        // Entries are added only once every passenger has a seat. After the next screen or the
        // result screen only this segment's entry, the last one, is rewritten.
        if (needAddPeer && TextUtils.isEmpty(unselectedUsers)) {
            for (int i = 0; i < seatBeans.size(); i++) {
                if (checkedIn) {
                    // On a repeat submit, only the last segment entry of each passenger is
                    // rewritten, so the request keeps one entry per segment.
                    List<C2sInternationalCheckIns.SeatInfoBean> segments = checkInRequest.passengerSeatInfo.get(i).segmentInfoList;
                    segments.get(segments.size() - 1).seatNumber = seatBeans.get(i).getSeatNo();
                } else {
                    C2sInternationalCheckIns.SeatInfoBean seat = new C2sInternationalCheckIns.SeatInfoBean();
                    seat.seatNumber = seatBeans.get(i).getSeatNo();
                    if (i == 0) {
                        seat.segmentId = checkInParam.getSegmentId();
                    } else {
                        // Passenger 0 uses this screen's segment id. The others take element
                        // currentTrip - 1 of their own segment list, for example element 1 on trip
                        // 2.
                        seat.segmentId = otherPagePersons.get(i).segmentIds.get(currentTrip - 1);
                    }

                    if (seatMapResponse != null && seatMapResponse.getActivityInfo() != null) {
                        seat.deptTime = seatMapResponse.getActivityInfo().getDeptTime();
                        seat.flightDate = seatMapResponse.getActivityInfo().getFlightDate();
                        seat.flightNo = seatMapResponse.getActivityInfo().getFlightNo();
                    }
                    if (checkInRequest.passengerSeatInfo != null) {
                        checkInRequest.passengerSeatInfo.get(i).segmentInfoList.add(seat);
                    } else {
                        // Without passenger entries in the carried request, nothing is appended
                        // for anyone.
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(unselectedUsers)) {
            UmeSystem.showToast(getApplicationContext(), "乘客 " + unselectedUsers + "还未选择座位");

        } else {
            Intent intent = new Intent();
            C2sInternationalCheckIns checkIn = new C2sInternationalCheckIns();
            // The first segment builds a new request from scratch. Passenger 0 comes from the
            // server reply and the check-in parameter, and the others come from their stored
            // passenger beans. Each passenger gets exactly one segment entry.
            if (!needAddPeer && seatMapResponse != null) {
                checkIn.isASR = seatMapResponse.getActivityInfo().isIsASR();
                checkIn.airActivityId = seatMapResponse.getActivityInfo().getAirActivityId();
                checkIn.airline = "CX";
                checkIn.isInterline = seatMapResponse.getActivityInfo().isIsInterline();
                checkIn.token = checkInParam.getToken();
                checkIn.tktNo = checkInParam.getCertNo();
                List<C2sInternationalCheckIns.PassengerSeatInfoBean> seatInfoBeans = new ArrayList<C2sInternationalCheckIns.PassengerSeatInfoBean>();
                for (int i = 0; i < seatBeans.size(); i++) {
                    C2sInternationalCheckIns.PassengerSeatInfoBean passengerInfo = new C2sInternationalCheckIns.PassengerSeatInfoBean();
                    if (i == 0) {
                        passengerInfo.isCheckedIn = false;
                        passengerInfo.passengerId = seatMapResponse.getPassengerInfo().getPassengerId();
                        passengerInfo.familyName = seatMapResponse.getPassengerInfo().getFamilyName();
                        passengerInfo.givenName = seatMapResponse.getPassengerInfo().getGivenName();
                        passengerInfo.gender = checkInParam.getGender();
                        passengerInfo.nationality = checkInParam.getPassengerInfo().getNationality();
                        passengerInfo.apiId = checkInParam.getCkiRecordId();
                    } else {
                        passengerInfo.isCheckedIn = false;
                        passengerInfo.passengerId = persons.get(i).passengerInfoBean.getPassengerId();
                        passengerInfo.familyName = persons.get(i).passengerInfoBean.getFamilyName();
                        passengerInfo.givenName = persons.get(i).passengerInfoBean.getGivenName();
                        passengerInfo.nationality = persons.get(i).passengerInfoBean.getNationality();
                        passengerInfo.gender = persons.get(i).passengerInfoBean.getGender();
                        passengerInfo.apiId = persons.get(i).passengerInfoBean.getApiId();
                    }

                    List<C2sInternationalCheckIns.SeatInfoBean> seatInfoList = new ArrayList<C2sInternationalCheckIns.SeatInfoBean>();
                    C2sInternationalCheckIns.SeatInfoBean seat = new C2sInternationalCheckIns.SeatInfoBean();
                    seat.seatNumber = seatBeans.get(i).getSeatNo();
                    if (i == 0) {
                        seat.segmentId = checkInParam.getSegmentId();
                    } else {
                        // Passengers after the first take element segmentIndex - 1 of their
                        // segment ids, the same segment requested for this screen.
                        seat.segmentId = persons.get(i).segmentIds.get(segmentIndex - 1);
                    }

                    seat.deptTime = seatMapResponse.getActivityInfo().getDeptTime();
                    seat.flightDate = seatMapResponse.getActivityInfo().getFlightDate();
                    seat.flightNo = seatMapResponse.getActivityInfo().getFlightNo();
                    passengerInfo.segmentInfoList = seatInfoList;
                    seatInfoList.add(seat);
                    checkIn.passengerSeatInfo = seatInfoBeans;
                    seatInfoBeans.add(passengerInfo);
                }
                intent.putExtra("c2scheckin", checkIn);
                // Points the result screen at the next trip number.
                intent.putExtra("current", currentTrip + 1);
            }

            // A carried request replaces the fresh one in the result intent, so on later segments
            // the request that has accumulated every trip is the one delivered.
            if (checkInRequest != null) {
                intent.putExtra("c2scheckin", checkInRequest);
            }
            if (segmentIndex < segmentIds.size()) {
                Intent internationalIntent = new Intent();
                internationalIntent.setClass(InternationalSeatMap.this, InternationalSeatMap.class);
                internationalIntent.putExtra("type", "inner_jump");
                // Passes this screen's position. Because needAddPeer is set, the next screen
                // increments it and requests the following segment.
                internationalIntent.putExtra("currentPosition", segmentIndex);
                internationalIntent.putExtra("needAddPeer", true);
                internationalIntent.putExtra("isSecTrip", true);
                internationalIntent.putExtra("current", currentTrip + 1);
                if (checkInRequest != null) {
                    internationalIntent.putExtra("c2scheckin", checkInRequest);
                } else {
                    internationalIntent.putExtra("c2scheckin", checkIn);
                }
                internationalIntent.putExtra("InternationalCheckInParam", checkInParam);
                // The same passenger list goes out as both the previous page's list and the peer
                // list. The next screen re-adds peers from index 1, and appends seats for the
                // others using the segment ids found here.
                internationalIntent.putExtra("other_page_personList", (Serializable) persons);
                internationalIntent.putExtra("peer", (Serializable) persons);
                startActivity(internationalIntent);
                // Set after starting the next screen or the result screen, so returning here and
                // submitting again rewrites entries instead of appending.
                checkedIn = true;
            } else {
                intent.setClass(InternationalSeatMap.this, InternatinalCkiResultActivity.class);
                startActivity(intent);
                checkedIn = true;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a closed screen no longer receives peer or
        // close events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPersonSelected(int order) {
        // Records the tapped passenger for the reserved-seat text in updateSeatInfo, and shows
        // that passenger's reserved seat in a toast.
        selectedPersonIndex = order;
        SeatBean seatBean = seatBeans.get(order);
        StringBuilder sb = new StringBuilder();
        sb.append("乘客");
        if (!TextUtils.isEmpty(persons.get(order).name)) {
            sb.append(persons.get(order).name);
        }
        sb.append("已预留").append(seatBean.getReservedSeatNum()).append("座位");
        UmeSystem.showToast(getApplication(), sb.toString());
    }

    @Override
    public void onPersonDeselected(int order) {
        // Turns the cell marked "$" by markSeat back to "*". It uses the deck index stored by
        // markSeat through setType, together with the stored line and row, and skips decks beyond
        // the list.
        SeatBean seatBean = seatBeans.get(order);
        List<CkiSeatInfo[][]> seatData = seatMapResponse.getSeatMapInfo();
        if (null != seatData && seatBean.getType() < seatData.size()) {
            CkiSeatInfo[][] data = seatData.get(seatBean.getType());
            data[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("*");
        }
    }

    /**
     * The popup is created on first use and reused after that. The background and outside-touch
     * settings are applied on every show.
     */
    private void showSeatInfoPopup(View anchor, LinearLayout seatInfoLayout) {
        if (null == seatInfoPopup) {
            createSeatInfoPopup(seatInfoLayout);
        }
        seatInfoPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        seatInfoPopup.setBackgroundDrawable(new BitmapDrawable());
        seatInfoPopup.setOutsideTouchable(true);
        seatInfoPopup.setFocusable(true);
        seatInfoPopup.setTouchable(false);
    }

    private void createSeatInfoPopup(LinearLayout seatInfoLayout) {
        // Full width and content height, so the seat info spans the screen bottom where it is
        // anchored.
        seatInfoPopup = new PopupWindow(seatInfoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seatInfoPopup.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    private void dismissSeatInfoPopup() {
        // A dismiss call is safe before the popup exists or while it is hidden, so every click
        // path calls it without checks.
        if (null != seatInfoPopup && seatInfoPopup.isShowing()) {
            seatInfoPopup.dismiss();
        }
    }

    @Override
    public void onSeatSelected(CkiSeatInfo seat, boolean showChosenSeat) {
        updateSeatInfo(seat, showChosenSeat);
    }

    /**
     * 显示错误信息弹框
     *
     * @param msg
     */
    private void showErrorDialog(String msg) {
        DialogUtil.showErrorMsgDialog(this, msg);
    }

    @Override
    protected boolean onBack() {
        // Asks for confirmation before leaving when any seat is selected, and otherwise closes at
        // once. Returning true marks back as handled in both cases.
        if (hasAnySeatSelected()) {
            DialogUtil.showMaterialDialog(this, "提示", getString(R.string.cki_exit_seat_tips),
                    getString(R.string.cki_exit_btn_ok), getString(R.string.cki_exit_btn_cancel), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            InternationalSeatMap.this.finish();
                        }
                    }, null);
        } else {
            finish();
        }
        return true;
    }

    /**
     * Answers whether leaving would lose choices. Any strip with more than one passenger counts,
     * even with no seats, for example 2 passengers and 0 seats gives true. A single passenger
     * counts only with a non-empty seat number.
     */
    private boolean hasAnySeatSelected() {
        if (null == seatBeans || seatBeans.size() == 0) {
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

    @Override
    public void onNameClicked(int order) {
        // Only redirects the seat view and the labels to the tapped passenger. currentPersonIndex
        // and the strip's focus stay as they were.
        seatView.setCurrentPersionIndex(order);
        SeatBean seatBean = seatBeans.get(order);
        setPassengerLabel(String.valueOf(order + 1) + " " + persons.get(order).name, seatBean.getSeatNo());
        setFfpLabel(seatBean.getFfpType(), seatBean.getFfpNum());
    }

    @Override
    public void onAddClicked() {
        // Builds the peer query from the main passenger's names and the check-in parameter's
        // certificate and token, so a server reply must already be present.
        C2sGetPeer sGetPeer = new C2sGetPeer();
        sGetPeer.airline = "CX";
        sGetPeer.certNo = checkInParam.getCertNo();
        sGetPeer.certType = "TK";
        sGetPeer.familyName = seatMapResponse.getPassengerInfo().getFamilyName();
        sGetPeer.givenName = seatMapResponse.getPassengerInfo().getGivenName();
        sGetPeer.token = checkInParam.getToken();
        Intent addPeerIntent = new Intent(this, AddPeerActivity.class);
        addPeerIntent.putExtra("addpeer", sGetPeer);
        addPeerIntent.putExtra("isGetPassenter", false);
        // Started without a result request, so peers found here do not come back through
        // onActivityResult. The PeerEntry handler below is the other path that appends passengers.
        startActivity(addPeerIntent);
    }

    @Override
    public void onDeleteClicked(int order) {
        seatView.removeSeat(order);
        persons.remove(order);
        // removeSeat has already dropped the seat from seatBeans, so both lists are read after
        // removal. For 3 passengers the scan covers 0..1, and the fallback index is 1, the last
        // position.
        int index = persons.size() - 1;
        boolean hasNext = false;
        // Passengers with a reserved seat are skipped. A seated passenger updates the fallback
        // index, and the first one with a null seat number is focused at once.
        for (int i = 0; i < persons.size(); i++) {
            if (TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())) {
                if (seatBeans.get(i).getSeatNo() == null) {
                    seatView.setCurrentPersionIndex(i);
                    passengerAdapter.setFocusedPosition(i);
                    passengerList.scrollToPosition(i);
                    setPassengerLabel((i + 1) + " " + persons.get(i).name, seatBeans.get(i).getSeatNo());
                    setFfpLabel(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                    currentPersonIndex = i;
                    hasNext = true;
                    break;
                } else
                    index = i;
            }
        }
        // When no unseated passenger is left, focus goes to the last seated, non-reserved
        // passenger, or to the last position if none is found.
        if (!hasNext) {
            seatView.setCurrentPersionIndex(index);
            passengerAdapter.setFocusedPosition(index);
            passengerList.scrollToPosition(index);
            currentPersonIndex = index;
            setPassengerLabel(String.valueOf(currentPersonIndex + 1) + " " + persons.get(currentPersonIndex).name, seatBeans.get(currentPersonIndex).getSeatNo());
            setFfpLabel(seatBeans.get(index).getFfpType(), seatBeans.get(index).getFfpNum());
        }
        passengerAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(PeerHolder.PeerEntry entry) {
        CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
        checkInPersonBean.name = entry.peerData.passengerInfoBean.getPassengerName();
        checkInPersonBean.passengerInfoBean = entry.peerData.passengerInfoBean;
        checkInPersonBean.segmentIds = entry.peerData.segmentIds;
        persons.add(checkInPersonBean);
        passengerAdapter.notifyDataSetChanged();
        SeatBean seatBeanPeer = toSeatBean(entry.peerData.passengerInfoBean);
        seatView.addSeat(seatBeanPeer);
        seatView.setIsOpen(false);
        selectFirstUnassignedPerson();
    }

    public String getPageId() {
        return "104193";
    }


    @Subscribe
    public void onEventMainThread(BoardingModels.Spacer spacer) {
        finish();
    }
}
