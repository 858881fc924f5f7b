/*
 * Shows a live seat map for a prepaid check-in, lets the user place passengers on seats and then
 * submits the choice to the server. Flight and passenger data come from template JSON or an intent
 * extra. loadSeatMap requests the map, and renderSeatMap draws the returned seatMapList into the
 * seat view and the horizontal passenger strip. The persons list (names for the adapter) and
 * personSeats (seat data shared with the seat view) are read by the same index, so each focus
 * change updates the seat view, adapter, strip scroll, name label and currentIndex together. The
 * done button opens a confirmation popup, and the tip dialog's OK button goes straight to
 * submitCheckIn.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.umeutils.ActivityUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerNavigateAdapter;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.checkin.boarding.view.CkiSeatView;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sFlightBean;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPaCheckInMessage;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPaCheckIns;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinPaid;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapList;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.checkin.PrePaidConfirmPopWin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 值机选座位页面
 */

public class PrepaidSeatMap extends AbstractActivity implements View.OnClickListener, PassengerNavigateAdapter.OnPassengerActionListener, CkiSeatView.OnSeatViewListener {
    private Dialog tipDialog;
    /**
     * Server response for the seat map. renderSeatMap draws it, and markSeatOnMap, the deck
     * buttons, showSeatInfo, onPersonDeselected and submitCheckIn all read it, so those paths
     * expect it to be set first.
     */
    S2cSeatMapList seatMapList;
    private CkiSeatView seatView;
    /**
     * Seat data per passenger, read at the same index as persons. The same list object is handed
     * to the seat view in initViews, and this class never adds entries to it directly.
     */
    List<SeatBean> personSeats;
    private RelativeLayout cckLayout;
    private CommonTitleBar titleBar;
    private TextView doneView;
    private RecyclerView personListView;
    private PassengerNavigateAdapter personAdapter;
    private TextView ffpTipsView;
    private Button upButton;
    private Button downButton;
    private CheckInfoParameter checkInfoParameter;
    /**
     * Display names for the passenger adapter. After a card result it is replaced with a new list,
     * and initViews must then rebuild the adapter around that list.
     */
    private List<CheckInPersonBean> persons = new ArrayList<>();
    private PrePaidConfirmPopWin confirmPopWin;
    private LinearLayout seatInfoLayout;
    private BroadcastReceiver resultReceiver;
    private TextView nameView;
    private TextView cckView;
    private ImageView backView;
    private ImageView addCckView;
    private S2cCheckinTravelInfo travelInfo;
    private String selectedSeatNum;
    private String seatPrice;
    /**
     * Which deck of seatMapList is on screen: 0 for the first grid, 1 for the second. Only the up
     * and down buttons change it.
     */
    private int seatMapType;
    /**
     * Index of the passenger last reported by onPersonSelected. showSeatInfo uses it to name the
     * owner of a reserved seat.
     */
    private int reservedIndex = 0;
    /**
     * Index of the passenger whose seat is being picked. onPersonRemoved compares it with the
     * removed index to decide where focus goes.
     */
    private int currentIndex = 0;
    /**
     * Copied from the template parameter, and stays -1 when no parameter was parsed.
     */
    private int resource = -1;
    /**
     * Whether the seat map request shows a progress indicator. It is turned off before the reload
     * that follows a card result.
     */
    private boolean showProgress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_select_seats_layout);
        EventBus.getDefault().register(this);

        // nameView is looked up here rather than in initViews, so a later initViews call keeps the
        // same label.
        nameView = (TextView) findViewById(R.id.name);

        // initViews must run before loadSeatMap, which uses personAdapter, titleBar and
        // personListView.
        initViews();
        loadSeatMap();
    }

    /**
     * 获取传递参数
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();

        // Malformed JSON is only printed. travelInfo then stays null, which makes loadSeatMap fall
        // back to the CheckinTravelInfo intent extra.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                checkInfoParameter = new GsonBuilder().create().fromJson(jsonStr, CheckInfoParameter.class);
                if (checkInfoParameter != null) {
                    // Only the flight, ticket, FFP and passenger fields the page needs are copied
                    // into a fresh travel info object. std is a public field and is assigned
                    // directly.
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
            e.printStackTrace();
        }
    }

    /**
     * name already carries the 1-based position, such as "2 " plus the passenger name. With seat
     * "12C" the label reads "2 <name> 12C". An empty seat instead renders the name in grey
     * (#5e5e5e), followed by a marker in orange (#fc6120), through Html.fromHtml.
     */
    private void updateNameView(String name, String n) {
        if (!TextUtils.isEmpty(n)) {
            nameView.setText(name + " " + n);
        } else {
            String sp = "<font color='#5e5e5e'>" + name + "</font><font color='#fc6120'> " + "未选座" + "</font>";
            nameView.setText(Html.fromHtml(sp));
        }
    }

    /**
     * Builds the request from the ticket number, coupon and FFP number of travelInfo and sends it,
     * and the response goes to SeatSelectCallback. When travelInfo is still null, an empty
     * C2sFlightBean is sent and no passenger is added.
     */
    private void loadSeatMap() {
        C2sFlightBean requestParams = new C2sFlightBean();
        C2sChangeSeat c2sOnly = (C2sChangeSeat) getIntent().getSerializableExtra("c2sSeatInfo");
        if (travelInfo == null) {
            travelInfo = (S2cCheckinTravelInfo) getIntent().getSerializableExtra("CheckinTravelInfo");
        }
        personAdapter.setShowAddButton(false);
        if (travelInfo != null) {
            titleBar.setTitle(travelInfo.getFlightNo() + "实时座位图");
            if (TextUtils.isEmpty(travelInfo.getPassengerName())) {
                // A ticket without a passenger name falls back to the signed-in user's real name
                // for the first strip entry.
                travelInfo.setPassengerName(UserSession.user.getPrealname());
            }
            CheckInPersonBean contactInfo = new CheckInPersonBean();
            contactInfo.name = travelInfo.getPassengerName();
            // This entry is provisional: renderSeatMap clears persons and adds the server's
            // passenger name when the response carries one.
            persons.add(contactInfo);
            personAdapter.setFocusedPosition(0);
            personListView.scrollToPosition(0);
            updateNameView("1" + " " + contactInfo.name, "");
            requestParams.setTktNo(travelInfo.getTktNo());
            requestParams.setCoupon(travelInfo.getCoupon());
            requestParams.setFfpNum(travelInfo.getFfpNum());
        }

        OkHttpWrapper okhttpInvoker = new OkHttpWrapper(this);
        okhttpInvoker.setCallBack(new SeatSelectCallback(this));
        // showProgress is true on the first load and false on the reload after a card result.
        okhttpInvoker.request(S2cSeatMapList.class, "1140001", showProgress, requestParams);
    }

    /**
     * A fresh dialog is built on each call. The cancel and OK buttons get listener objects that
     * hold this activity and the dialog. An empty or null tips string falls back to the built-in
     * message that the flight does not allow manual seat choice.
     */
    private void showTipDialog(String tips) {
        final Dialog confirmDialog = new Dialog(this, R.style.Theme_dialog);
        confirmDialog.setContentView(R.layout.dialog_layout_new);
        confirmDialog.findViewById(R.id.bt_cancel).setOnClickListener(new CancelClickListener(this, confirmDialog));

        Button cancel = (Button) confirmDialog.findViewById(R.id.bt_ok);
        cancel.setText("确定");
        cancel.setOnClickListener(new OkClickListener(this, confirmDialog));

        TextView t = (TextView) confirmDialog.findViewById(R.id.tv_1);
        if (!TextUtils.isEmpty(tips)) {
            t.setText(tips);
        } else {
            t.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");
        }
        confirmDialog.show();
    }

    /**
     * 处理选座页面数据
     */
    protected void renderSeatMap() {
        // Nothing is drawn while seatMapList is null. Any exception inside is printed, and the
        // rest of the rendering is skipped.
        if (seatMapList != null) {
            try {
                if (!TextUtils.isEmpty(seatMapList.getFfpDesc())) {
                    ffpTipsView.setVisibility(View.VISIBLE);
                    ffpTipsView.setText(seatMapList.getFfpDesc());
                } else {
                    ffpTipsView.setVisibility(View.GONE);
                }

                // Each list entry is one deck, held as a grid. Column 0 holds row labels and row 0
                // holds seat letters, which is how markSeatOnMap searches it. The first deck is
                // shown first.
                List<CkiSeatInfo[][]> seatMap = seatMapList.getSeatMapInfo();
                if (seatMap != null && seatMap.get(0) != null) {
                    // When the intent extra resource equals 2, the add icon gets no click
                    // listener, matching the cck view in initViews.
                    if (getIntent().getIntExtra("resource", 0) != 2) {
                        addCckView.setOnClickListener(this);
                    }

                    doneView.setVisibility(View.VISIBLE);
                    // A second non-null deck reveals the up/down switch. Otherwise upButton and
                    // downButton are never looked up.
                    if (seatMap.size() > 1 && seatMap.get(1) != null) {
                        ((LinearLayout) findViewById(R.id.ll_ud)).setVisibility(View.VISIBLE);
                        initUpDownButtons();
                    }
                    seatView.setSeats(seatMap.get(0));
                    // A seat the user already settled on is highlighted again after the grid is
                    // replaced.
                    if (!TextUtils.isEmpty(selectedSeatNum)) {
                        seatView.setSelectedSeatNum(selectedSeatNum);
                    }
                    seatView.setEnable(true);
                }

                if (seatMapList.getPassengerInfo() != null) {
                    SeatBean seatBean = buildSeatBean(seatMapList.getPassengerInfo());

                    if (!TextUtils.isEmpty(seatMapList.getPassengerInfo().getPassengerName())) {
                        // persons is replaced rather than appended to, so the provisional name
                        // from loadSeatMap does not appear twice.
                        persons.clear();
                        CheckInPersonBean contactInfo = new CheckInPersonBean();
                        contactInfo.name = seatMapList.getPassengerInfo().getPassengerName();
                        persons.add(contactInfo);
                        personAdapter.setFocusedPosition(0);
                        personListView.scrollToPosition(0);
                        updateNameView("1" + " " + contactInfo.name, seatMapList.getPassengerInfo().getPaSeatNum());
                    }
                    hideAddPersonViews(seatMapList.getPassengerInfo().getFfpType(), seatMapList.getPassengerInfo().getFfpNum());
                    if (!TextUtils.isEmpty(seatBean.getReservedSeatNum())) {
                        // 去掉座位号前缀 U
                        char rowType = seatBean.getReservedSeatNum().charAt(0);
                        if (rowType == 'U' || rowType == 'u') {
                            seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
                        }
                        // Example: a reserved "U12C" becomes "12C", gets marked "$" on the grid,
                        // becomes the bean's seat number and shows in the label.
                        markSeatOnMap(seatBean.getReservedSeatNum(), seatBean);
                        seatBean.setSeatNo(seatBean.getReservedSeatNum());
                        updateNameView("1" + " " + persons.get(0).name, seatBean.getSeatNo());
                    }

                    // The bean is handed to the seat view whether or not a reserved seat was
                    // found.
                    seatView.addSeat(seatBean);
                }

                // An isAllowedChooseSeat of 0 opens the tip dialog with the server's reason.
                // submitCheckIn also skips its unselected-seat check in that case.
                if (seatMapList.getIsAllowedChooseSeat() == 0) {
                    showTipDialog(seatMapList.getReasonOfNotAllowedChoose());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ticket number comes from getTktNum. The reserved seat is copied as received, and callers
     * strip a leading U before marking it.
     */
    private SeatBean buildSeatBean(S2cPassengerInfo passengerInfo) {
        SeatBean seatBean = new SeatBean();
        seatBean.setCoupon(passengerInfo.getCoupon());
        seatBean.setFfpNum(passengerInfo.getFfpNum());
        // The FFP type comes from the seat map's activity airline, not from the passenger.
        // It stays unset when activityInfo is null.
        if (seatMapList.getActivityInfo() != null) {
            seatBean.setFfpType(seatMapList.getActivityInfo().getAirline());
        }
        seatBean.setReservedSeatNum(passengerInfo.getReservedSeatNum());
        seatBean.setTktNo(passengerInfo.getTktNum());

        return seatBean;
    }

    /**
     * Finds and wires the views except nameView and the up/down buttons. It also creates a new
     * personSeats list and a new adapter around the current persons, which is why the card-result
     * reload calls it again.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        doneView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("实时座位图");
        titleBar.setRightText("完成");

        doneView.setOnClickListener(this);
        cckView = (TextView) findViewById(R.id.cck);
        // The cck text is clickable only when the intent extra resource is not 2, while cckLayout
        // is always clickable.
        if (getIntent().getIntExtra("resource", 0) != 2) {
            cckView.setOnClickListener(this);
        }
        cckLayout = (RelativeLayout) findViewById(R.id.rl_cck);
        cckLayout.setOnClickListener(this);
        addCckView = (ImageView) findViewById(R.id.iv_add_ckk);

        seatView = (CkiSeatView) findViewById(R.id.sv);
        seatView.setOnSeatViewListener(this);
        personSeats = new ArrayList<SeatBean>();
        // The seat view receives this exact list, so a reload through initViews replaces it for
        // both sides at once.
        seatView.setPersonSeats(personSeats);

        // Inflated once and later used as popup content by showSeatInfoPopup, which rebuilds the
        // popup only when this layout object changes.
        seatInfoLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.current_seat_info, null);
        seatInfoLayout.setOnClickListener(this);

        personListView = (RecyclerView) findViewById(R.id.person_view);
        personAdapter = new PassengerNavigateAdapter(persons, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personListView.setLayoutManager(layoutManager);
        personListView.setAdapter(personAdapter);
        ffpTipsView = (TextView) findViewById(R.id.tv_paid_ffp_tips);

        backView = (ImageView) findViewById(R.id.back);
    }

    /**
     * 初始化上下按钮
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
        // Only RESULT_OK results are handled. Both branches end by scrolling the strip to the last
        // passenger, except when a duplicate returns early.
        if (Activity.RESULT_OK == resultCode) {
            if (99 == requestCode) {
                S2cPassengerInfo contactInfo = (S2cPassengerInfo) data.getSerializableExtra("people");
                String tktNo = contactInfo.getTktNum();
                String coupon = contactInfo.getCoupon();


                // A passenger counts as a duplicate when both ticket number and coupon match an
                // existing seat. The result is then dropped without scrolling.
                for (SeatBean seatBean : personSeats) {
                    if (seatBean.getTktNo().equals(tktNo) && seatBean.getCoupon().equals(coupon)) {
                        return;
                    }
                }

                CheckInPersonBean checkinInfo = new CheckInPersonBean();
                checkinInfo.name = contactInfo.getPassengerName();
                // The name is added to persons before the seat view gets its bean, keeping the two
                // lists at matching indexes.
                persons.add(checkinInfo);
                personAdapter.notifyDataSetChanged();

                SeatBean seatBean = buildSeatBean(contactInfo);

                if (!TextUtils.isEmpty(seatBean.getReservedSeatNum())) {
                    char rowType = seatBean.getReservedSeatNum().charAt(0);
                    if (rowType == 'U' || rowType == 'u') {
                        seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
                    }

                    markSeatOnMap(seatBean.getReservedSeatNum(), seatBean);
                    seatBean.setSeatNo(seatBean.getReservedSeatNum());
                }

                seatView.addSeat(seatBean);
                seatView.setIsOpen(false);
                // Focus then jumps to the first passenger with neither a chosen nor a reserved
                // seat, which may be the newly added one.
                selectNextUnassignedPerson();
            } else if (199 == requestCode) {
                // Request code 199 returns a card number and type. The page rebuilds from scratch
                // with both counters reset, and reloads without a progress indicator.
                showProgress = false;
                ActivityUtils.reset(this, null);
                String cardNo = data.getStringExtra("cardNo");
                String cardType = data.getStringExtra("cardType");
                hideAddPersonViews(cardType, cardNo);

                // persons must be replaced before initViews, because the adapter is built around
                // whichever list is current at that moment.
                persons = new ArrayList<>();
                currentIndex = 0;
                reservedIndex = 0;
                initViews();
                loadSeatMap();
            }

            // With three passengers this scrolls to index 2.
            personListView.scrollToPosition(persons.size() - 1);
        }
    }

    /**
     * 选中还没有选座位的乘客
     */
    private void selectNextUnassignedPerson() {
        try {
            if (personSeats != null) {
                // Scans from index 0 and focuses the first passenger with neither a chosen nor a
                // reserved seat. When every passenger has one, focus stays where it was.
                for (int i = 0; i < personSeats.size(); i++) {
                    if (TextUtils.isEmpty(personSeats.get(i).getSeatNo())
                            && TextUtils.isEmpty(personSeats.get(i).getReservedSeatNum())) {
                        seatView.setCurrentPersionIndex(i);
                        personAdapter.setFocusedPosition(i);
                        personListView.scrollToPosition(i);
                        // persons is read at the same index, so it must be at least as long as
                        // personSeats. An out-of-range index is printed by the catch.
                        updateNameView((i + 1) + " " + persons.get(i).name, personSeats.get(i).getSeatNo());
                        hideAddPersonViews(personSeats.get(i).getFfpType(), personSeats.get(i).getFfpNum());
                        currentIndex = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏添加乘机人相关视图
     */
    private void hideAddPersonViews(String cardType, String cardNo) {
        addCckView.setVisibility(View.GONE);
        cckView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
    }

    /**
     * 在选座页面标注预留座位
     *
     * @param reservedSeatNum 预留座位
     */
    private void markSeatOnMap(String reservedSeatNum, SeatBean seatBean) {
        // The last character is the seat letter and the rest is the row: "12C" splits into line
        // "12" and seat "C".
        String line = reservedSeatNum.substring(0, reservedSeatNum.length() - 1);
        String seat = reservedSeatNum.substring(reservedSeatNum.length() - 1, reservedSeatNum.length());

        List<CkiSeatInfo[][]> mSeatMap = seatMapList.getSeatMapInfo();
        // Decks are searched in order. line and row are reset to 0 at the start of each deck, and
        // 0 means not found, which is why both loops start at index 1.
        for (int type = 0; type < mSeatMap.size(); type++) {
            CkiSeatInfo[][] seatArray = mSeatMap.get(type);
            seatBean.setLine(0);
            seatBean.setRow(0);
            for (int i = 1; i < seatArray.length; i++) {
                // Row labels sit in column 0. If seatArray[5][0] holds "12", line becomes 5.
                if (seatArray[i][0].getSeatNum().equals(line)) {
                    seatBean.setLine(i);
                    break;
                }
            }

            if (seatBean.getLine() != 0) {
                for (int i = 1; i < seatArray[0].length; i++) {
                    // Seat letters sit in row 0. If seatArray[0][3] holds "C", row becomes 3, and
                    // the cell [5][3] is the one marked.
                    if (seatArray[0][i].getSeatNum().equals(seat)) {
                        seatBean.setRow(i);
                        break;
                    }
                }
            }

            // Only a seat whose row and column were both found is marked "$" and gets its deck
            // index stored in type. onPersonDeselected later reads the same line, row and type to put
            // back "*".
            if (seatBean.getLine() != 0 && seatBean.getRow() != 0) {
                seatArray[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("$");
                seatBean.setType(type);
                break;
            }
        }
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onPullDown() {

    }

    @Override
    public void onPersonAdded(int i) {
        SeatBean pSeat = personSeats.get(i);
        updateNameView((i + 1) + " " + persons.get(i).name, personSeats.get(i).getSeatNo());
        hideAddPersonViews(pSeat.getFfpType(), pSeat.getFfpNum());
        if (i == persons.size() - 1) {
            i = 0;
        }
        for (int j = i; j < persons.size(); j++) {
            if (!TextUtils.isEmpty(personSeats.get(j).getReservedSeatNum())
                    || personSeats.get(j).getSeatNo() != null) {
                continue;
            } else {
                seatView.setCurrentPersionIndex(j);
                personAdapter.setFocusedPosition(j);
                personListView.scrollToPosition(j);
                updateNameView((j + 1) + " " + persons.get(j).name, personSeats.get(j).getSeatNo());
                hideAddPersonViews(personSeats.get(j).getFfpType(), personSeats.get(j).getFfpNum());
                currentIndex = j;
                break;
            }
        }
    }

    /**
     * Opens the popup first, then fills its views. seatPrice is remembered and later passed to the
     * confirmation popup.
     */
    private void showSeatInfo(CkiSeatInfo ckiSeatInfo, boolean isReserved) {
        showSeatInfoPopup(seatView, seatInfoLayout);
        seatPrice = ckiSeatInfo.getSeatPrice();
        TextView descView = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
        TextView priceView = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_price);
        TextView seatNumView = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_num);
        ImageView seatIcon = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);
        seatNumView.setText(ckiSeatInfo.getSeatNum());
        if (selectedSeatNum != null && ckiSeatInfo.getSeatNum().equals(selectedSeatNum)) {
            seatIcon.setBackgroundResource(R.drawable.seat_last_select);
            descView.setText("这是您已经完成选定的座位");
        } else {
            // Otherwise the description is looked up in seatTypeDes by seat type, and the icon
            // follows the type. Type A shows the price with a ¥ prefix, so "80" becomes "¥80". B
            // and C get their own icons and hide the price, and any other type gets the fallback
            // icon.
            if (seatMapList != null && seatMapList.getSeatTypeDes() != null) {
                descView.setText(seatMapList.getSeatTypeDes().get(ckiSeatInfo.getSeatType()));
            }
            if (ckiSeatInfo.getSeatType().equals("A")) {
                seatIcon.setBackgroundResource(R.drawable.seat_select);
                priceView.setVisibility(View.VISIBLE);

                priceView.setText("¥" + seatPrice);
            } else if (ckiSeatInfo.getSeatType().equals("B")) {
                priceView.setVisibility(View.INVISIBLE);
                seatIcon.setBackgroundResource(R.drawable.seat_locked);
            } else if (ckiSeatInfo.getSeatType().equals("C")) {
                priceView.setVisibility(View.INVISIBLE);
                seatIcon.setBackgroundResource(R.drawable.seat_occupy);
            } else {
                priceView.setVisibility(View.INVISIBLE);
                seatIcon.setBackgroundResource(R.drawable.seat_unblable);
            }
            // The name comes from reservedIndex, which only onPersonSelected sets, so it
            // shows the passenger from the last reserved-seat click.
            if (isReserved) {
                StringBuilder sb = new StringBuilder();
                sb.append("该座位为");
                if (!TextUtils.isEmpty(persons.get(reservedIndex).name)) {
                    sb.append(persons.get(reservedIndex).name);
                }
                sb.append("的预留座位");
                descView.setText(sb.toString());
            }
        }
    }

    @Override
    public void onPersonRemoved(int i) {
        dismissSeatInfoPopup();
        if (currentIndex <= i) {
            for (int k = i; k < persons.size(); k++) {
                if (personSeats.get(k).getSeatNo() == null) {
                    seatView.setCurrentPersionIndex(k);
                    personAdapter.setFocusedPosition(k);
                    personListView.scrollToPosition(k);
                    updateNameView((k + 1) + " " + persons.get(k).name, personSeats.get(k).getSeatNo());
                    hideAddPersonViews(personSeats.get(k).getFfpType(), personSeats.get(k).getFfpNum());
                    currentIndex = k;
                    break;
                }
            }
        } else {
            seatView.setCurrentPersionIndex(i);
            personAdapter.setFocusedPosition(i);
            personListView.scrollToPosition(i);
            currentIndex = i;
            updateNameView((i + 1) + " " + persons.get(i).name, personSeats.get(i).getSeatNo());
            hideAddPersonViews(personSeats.get(i).getFfpType(), personSeats.get(i).getFfpNum());
        }
    }

    @Override
    public void onClick(View v) {
        // Each handled button first closes the seat info popup. Other ids do nothing.
        switch (v.getId()) {
            case R.id.bt_up: {
                dismissSeatInfoPopup();
                // Up switches to deck 1 only from deck 0, highlighting the up button and clearing
                // the down one. Down does the reverse, so repeated taps on the same button are
                // ignored.
                if (seatMapType == 0) {
                    upButton.setBackgroundResource(R.drawable.classselector);
                    downButton.setBackgroundDrawable(null);
                    seatView.setSeats(seatMapList.getSeatMapInfo().get(1));
                    seatView.setType(1);
                    seatMapType = 1;
                }
            }
            break;
            case R.id.bt_down: {
                dismissSeatInfoPopup();
                if (seatMapType == 1) {
                    downButton.setBackgroundResource(R.drawable.classselector);
                    upButton.setBackgroundDrawable(null);
                    seatView.setSeats(seatMapList.getSeatMapInfo().get(0));
                    seatView.setType(0);
                    seatMapType = 0;
                }
            }
            break;
            case R.id.bt_cancel:
                dismissSeatInfoPopup();
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                break;
            case R.id.bt_ok:
                dismissSeatInfoPopup();
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                // OK in the tip dialog submits straight away, without the confirmation popup.
                submitCheckIn();
                break;
            case R.id.titlebar_tv_right: {
                dismissSeatInfoPopup();
                // Names are copied into the seat beans by index so the confirmation list can show
                // them. This expects persons to be at least as long as personSeats.
                for (int i = 0; i < personSeats.size(); i++) {
                    personSeats.get(i).name = persons.get(i).name;
                }
                // The popup gets the seat list, the seat map, the price last shown by showSeatInfo
                // and a callback that holds this activity.
                confirmPopWin = new PrePaidConfirmPopWin(this,
                        new ConfirmCallback(this), toConfirmSeats(), seatMapList, true, seatPrice);
                confirmPopWin.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
        }
    }

    /** The chosen seats as the module confirm popup lists them (name and seat number). */
    private List<com.norsabex.android.msky.app.entity.SeatBean> toConfirmSeats() {
        List<com.norsabex.android.msky.app.entity.SeatBean> seats = new ArrayList<>();
        for (SeatBean seatBean : personSeats) {
            com.norsabex.android.msky.app.entity.SeatBean seat = new com.norsabex.android.msky.app.entity.SeatBean();
            seat.name = seatBean.name;
            seat.setSeatNo(seatBean.getSeatNo());
            seats.add(seat);
        }
        return seats;
    }

    /**
     * Package-private entry that submits with only the checks inside submitCheckIn.
     */
    final void onConfirm() {
        submitCheckIn();
    }

    /**
     * 遍历列表提交登机信息到接口
     */
    private void submitCheckIn() {
        C2sPaCheckIns checkIns = new C2sPaCheckIns();
        C2sPaCheckInMessage[] paCheckInMessages = new C2sPaCheckInMessage[personSeats.size()];
        C2sPaCheckInMessage paCheckInMessage = null;
        C2sChangeSeat changeSeats = new C2sChangeSeat();
        String unSelectedNames = "";
        // Any passenger whose seat number is empty blocks the submission, unless the flight lets
        // the system assign the seats. Those names, separated by spaces, go into the toast instead.
        for (int i = 0; i < personSeats.size(); i++) {
            // Example: with two passengers, the second unseated and seat choice allowed, the
            // string becomes that name plus a space, and the toast lists it. With
            // isAllowedChooseSeat 0 the string stays empty and the request goes out.
            unSelectedNames += (TextUtils.isEmpty(personSeats.get(i).getSeatNo())
                    && seatMapList.getIsAllowedChooseSeat() != 0 ? (persons.get(i).name + " ") : "");
        }

        if (TextUtils.isEmpty(unSelectedNames)) {
            for (int i = 0; i < personSeats.size(); i++) {
                SeatBean seatBean = personSeats.get(i);
                paCheckInMessage = new C2sPaCheckInMessage();
                paCheckInMessage.setFfpType(seatBean.getFfpType());
                paCheckInMessage.setFfpNum(seatBean.getFfpNum());
                LogUtils.debug("checkIn", "type" + seatBean.getFfpType() + "ffpnum:" + seatBean.getFfpNum());
                paCheckInMessage.setTktNo(seatBean.getTktNo());
                paCheckInMessage.setSelectedSeatNum(seatBean.getSeatNo());
                seatBean.getSeatNo();
                paCheckInMessage.setCoupon(seatBean.getCoupon());
                paCheckInMessage.setReservedSeatNum(seatBean.getReservedSeatNum());

                changeSeats.setFfpType(seatBean.getFfpType());
                changeSeats.setFfpNum(seatBean.getFfpNum());
                seatBean.getFfpType();
                seatBean.getFfpNum();
                changeSeats.setTktNum(seatBean.getTktNo());
                changeSeats.setSelectedSeatNum(seatBean.getSeatNo());
                changeSeats.setCoupon(seatBean.getCoupon());
                paCheckInMessages[i] = paCheckInMessage;
            }

            // The request body is a map holding the activity airline when present, the first
            // passenger's seat number when there is any passenger, and the token from the seat map
            // response.
            HashMap<String, Object> reqMap = new HashMap<>();
            if (seatMapList.getActivityInfo() != null) {
                reqMap.put("airline", seatMapList.getActivityInfo().getAirline());
            }
            if (!personSeats.isEmpty()) {
                reqMap.put("seatNum", personSeats.get(0).getSeatNo());
            }
            reqMap.put("token", seatMapList.getToken());

            OkHttpWrapper okhttpInvoker = new OkHttpWrapper(this);
            okhttpInvoker.setCallBack(new CheckInCallback(this));
            // The reply goes to CheckInCallback, with a progress indicator shown.
            okhttpInvoker.request(S2cCheckinPaid.class, "1140002", true, reqMap);
        } else {
            AppUtils.showToast(getApplicationContext(), "乘客 " + unSelectedNames + "还未选择座位");
        }
    }

    /**
     * 注册用来接受检查登机结果的接收器
     */
    final void registerResultReceiver() {
        // The receiver is kept in the field so that onDestroy can unregister it and clear the
        // reference.
        resultReceiver = new SeatResultReceiver(this);
        IntentFilter filter = new IntentFilter("com.braranor.boardingResult");
        registerReceiver(resultReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Both registrations made by this activity are undone here, the receiver only when it was
        // registered.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }

    @Override
    public void onPersonSelected(int i) {
        reservedIndex = i;
        StringBuilder sb = new StringBuilder();
        sb.append("乘客");
        if (!TextUtils.isEmpty(persons.get(i).name)) {
            sb.append(persons.get(i).name);
        }
        sb.append("已预留").append(personSeats.get(i).getReservedSeatNum()).append("座位");
        AppUtils.showToast(getApplication(), sb.toString());
    }

    @Override
    public void onPersonDeselected(int i) {
        SeatBean seatBean = personSeats.get(i);
        List<CkiSeatInfo[][]> seatMap = seatMapList.getSeatMapInfo();
        if (seatMap != null && seatBean.getType() < seatMap.size()) {
            CkiSeatInfo[][] seatArray = seatMap.get(seatBean.getType());
            seatArray[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("*");
        }
    }

    private PopupWindow seatInfoPopup;

    private void showSeatInfoPopup(View parent, LinearLayout descView) {
        // The popup is created around the layout passed in and reused while that layout is the same.
        if (seatInfoPopup == null || seatInfoPopup.getContentView() != descView) {
            createSeatInfoPopup(descView);
        }
        seatInfoPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The background drawable, together with the outside-touchable and focusable settings,
        // lets a touch outside the popup close it. With setTouchable(false) the content itself
        // takes no touches.
        seatInfoPopup.setBackgroundDrawable(new BitmapDrawable());
        seatInfoPopup.setOutsideTouchable(true);
        seatInfoPopup.setFocusable(true);
        seatInfoPopup.setTouchable(false);
    }

    private void createSeatInfoPopup(LinearLayout layout) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        seatInfoPopup = new PopupWindow(layout, -1, -2);
        seatInfoPopup.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    private void dismissSeatInfoPopup() {
        if (seatInfoPopup != null && seatInfoPopup.isShowing()) {
            seatInfoPopup.dismiss();
        }
    }

    @Override
    public void onSeatSelected(CkiSeatInfo seat, boolean isReserved) {
        showSeatInfo(seat, isReserved);
    }

    private void showToast(String msg) {
        DialogUtils.show(this, msg);
    }

    @Override
    protected boolean onBack() {
        if (hasUnsavedSeats()) {
            String leftBtn = getString(R.string.cki_exit_btn_ok);
            String rightBtn = getString(R.string.cki_exit_btn_cancel);
            DialogUtils.showDialog(this, "提示", getString(R.string.cki_exit_seat_tips),
                    leftBtn, rightBtn, new ExitCallback(this), null);
        } else {
            finish();
        }
        return true;
    }

    /**
     * Two or more passengers always count as unsaved. A single passenger counts only when a seat
     * number is set, and an empty or null list counts as saved. Example: one passenger with seat
     * "12C" gives true, and one with no seat gives false.
     */
    private boolean hasUnsavedSeats() {
        boolean hasUnsaveSeats = false;
        if (personSeats != null && personSeats.size() != 0) {
            if (personSeats.size() <= 1) {
                for (int i = 0; i < personSeats.size(); i++) {
                    if (!TextUtils.isEmpty(personSeats.get(i).getSeatNo())) {
                        hasUnsaveSeats = true;
                        break;
                    }
                }
            } else {
                hasUnsaveSeats = true;
            }
        }
        return hasUnsaveSeats;
    }

    @Override
    public void onNameClicked(int position) {
        seatView.setCurrentPersionIndex(position);
        SeatBean seat = personSeats.get(position);
        updateNameView((position + 1) + " " + persons.get(position).name, seat.getSeatNo());
        hideAddPersonViews(seat.getFfpType(), seat.getFfpNum());
    }

    @Override
    public void onAddClicked() {
        Intent intent = new Intent(this, CheckinfoCommonlyUsedContact.class);
        intent.putExtra("isGetPassenter", false);
        startActivityForResult(intent, 99);
    }

    @Override
    public void onDeleteClicked(int position) {
        seatView.removeSeat(position);
        // persons is trimmed first so that its indexes line up with personSeats.
        persons.remove(position);
        boolean find = false;
        int nextSelect = persons.size() - 1;
        for (int i = 0; i < persons.size(); i++) {
            if (TextUtils.isEmpty(personSeats.get(i).getReservedSeatNum())) {
                if (personSeats.get(i).getSeatNo() == null) {
                    seatView.setCurrentPersionIndex(i);
                    find = true;
                    nextSelect = i;
                    personAdapter.setFocusedPosition(i);
                    personListView.scrollToPosition(i);
                    currentIndex = i;
                    updateNameView((i + 1) + " " + persons.get(i).name, personSeats.get(i).getSeatNo());
                    hideAddPersonViews(personSeats.get(i).getFfpType(), personSeats.get(i).getFfpNum());
                    break;
                } else {
                    nextSelect = i;
                }
            }
        }
        if (!find && nextSelect >= 0) {
            seatView.setCurrentPersionIndex(nextSelect);
            personAdapter.setFocusedPosition(nextSelect);
            personListView.scrollToPosition(nextSelect);
            currentIndex = nextSelect;
            updateNameView((currentIndex + 1) + " " + persons.get(currentIndex).name, personSeats.get(currentIndex).getSeatNo());
            hideAddPersonViews(personSeats.get(nextSelect).getFfpType(), personSeats.get(nextSelect).getFfpNum());
        }
        // The adapter is refreshed after the focus change so that it redraws the shortened list.
        personAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(CommonPayEvent.CommonPayCloseActivity result) {
        if (result != null) {
            finish();
        }
    }
}
