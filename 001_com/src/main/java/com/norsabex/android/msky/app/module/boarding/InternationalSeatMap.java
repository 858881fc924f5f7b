/*
 * Shows the live seat map for one flight segment, lets the user pick a seat for each passenger and
 * submits the choices. onCreate reads the intent extras, then loadSeatMap fetches the map and
 * renderSeatMap draws it and fills the passenger strip. personList and seatBeans are read by the
 * same passenger index. Callbacks from CkiSeatView and PassengerNavigateAdapter move the current
 * passenger between them. The title-bar button opens a ConfirmPopWin whose next button calls
 * submitCheckIn, which starts either another copy of this activity for the next segment or the
 * result screen. Peers can also arrive as EventBus events.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.braranor.android.lib.common.network.AbstractOkhttpCallback;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.google.gson.Gson;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerNavigateAdapter;
import com.norsabex.android.msky.app.common.event.EventMessages;
import com.norsabex.android.msky.app.common.event.PeerEvents;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.checkin.boarding.view.CkiSeatView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.entity.SeatBean;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetPeer;
import com.norsabex.android.msky.app.entity.c2s.param.C2sInternationalCheckIns;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.braranor.android.lib.common.s2c.InterPassengerInfoBean;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMapList;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMap;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.checkin.checkin.ConfirmPopWin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InternationalSeatMap extends AbstractActivity
        implements View.OnClickListener, PassengerNavigateAdapter.OnPassengerActionListener, CkiSeatView.OnSeatViewListener {
    /**
     * ffpType followed by ffpNo from the launch parameters. When it is empty, showFfpNo hides the
     * ffp text for passengers without their own ffp data.
     */
    private String ffpText;
    /**
     * Index of the deck grid now on screen: 0 for the first grid of getSeatMapInfo, 1 after bt_up
     * switches to the second.
     */
    private int seatMapType;
    private Button downButton;
    private Button upButton;
    private CkiSeatView seatView;
    private LinearLayout seatInfoLayout;
    private TextView ffpInfoView;
    private TextView nameView;
    private RecyclerView personRecyclerView;
    private ImageView backButton;
    private ImageView addButton;
    private TextView titleRightView;
    private PopupWindow seatInfoPopup;
    private PassengerNavigateAdapter personAdapter;
    private Dialog confirmDialog;
    private RelativeLayout ffpLayout;
    private ConfirmPopWin confirmPopWin;
    /**
     * Compared in renderSeatMap and showSeatInfo, where a match marks the seat as the one already
     * chosen.
     */
    private String selectedSeatNum;
    /**
     * Handed to seatView in loadSeatMap and read here by passenger index alongside personList.
     * This class itself never adds entries to it.
     */
    List<SeatBean> seatBeans;
    /**
     * Latest response from loadSeatMap. It stays null until the first request succeeds.
     */
    S2cInternationalSeatMap seatMapData;
    /**
     * 1-based position of this page's segment in the segment id list. loadSeatMap reads index
     * currentPosition - 1, so 2 selects the second id.
     */
    public int currentPosition = 1;
    CommonTitleBar titleBar;
    /**
     * Launch parameters from the CheckInInterParam extra. initViews dereferences it, so the extra
     * must be present.
     */
    private CheckInInterParam checkInParam;

    /*
     * 是否为后续航段，需要为同行乘机人追加该航段的座位信息
     */
    public Boolean needAddPeer = false;
    /**
     * Passengers in the strip, in the same order as seatBeans. Index 0 is the passenger from the
     * seat map response.
     */
    private List<CheckInPersonBean> personList = new ArrayList<CheckInPersonBean>();

    /**
     * Passenger the seat view is working on. It is updated whenever focus moves to a passenger
     * without a seat.
     */
    private int currentPersonIndex = 0;
    /**
     * Set by onPersonSelected (reserved seat tapped) and read by showSeatInfo.
     */
    private int selectedIndex = 0;
    /**
     * Passengers carried from the previous segment page. renderSeatMap re-adds the entries from
     * index 1 on, because index 0 comes back in the seat map response.
     */
    private List<CheckInPersonBean> peerList = new ArrayList<CheckInPersonBean>();
    /**
     * Taken from checkInParam. Its size decides whether a submit opens another segment page.
     */
    private List<String> segmentIds = new ArrayList<String>();
    /**
     * Person list of the previous page. submitCheckIn reads each passenger's segmentIds from it
     * when it appends this segment.
     */
    private List<CheckInPersonBean> otherPersonList = new ArrayList<CheckInPersonBean>();
    /**
     * Request passed between pages under the c2scheckin extra. Later pages append their own
     * segment to each passenger in it.
     */
    C2sInternationalCheckIns checkInRequest;
    /*
     * 是否已经提交过，再次提交时只更新已有航段的座位号
     */
    private boolean submitted = false;
    /**
     * Read from the current extra. Each hop to a new page passes currentStep + 1, so it is 1 on
     * the first page and 2 on the next.
     */
    private int currentStep = 1;
    @Bind(R.id.ffp_no_tv)
    TextView ffpNoTv;
    /**
     * True on pages opened by submitCheckIn. It turns off deleting passengers in the strip.
     */
    private boolean isSecTrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration happens before loading so that peer and close events are received,
        // and onDestroy unregisters. initViews must run before loadSeatMap, because the load needs
        // checkInParam and seatView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_select_seats_layout);
        EventBus.getDefault().register(this);
        initViews();
        loadSeatMap();
    }

    /**
     * 在界面中部显示乘机人及其选定的座位
     */
    private void showPassengerSeat(String name, String seatNo) {
        // With a seat, the line reads the name and the seat, e.g. "1 Name 12A". Otherwise the name
        // is shown followed by the 未选座 label in a second colour through Html.fromHtml.
        if (!TextUtils.isEmpty(seatNo)) {
            nameView.setText(name + " " + seatNo);
        } else {
            nameView.setText(Html.fromHtml("<font color='#5e5e5e'>" + name + "</font>" + "<font color='#fc6120'>" + " 未选座" + "</font>"));
        }
    }

    private void loadSeatMap() {
        // Picks this page's segment id; currentPosition 2 takes index 1. On any failure, such as a
        // list that is too short, the segment id already in checkInParam is kept.
        try {
            checkInParam.setSegmentId(checkInParam.getSegmentIdList().get(currentPosition - 1));
        } catch (Exception e) {

        }
        // The request is asynchronous. onSuccess stores the response and renders it, while onError
        // only shows the message.
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new AbstractOkhttpCallback() {
            @Override
            public void onSuccess(Object response) {
                seatMapData = (S2cInternationalSeatMap) response;
                renderSeatMap();
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
            }
        });

        httpWrapper.request(S2cInternationalSeatMap.class, "1402004", true, checkInParam);
        // Runs right after the request is queued, so the seat view starts with an empty passenger
        // list before the response comes back.
        seatBeans = new ArrayList<SeatBean>();
        seatView.setPersonSeats(seatBeans);
    }

    private void showSeatNotAllowedDialog(String reason) {
        // Both buttons close the dialog, but 确定 also finishes this activity.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_layout_new);
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Button okButton = (Button) dialog.findViewById(R.id.bt_ok);
        okButton.setText("确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        TextView dialogTipView = (TextView) dialog.findViewById(R.id.tv_1);
        // The server's reason is shown when present. Otherwise a fixed message about automatic
        // seat assignment appears.
        if (!TextUtils.isEmpty(reason)) {
            dialogTipView.setText(reason);
        } else {
            dialogTipView.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");

        }
        dialog.show();

    }

    protected void renderSeatMap() {
        if (seatMapData != null) {
            // The whole body sits in one try block. An exception part way through leaves whatever
            // was already drawn and only prints the trace.
            try {
                List<CkiSeatInfo[][]> seatMapInfo = seatMapData.getSeatMapInfo();
                // The seat view is drawn and enabled only when the first deck grid exists.
                if (seatMapInfo != null && seatMapInfo.get(0) != null) {
                    // With resource extra 2 the add button gets no click listener. initViews and
                    // showFfpNo treat the value 2 the same way.
                    if (getIntent().getIntExtra("resource", 0) != 2) {
                        addButton.setOnClickListener(this);
                    }
                    titleRightView.setVisibility(View.VISIBLE);
                    // 有上下舱时显示切换按钮
                    if (seatMapInfo.size() > 1 && seatMapInfo.get(1) != null) {
                        ((LinearLayout) findViewById(R.id.ll_ud)).setVisibility(View.VISIBLE);
                        initUpDownButtons();
                    }
                    // The first grid is shown at the start, matching seatMapType 0.
                    seatView.setSeats(seatMapInfo.get(0));
                    if (!TextUtils.isEmpty(selectedSeatNum)) {
                        seatView.setSelectedSeatNum(selectedSeatNum);
                    }
                    seatView.setEnable(true);
                }
                // The response passenger becomes passenger 0. When its name is present, the list
                // is reset to that single passenger and focused. Its seat bean is added to the
                // seat view either way.
                if (seatMapData.getPassengerInfo() != null) {
                    SeatBean seatBean = toSeatBean(seatMapData.getPassengerInfo());
                    if (!TextUtils.isEmpty(seatMapData.getPassengerInfo().getPassengerName())) {
                        personList.clear();
                        CheckInPersonBean personBean = new CheckInPersonBean();
                        personBean.name = seatMapData.getPassengerInfo().getPassengerName();
                        personList.add(personBean);
                        personAdapter.setFocusedPosition(0);
                        personRecyclerView.scrollToPosition(0);
                        showPassengerSeat("1 " + personBean.name, seatMapData.getPassengerInfo().getPaSeatNum());
                    }
                    showFfpNo(seatMapData.getPassengerInfo().getFfpType(), seatMapData.getPassengerInfo().getFfpNo());
                    seatView.addSeat(seatBean);

                    //需要提交多段座位的情形，每个乘机人的名字都要一起显示出来
                    if (needAddPeer) {
                        // Starts at 1 because peerList index 0 is the passenger already taken from
                        // the response. Each peer keeps its passengerInfoBean and segmentIds for
                        // submitCheckIn. selectNextPassenger runs after each add, so focus lands
                        // on the first passenger still without a seat.
                        for (int i = 1; i < peerList.size(); i++) {
                            new InterPassengerInfoBean();
                            CheckInPersonBean ip = new CheckInPersonBean();
                            ip.name = peerList.get(i).passengerInfoBean.getPassengerName();
                            ip.passengerInfoBean = peerList.get(i).passengerInfoBean;
                            ip.segmentIds = peerList.get(i).segmentIds;
                            personList.add(ip);
                            personAdapter.notifyDataSetChanged();
                            SeatBean peerSeatBean = toSeatBean(peerList.get(i).passengerInfoBean);

                            seatView.addSeat(peerSeatBean);
                            seatView.setIsOpen(false);
                            selectNextPassenger();
                        }
                    }
                }

                // A value of 0 blocks manual seat choice. The dialog then lets the user leave the
                // page.
                if (seatMapData.getIsAllowedChooseSeat() == 0) {
                    showSeatNotAllowedDialog(seatMapData.getReasonOfNotAllowedChoose());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The module's peer screens hand a passenger over as S2cInternationalSeatMapList.PassengerInfoBean;
     * the seat map keeps the same fields as InterPassengerInfoBean.
     */
    private static InterPassengerInfoBean toInterPassenger(S2cInternationalSeatMapList.PassengerInfoBean passenger) {
        // Copies by a JSON round trip. Fields with the same JSON names carry over, and every other
        // field of the new InterPassengerInfoBean keeps its default.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(passenger), InterPassengerInfoBean.class);
    }

    private SeatBean toSeatBean(InterPassengerInfoBean pi) {
        // Only the coupon, ffp, reserved seat and ticket number are copied. The seat number, line,
        // row and type stay unset until a seat is chosen or assignSeatPosition fills them.
        SeatBean seatBean = new SeatBean();
        seatBean.setCoupon(pi.getCoupon());
        seatBean.setFfpNum(pi.getFfpNo());
        seatBean.setFfpType(pi.getFfpType());
        seatBean.setReservedSeatNum(pi.getReservedSeatNum());
        seatBean.setTktNo(pi.getTktNum());
        return seatBean;
    }

    private void initViews() {
        // All screen setup depends on these extras. peerList, otherPersonList and checkInRequest
        // are null when the activity is launched without them.
        currentStep = getIntent().getIntExtra("current", 1);
        checkInRequest = (C2sInternationalCheckIns) getIntent().getSerializableExtra("c2scheckin");
        String type = getIntent().getStringExtra("type");
        currentPosition = getIntent().getIntExtra("currentPosition", 1);
        needAddPeer = getIntent().getBooleanExtra("needAddPeer", false);
        isSecTrip = getIntent().getBooleanExtra("isSecTrip", false);
        peerList = (List<CheckInPersonBean>) getIntent().getSerializableExtra("peer");
        // The previous page passes its own currentPosition, so the page for the next segment moves
        // one on. A value of 1 sent becomes 2 here, and loadSeatMap then uses the second segment
        // id.
        if (needAddPeer) {
            currentPosition++;
        }
        if (!TextUtils.isEmpty(type) && type.equals("inner_jump")) {
        }
        checkInParam = (CheckInInterParam) getIntent().getSerializableExtra("CheckInInterParam");
        otherPersonList = (List<CheckInPersonBean>) getIntent().getSerializableExtra("other_page_personList");
        segmentIds = checkInParam.getSegmentIdList();
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        backButton = (ImageView) findViewById(R.id.back);
        // The layout's back icon is hidden, and the title bar's return click goes to systemBack
        // instead.
        backButton.setVisibility(View.INVISIBLE);
        titleRightView = (TextView) titleBar
                .findViewById(R.id.titlebar_tv_right);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("实时座位图");
        titleBar.setRightText("完成");
        // 完成 opens the confirmation window; see the titlebar_tv_right case in onClick.
        titleRightView.setOnClickListener(this);
        ffpInfoView = (TextView) findViewById(R.id.cck);
        nameView = (TextView) findViewById(R.id.name);
        // Resource extra 2 leaves the ffp text without a click listener.
        if (getIntent().getIntExtra("resource", 0) != 2) {
            ffpInfoView.setOnClickListener(this);
        }
        addButton = (ImageView) findViewById(R.id.iv_add_ckk);
        seatView = (CkiSeatView) findViewById(R.id.sv);
        seatView.setOnSeatViewListener(this);
        // Inflated once without a parent. showSeatInfoPopup wraps it in the popup, and
        // showSeatInfo fills its fields.
        seatInfoLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.current_seat_info, null);
        seatInfoLayout.setOnClickListener(this);
        ffpLayout = (RelativeLayout) findViewById(R.id.rl_cck);
        ffpLayout.setOnClickListener(this);
        personRecyclerView = (RecyclerView) findViewById(R.id.person_view);
        // Built over personList. After this class changes the list, it calls notifyDataSetChanged
        // or moves the focus so that the strip follows.
        personAdapter = new PassengerNavigateAdapter(personList, this, this);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(ll);
        personRecyclerView.setAdapter(personAdapter);
        // Pages for later segments cannot add passengers, and with isSecTrip they cannot delete
        // them either, so the carried-over passenger set stays fixed.
        if (needAddPeer) {
            personAdapter.setShowAddButton(false);
        }
        if (isSecTrip) {
            personAdapter.setDeleteDisabled(true);
        }
        // Plain concatenation: type XX and number 123 give XX123. showFfpNo tests this text as the
        // fallback.
        ffpText = checkInParam.getFfpType() + checkInParam.getFfpNo();
        ffpInfoView.setText(ffpText);
    }

    private void initUpDownButtons() {
        upButton = (Button) findViewById(R.id.bt_up);
        upButton.setOnClickListener(this);
        downButton = (Button) findViewById(R.id.bt_down);
        downButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 is handled. The final scroll runs for any OK result unless the
        // duplicate check returned early.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //重复的乘机人不再添加
                case 99:
                    // A passenger already in seatBeans with the same ticket number and coupon is
                    // ignored.
                    InterPassengerInfoBean passengerInfoBean = toInterPassenger((S2cInternationalSeatMapList.PassengerInfoBean) data.getSerializableExtra("people"));
                    String tktNum = passengerInfoBean.getTktNum();
                    String pnrCoupon = passengerInfoBean.getCoupon();
                    for (SeatBean seat : seatBeans) {
                        if (seat.getTktNo().equals(tktNum) && seat.getCoupon().equals(pnrCoupon)) {
                            return;
                        }
                    }
                    CheckInPersonBean personBean = new CheckInPersonBean();
                    personBean.name = passengerInfoBean.getPassengerName();
                    personList.add(personBean);
                    personAdapter.notifyDataSetChanged();
                    SeatBean seatBean = toSeatBean(passengerInfoBean);

                    // A reserved seat is located on the map. A leading U or u is dropped first, so
                    // U12A becomes 12A. Then line, row and deck are filled in, and the reservation
                    // becomes the seat number, so selectNextPassenger skips this passenger.
                    if (!TextUtils.isEmpty(seatBean.getReservedSeatNum())) {
                        char c = seatBean.getReservedSeatNum().charAt(0);
                        if (c == 'U' || c == 'u') {
                            seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
                        }
                        assignSeatPosition(seatBean.getReservedSeatNum(), seatBean);
                        seatBean.setSeatNo(seatBean.getReservedSeatNum());
                    }
                    // Adding the seat, closing with setIsOpen(false) and calling
                    // selectNextPassenger follow the same order as in renderSeatMap and the
                    // AddPeerEvent handler.
                    seatView.addSeat(seatBean);
                    seatView.setIsOpen(false);
                    selectNextPassenger();

                    break;
            }
            personRecyclerView.scrollToPosition(personList.size() - 1);
        }
    }

    private void selectNextPassenger() {
        // Focuses the first passenger with neither a chosen nor a reserved seat. It updates the
        // seat view, the strip, the name line, the ffp line and currentPersonIndex together. When
        // every passenger has a seat, nothing changes.
        try {
            if (seatBeans != null) {
                for (int i = 0; i < seatBeans.size(); i++) {
                    if (TextUtils.isEmpty(seatBeans.get(i).getSeatNo()) && TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())) {
                        seatView.setCurrentPersionIndex(i);
                        personAdapter.setFocusedPosition(i);
                        personRecyclerView.scrollToPosition(i);
                        showPassengerSeat((i + 1) + " " + personList.get(i).name, seatBeans.get(i).getSeatNo());
                        showFfpNo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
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
     * 显示乘机人的ffp
     */
    private void showFfpNo(String ffpType, String ffpNo) {
        // The passenger's own ffp is shown only when both type and number are present. Without
        // them, the views change only when ffpText is empty: the text is hidden, and the add
        // button appears unless resource is 2. Otherwise the text already on screen stays.
        if (!TextUtils.isEmpty(ffpNo) && !TextUtils.isEmpty(ffpType)) {
            ffpInfoView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            ffpInfoView.setText(ffpType + ffpNo);
        } else if (AppUtils.isEmpty(ffpText)) {
            ffpInfoView.setVisibility(View.GONE);
            if (getIntent().getIntExtra("resource", 0) != 2) {
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据预留座位号确定座位所在的行和列
     */
    private void assignSeatPosition(String reservedSeatNo, SeatBean seatBean) {
        String line = reservedSeatNo.substring(0, reservedSeatNo.length() - 1);
        String row = reservedSeatNo.substring(reservedSeatNo.length() - 1, reservedSeatNo.length());
        List<CkiSeatInfo[][]> seatList = seatMapData.getSeatMapInfo();
        for (int i = 0; i < seatList.size(); i++) {
            CkiSeatInfo[][] seatInfo = seatList.get(i);
            // Reset for each deck, so a seat found on no deck ends with line and row 0.
            seatBean.setLine(0);
            seatBean.setRow(0);
            for (int j = 1; j < seatInfo.length; j++) {
                if (seatInfo[j][0].getSeatNum().equals(line)) {
                    seatBean.setLine(j);
                    break;
                }
            }
            if (seatBean.getLine() != 0) {
                for (int j = 1; j < seatInfo[0].length; j++) {
                    if (seatInfo[0][j].getSeatNum().equals(row)) {
                        seatBean.setRow(j);
                        break;
                    }
                }
            }
            if (seatBean.getLine() != 0 && seatBean.getRow() != 0) {
                // "$" marks the seat as held by this passenger's reservation; onPersonDeselected puts
                // back "*". Type records which deck (grid index) the seat was found on.
                seatInfo[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("$");
                seatBean.setType(i);
                break;
            }
        }
    }


    /**
     * Pull gestures on the seat view are accepted but do nothing.
     */
    @Override
    public void onPullDown() {

    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onPersonAdded(int personIndex) {
        // First shows the passenger at personIndex, then moves focus to a passenger with no
        // reservation and no seat number. The search starts at personIndex, or at 0 when
        // personIndex is the last passenger. With 3 passengers, index 2 restarts at 0 and index 1
        // starts at 1.
        SeatBean seatBean = seatBeans.get(personIndex);
        showPassengerSeat((personIndex + 1) + " " + personList.get(personIndex).name, seatBeans.get(personIndex).getSeatNo());
        showFfpNo(seatBean.getFfpType(), seatBean.getFfpNum());
        int startPosition = personIndex == personList.size() - 1 ? 0 : personIndex;
        for (int i = startPosition; i < personList.size(); i++) {
            // The seat number is tested for null, not for emptiness as in selectNextPassenger.
            if (TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())
                    && seatBeans.get(i).getSeatNo() == null) {
                seatView.setCurrentPersionIndex(i);
                personAdapter.setFocusedPosition(i);
                personRecyclerView.scrollToPosition(i);
                // The name line uses startPosition, while the focus and the ffp line use i.
                showPassengerSeat((startPosition + 1) + " " + personList.get(startPosition).name,
                        seatBeans.get(startPosition).getSeatNo());
                showFfpNo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                currentPersonIndex = i;
                break;
            }
        }
    }

    /**
     * 显示座位相关信息
     *
     * @param seatInfo
     *            座位信息
     * @param isBooked
     *            是否为预留
     */
    private void showSeatInfo(CkiSeatInfo seatInfo, boolean isBooked) {
        // The popup is shown first and its fields are filled afterwards.
        showSeatInfoPopup(seatView, seatInfoLayout);
        TextView descView = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
        TextView seatTextView = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_num);
        ImageView seatImageView = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);
        seatTextView.setText(seatInfo.getSeatNum());
        // The seat matching selectedSeatNum gets its own icon and text, and the reservation text
        // below is skipped for it.
        if (selectedSeatNum != null && seatInfo.getSeatNum().equals(selectedSeatNum)) {
            seatImageView.setBackgroundResource(R.drawable.seat_last_select);
            descView.setText("这是您已经完成选定的座位");
        } else {
            // The description comes from the response's seat type map, keyed by the seat's type.
            // It is overwritten when isBooked is true.
            if (seatMapData != null && seatMapData.getSeatTypeDes() != null) {
                descView.setText((CharSequence) seatMapData.getSeatTypeDes().get(seatInfo.getSeatType()));
            }
            // Types A, B and C each get their own icon. Any other type falls back to
            // seat_unblable.
            if (seatInfo.getSeatType().equals("A")) {
                seatImageView.setBackgroundResource(R.drawable.seat_select);
            } else if (seatInfo.getSeatType().equals("B")) {
                seatImageView.setBackgroundResource(R.drawable.seat_locked);
            } else if (seatInfo.getSeatType().equals("C")) {
                seatImageView.setBackgroundResource(R.drawable.seat_occupy);
            } else {
                seatImageView.setBackgroundResource(R.drawable.seat_unblable);
            }

            // The reservation text names the passenger at selectedIndex, which onPersonSelected
            // sets.
            if (isBooked) {
                StringBuilder builder = new StringBuilder();
                builder.append("该座位为");
                if (!TextUtils.isEmpty(personList.get(selectedIndex).name)) {
                    builder.append(personList.get(selectedIndex).name);
                }
                builder.append("的预留座位");
                descView.setText(builder.toString());
            }
        }
    }

    @Override
    public void onPersonRemoved(int personIndex) {
        // The seat popup is closed first so that it does not stay over a removed passenger.
        dismissSeatInfoPopup();
        // When the current passenger is at or before personIndex, focus goes to the first
        // passenger from personIndex on whose seat number is null, and stays where it is if there
        // is none. Otherwise focus moves back to personIndex itself; for example, current 3 and
        // index 1 focus passenger 1.
        if (currentPersonIndex <= personIndex) {
            for (int i = personIndex; i < personList.size(); i++) {
                if (seatBeans.get(i).getSeatNo() == null) {
                    seatView.setCurrentPersionIndex(i);
                    personAdapter.setFocusedPosition(i);
                    personRecyclerView.scrollToPosition(i);
                    showPassengerSeat((i + 1) + " " + personList.get(i).name, seatBeans.get(i).getSeatNo());
                    showFfpNo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                    currentPersonIndex = i;
                    return;
                }
            }
        } else {
            seatView.setCurrentPersionIndex(personIndex);
            personAdapter.setFocusedPosition(personIndex);
            personRecyclerView.scrollToPosition(personIndex);
            currentPersonIndex = personIndex;
            showPassengerSeat((currentPersonIndex + 1) + " " + personList.get(currentPersonIndex).name, seatBeans.get(currentPersonIndex).getSeatNo());
            showFfpNo(seatBeans.get(currentPersonIndex).getFfpType(), seatBeans.get(currentPersonIndex).getFfpNum());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_up:
                dismissSeatInfoPopup();
                // Switching only from deck 0 makes a repeated tap do nothing. The highlighted
                // button follows the deck on screen.
                if (seatMapType == 0) {
                    upButton.setBackgroundResource(R.drawable.classselector);
                    downButton.setBackgroundDrawable(null);
                    seatView.setSeats(seatMapData.getSeatMapInfo().get(1));
                    seatView.setType(1);
                    seatMapType = 1;
                }
                break;

            case R.id.bt_down:
                dismissSeatInfoPopup();
                if (seatMapType == 1) {
                    downButton.setBackgroundResource(R.drawable.classselector);
                    upButton.setBackgroundDrawable(null);
                    seatView.setSeats(seatMapData.getSeatMapInfo().get(0));
                    seatView.setType(0);
                    seatMapType = 0;
                }
                break;

            case R.id.bt_cancel:
                dismissSeatInfoPopup();
                if (null != confirmDialog && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                break;

            case R.id.titlebar_tv_right: {
                dismissSeatInfoPopup();
                // Copies each passenger name into its seat bean by index so that the confirmation
                // window can list them. This needs personList to be at least as long as seatBeans.
                for (int i = 0; i < seatBeans.size(); i++) {
                    seatBeans.get(i).name = personList.get(i).name;
                }
                boolean needNext = false;
                //是否有下段航班座位
                if (currentPosition < segmentIds.size()) {
                    needNext = true;
                }
                S2cCkiIndex index = new S2cCkiIndex();
                if (seatMapData != null && !TextUtils.isEmpty(seatMapData.getNoticelink1())) {
                    index.setNoticelink1(seatMapData.getNoticelink1());
                }
                if (seatMapData != null && !TextUtils.isEmpty(seatMapData.getNoticelink2())) {
                    index.setNoticelink2(seatMapData.getNoticelink2());
                }
                confirmPopWin = new ConfirmPopWin(InternationalSeatMap.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the window's next button submits. Other clicks inside the window do
                        // nothing here.
                        if (v.getId() == R.id.bt_next) {
                            confirmSubmit();
                        }
                    }
                }, seatBeans, index, needNext);
                //显示窗口
                confirmPopWin.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            }
            case R.id.bt_ok:
                dismissSeatInfoPopup();
                if (null != confirmDialog && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                // submitCheckIn dismisses confirmPopWin, so this path needs the window already
                // built by the titlebar_tv_right case.
                submitCheckIn();
                break;
            // These two only close the seat popup.
            case R.id.rl_cck:
            case R.id.iv_add_ckk:
                dismissSeatInfoPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for the confirmation window's next button.
     */
    final void confirmSubmit() {
        submitCheckIn();
    }

    private void submitCheckIn() {
        confirmPopWin.dismiss();
        // Collects the names of passengers with no seat number, each followed by a space. Two
        // unseated passengers A and B give "A B ". Any collected name blocks the submission and is
        // shown in a toast.
        String name = "";
        for (int i = 0; i < seatBeans.size(); i++) {
            if (TextUtils.isEmpty(seatBeans.get(i).getSeatNo())) {
                name += personList.get(i).name + " ";
            }
        }
        // Later segments append this segment's seat to each passenger already in the carried
        // request, once every passenger has a seat. Passenger 0 uses checkInParam's segment id.
        // Others use their own segmentIds at currentStep - 1.
        if (needAddPeer && TextUtils.isEmpty(name)) {
            for (int i = 0; i < seatBeans.size(); i++) {
                // After a submission, only this segment's entry, the last one, gets its seat number
                // overwritten, so a resubmit does not append the segment a second time.
                if (submitted) {
                    List<C2sInternationalCheckIns.SeatInfoBean> segments = checkInRequest.passengerSeatInfo.get(i).segmentInfoList;
                    segments.get(segments.size() - 1).seatNumber = seatBeans.get(i).getSeatNo();
                } else {
                    C2sInternationalCheckIns.SeatInfoBean segmentInfoBean = new C2sInternationalCheckIns.SeatInfoBean();
                    segmentInfoBean.seatNumber = seatBeans.get(i).getSeatNo();
                    if (i == 0) {
                        segmentInfoBean.segmentId = checkInParam.getSegmentId();
                    } else {
                        // On the second page currentStep is 2, so index 1 is used. checkInRequest
                        // must hold an entry for every passenger in seatBeans, in the same order.
                        segmentInfoBean.segmentId = otherPersonList.get(i).segmentIds.get(currentStep - 1);
                    }
                    // The flight fields come from the response's activity info and are the same
                    // for every passenger.
                    segmentInfoBean.deptTime = seatMapData.getActivityInfo().getDeptTime();
                    segmentInfoBean.flightDate = seatMapData.getActivityInfo().getFlightDate();
                    segmentInfoBean.flightNo = seatMapData.getActivityInfo().getFlightNo();
                    checkInRequest.passengerSeatInfo.get(i).segmentInfoList.add(segmentInfoBean);
                }
            }
        }

        if (!TextUtils.isEmpty(name)) {
            AppUtils.showToast(getApplicationContext(), "乘客 " + name + "还未选择座位");
        } else {
            Intent data = new Intent();
            C2sInternationalCheckIns request = new C2sInternationalCheckIns();
            //第一次提交的时候，分配座位
            if (!needAddPeer) {
                // Builds a fresh request with one PassengerSeatInfoBean per seat bean, each
                // holding a single segment entry for this flight.
                request.isASR = seatMapData.getActivityInfo().isIsASR();
                request.airActivityId = seatMapData.getActivityInfo().getAirActivityId();
                request.airline = "CX";
                request.isInterline = seatMapData.getActivityInfo().isIsInterline();
                request.token = checkInParam.getToken();
                request.tktNo = checkInParam.getCertNo();
                List<C2sInternationalCheckIns.PassengerSeatInfoBean> psiList =
                        new ArrayList<C2sInternationalCheckIns.PassengerSeatInfoBean>();
                for (int i = 0; i < seatBeans.size(); i++) {
                    C2sInternationalCheckIns.PassengerSeatInfoBean psi = new C2sInternationalCheckIns.PassengerSeatInfoBean();
                    // Passenger 0's identity comes from the response and checkInParam. The others
                    // come from the passengerInfoBean stored when they were added as peers, so
                    // those entries must have one.
                    if (i == 0) {
                        psi.isCheckedIn = false;
                        //乘机人姓名，国籍，补充资料等都需要带过来
                        psi.passengerId = seatMapData.getPassengerInfo().getPassengerId();
                        psi.familyName = seatMapData.getPassengerInfo().getFamilyName();
                        psi.givenName = seatMapData.getPassengerInfo().getGivenName();
                        psi.gender = checkInParam.getGender();
                        psi.nationality = checkInParam.getPassengerInfo().getNationality();
                        psi.apiId = checkInParam.getCkiRecordId();
                    } else {
                        psi.isCheckedIn = false;
                        psi.passengerId = personList.get(i).passengerInfoBean.getPassengerId();
                        psi.familyName = personList.get(i).passengerInfoBean.getFamilyName();
                        psi.givenName = personList.get(i).passengerInfoBean.getGivenName();
                        psi.nationality = personList.get(i).passengerInfoBean.getNationality();
                        psi.gender = personList.get(i).passengerInfoBean.getGender();
                        psi.apiId = personList.get(i).passengerInfoBean.getApiId();
                    }
                    List<C2sInternationalCheckIns.SeatInfoBean> siList = new ArrayList<>();
                    C2sInternationalCheckIns.SeatInfoBean si = new C2sInternationalCheckIns.SeatInfoBean();
                    si.seatNumber = seatBeans.get(i).getSeatNo();
                    if (i == 0) {
                        si.segmentId = checkInParam.getSegmentId();
                    } else {
                        // Other passengers use their own segment list at this page's position;
                        // position 1 takes index 0.
                        si.segmentId = personList.get(i).segmentIds.get(currentPosition - 1);
                    }
                    si.deptTime = seatMapData.getActivityInfo().getDeptTime();
                    si.flightDate = seatMapData.getActivityInfo().getFlightDate();
                    si.flightNo = seatMapData.getActivityInfo().getFlightNo();
                    psi.segmentInfoList = siList;
                    siList.add(si);
                    // psiList is attached on every pass, so the request ends up holding the same
                    // list.
                    request.passengerSeatInfo = psiList;
                    psiList.add(psi);
                }
                data.putExtra("c2scheckin", request);
                data.putExtra("current", currentStep + 1);
            }

            if (checkInRequest != null) {
                // A carried request replaces the one just built under the c2scheckin extra.
                data.putExtra("c2scheckin", checkInRequest);
            }
            // needNext in onClick uses the same test. With 2 segments, currentPosition 1 opens the
            // next page, while currentPosition 2 goes to the result screen. Either path marks this
            // page submitted.
            if (currentPosition < segmentIds.size()) {
                //接下来添加下段的乘机人
                Intent intent = new Intent();
                // The next page gets currentPosition unchanged, because its initViews adds one. It
                // receives personList as both peer and other_page_personList.
                intent.setClass(this, InternationalSeatMap.class);
                intent.putExtra("type", "inner_jump");
                intent.putExtra("currentPosition", currentPosition);
                intent.putExtra("needAddPeer", true);
                intent.putExtra("isSecTrip", true);
                intent.putExtra("current", currentStep + 1);
                if (checkInRequest != null) {
                    intent.putExtra("c2scheckin", checkInRequest);
                } else {
                    intent.putExtra("c2scheckin", request);
                }
                intent.putExtra("CheckInInterParam", checkInParam);
                intent.putExtra("other_page_personList", (Serializable) personList);
                intent.putExtra("peer", (Serializable) personList);
                startActivity(intent);
                submitted = true;
            } else {
                // The result screen receives the extras already put on data above.
                data.setClass(this, InternatinalCkiResultActivity.class);
                startActivity(data);
                submitted = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 提示乘客已有预留座位
     */
    @Override
    public void onPersonSelected(int personIndex) {
        // Stores the index for showSeatInfo's reservation text, then shows the passenger's
        // reserved seat in a toast, e.g. 乘客Name已预留12A座位.
        selectedIndex = personIndex;
        StringBuilder builder = new StringBuilder();
        builder.append("乘客");
        if (!TextUtils.isEmpty(personList.get(personIndex).name)) {
            builder.append(personList.get(personIndex).name);
        }
        builder.append("已预留").append(seatBeans.get(personIndex).getReservedSeatNum()).append("座位");
        AppUtils.showToast(getApplication(), builder.toString());
    }

    //取消乘客选择的座位时，把座位标记恢复为可选
    @Override
    public void onPersonDeselected(int personIndex) {
        SeatBean seatBean = seatBeans.get(personIndex);
        // Uses the deck, line and row stored by assignSeatPosition to put back the * symbol. A
        // type at or beyond the deck count is skipped.
        List<CkiSeatInfo[][]> seatList = seatMapData.getSeatMapInfo();
        if (seatList != null && seatBean.getType() < seatList.size()) {
            CkiSeatInfo seatInfo = seatList.get(seatBean.getType())[seatBean.getLine()][seatBean.getRow()];
            seatInfo.setSeatSymbol("*");
        }
    }

    private void showSeatInfoPopup(View v, LinearLayout layout) {
        // Created once around seatInfoLayout and reused afterwards. The values -1 and -2 are the
        // MATCH_PARENT width and WRAP_CONTENT height.
        if (seatInfoPopup == null) {
            createSeatInfoPopup(layout);
        }
        seatInfoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        seatInfoPopup.setBackgroundDrawable(new BitmapDrawable());
        seatInfoPopup.setOutsideTouchable(true);
        seatInfoPopup.setFocusable(true);
        seatInfoPopup.setTouchable(false);
    }

    private void createSeatInfoPopup(LinearLayout layout) {
        seatInfoPopup = new PopupWindow(layout, -1, -2);
        seatInfoPopup.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    private void dismissSeatInfoPopup() {
        // Does nothing when the popup was never created or is already hidden.
        if (seatInfoPopup != null && seatInfoPopup.isShowing()) {
            seatInfoPopup.dismiss();
        }
    }

    @Override
    public void onSeatSelected(CkiSeatInfo seatInfo, boolean isBooked) {
        // Every seat tap from the seat view opens the info popup.
        showSeatInfo(seatInfo, isBooked);
    }

    /**
     * 吐司信息
     *
     * @param info 信息
     */
    private void showToast(String info) {
        // Shows the message through DialogUtils.show. It is used for request errors.
        DialogUtils.show(this, info);
    }

    @Override
    protected boolean onBack() {


        // Asks for confirmation before leaving when hasSelectedSeat reports a selection, and
        // otherwise finishes at once. It always returns true.
        if (hasSelectedSeat()) {
            DialogUtils.showDialog(this, "提示", getString(R.string.cki_exit_seat_tips),
                    getString(R.string.cki_exit_btn_ok), getString(R.string.cki_exit_btn_cancel),
                    new DialogUtils.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }, null);
        } else {
            finish();
        }
        return true;
    }

    private boolean hasSelectedSeat() {
        // Any list with more than one passenger counts as a selection even when no seat is chosen.
        // A single passenger counts only with a non-empty seat number. Two unseated passengers
        // give true, while one unseated passenger gives false.
        if (seatBeans == null || seatBeans.size() == 0) {
            return false;
        }
        if (seatBeans.size() > 1) {
            return true;
        } else {
            for (int i = 0; i < seatBeans.size(); i++) {
                if (!TextUtils.isEmpty(seatBeans.get(i).getSeatNo())) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onNameClicked(int index) {
        // Moves the seat view to the tapped passenger and shows that passenger's seat and ffp.
        // currentPersonIndex and the strip focus are left unchanged.
        seatView.setCurrentPersionIndex(index);
        SeatBean seatBean = seatBeans.get(index);
        showPassengerSeat((index + 1) + " " + personList.get(index).name, seatBean.getSeatNo());
        showFfpNo(seatBean.getFfpType(), seatBean.getFfpNum());
    }

    @Override
    public void onAddClicked() {
        // The query is built from the response's main passenger and checkInParam, so seatMapData
        // must be loaded. AddPeerActivity is started with startActivity, so no result from this
        // launch reaches onActivityResult.
        C2sGetPeer c2sGetPeer = new C2sGetPeer();
        c2sGetPeer.airline = "CX";
        c2sGetPeer.certNo = checkInParam.getCertNo();
        c2sGetPeer.certType = "TK";
        c2sGetPeer.familyName = seatMapData.getPassengerInfo().getFamilyName();
        c2sGetPeer.givenName = seatMapData.getPassengerInfo().getGivenName();
        c2sGetPeer.token = checkInParam.getToken();

        Intent intent = new Intent(this, AddPeerActivity.class);
        intent.putExtra("addpeer", c2sGetPeer);
        intent.putExtra("isGetPassenter", false);
        startActivity(intent);

    }

    /**
     * The seat bean and the person are removed first, so both lists are read after removal.
     * startPosition ends at the last passenger without a reservation, or at the last one if none.
     */
    @Override
    public void onDeleteClicked(int index) {
        seatView.removeSeat(index);
        personList.remove(index);
        boolean found = false;
        int startPosition = personList.size() - 1;
        //新删除的乘机人不包含在循环里面
        for (int i = 0; i < personList.size(); i++) {
            if (TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())) {
                if (seatBeans.get(i).getSeatNo() == null) {
                    seatView.setCurrentPersionIndex(i);
                    personAdapter.setFocusedPosition(i);
                    personRecyclerView.scrollToPosition(i);
                    showPassengerSeat((i + 1) + " " + personList.get(i).name, seatBeans.get(i).getSeatNo());
                    showFfpNo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                    currentPersonIndex = i;
                    found = true;
                    break;
                }
                startPosition = i;
            }
        }
        if (!found) {
            seatView.setCurrentPersionIndex(startPosition);
            personAdapter.setFocusedPosition(startPosition);
            personRecyclerView.scrollToPosition(startPosition);
            currentPersonIndex = startPosition;
            showPassengerSeat((currentPersonIndex + 1) + " " + personList.get(currentPersonIndex).name, seatBeans.get(currentPersonIndex).getSeatNo());
            showFfpNo(seatBeans.get(startPosition).getFfpType(), seatBeans.get(startPosition).getFfpNum());
        }
        personAdapter.notifyDataSetChanged();
    }

    //添加同行乘机人后，加入列表并选中下一个未选座的乘机人
    @Subscribe
    public void onEventMainThread(PeerEvents.AddPeerEvent event) {
        // Unlike onActivityResult, this path makes no duplicate check. The peer keeps its
        // passengerInfoBean and segmentIds, which submitCheckIn reads later.
        InterPassengerInfoBean peer = toInterPassenger(event.data.passengerInfoBean);
        CheckInPersonBean personBean = new CheckInPersonBean();
        personBean.name = peer.getPassengerName();
        personBean.passengerInfoBean = peer;
        personBean.segmentIds = event.data.segmentIds;
        personList.add(personBean);
        personAdapter.notifyDataSetChanged();
        SeatBean seatBean = toSeatBean(peer);
        seatView.addSeat(seatBean);
        seatView.setIsOpen(false);
        selectNextPassenger();
    }

    @Subscribe
    public void onEventMainThread(EventMessages.CloseActivityEvent event) {
        // Any posted CloseActivityEvent finishes this page, along with every other copy of this
        // activity still registered.
        finish();
    }


}
