/*
 * Drives the live seat-selection screen of check-in. It builds a flight query from template JSON
 * or intent extras, requests the seat map, and lets the user pick seats for one or more passengers
 * through CkiSeatView, switching between the first two seat maps. Passengers live in two
 * index-parallel lists: mCheckInPersonBeans holds names, and seatBeans holds tickets, seats and
 * frequent-flyer cards. Handlers read both lists with the same index, and the adapter and
 * seat-view callbacks move the selection by scanning for the next passenger without a seat.
 * Finishing opens ConfirmPopWin. Submission runs through checkChargeAndSubmit, an optional charge
 * dialog and commitCOTS, which starts either a web page or CkiResultActivity and registers a
 * broadcast receiver that onDestroy unregisters.
 */
package com.norsabex.android.msky.checkin.boarding;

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

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sFlightBean;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerAdapter;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapList;
import com.norsabex.android.msky.checkin.boarding.view.CkiSeatView;
import com.norsabex.android.msky.checkin.checkin.ConfirmPopWin;
import com.norsabex.android.msky.checkin.checkin.FFCCardListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时选座界面
 */
public class CkiLiveSeatMap extends AbstractActivity implements View.OnClickListener,PassengerAdapter.OnPersonSeatListener,CkiSeatView.OnSeatViewListener {

    private TextView rightTitleText,nameText,ffpText;
    private Button upButton,downButton;
    private CkiSeatView seatView;
    private RelativeLayout ffpLayout;
    private LinearLayout seatInfoLayout;
    /**
     * Which seat map is displayed: 0 for the first entry of getSeatMapInfo, 1 for the second. The
     * up and down buttons only switch when it holds the other value, so repeated taps on the same
     * button do nothing.
     */
    private int seatMapIndex;
    Context context;
    private PopupWindow seatInfoPopup;
    private BroadcastReceiver mBrcd;
    private CommonTitleBar titleBar;
    /**
     * Created lazily by showLvdouDialog and then reused; its OK and cancel buttons are routed to
     * onClick.
     */
    private Dialog lvdouDialog;// 旅豆对话框
    /**
     * Seat the passenger already holds when the screen starts from a C2sChangeSeat extra; getData
     * highlights it on the map and showSeatInfo labels it as already chosen.
     */
    private String selectedSeatNum;
    private CheckInfoParameter checkInParam;
    /**
     * Flight and passenger data for the seat-map query; when getTemplateParam fills it,
     * loadSeatMapData uses it instead of the CheckinTravelInfo intent extra.
     */
    private S2cCheckinTravelInfo travelInfo;
    private RecyclerView passengerList;
    private PassengerAdapter passengerAdapter;
    private ConfirmPopWin confirmPopWin;//乘机人列表
    /**
     * Passenger names, kept index-aligned with seatBeans: entry i of each list describes the same
     * passenger, so every addition or removal must touch both.
     */
    private List<CheckInPersonBean> mCheckInPersonBeans = new ArrayList<>();
    private ImageView addCkk;
    /**
     * Written by onSeatLocked and read by showSeatInfo when a tapped seat is a reserved one.
     */
    private int focusedPosition ;// 预留座位所属乘机人下标，从0开始
    /**
     * Compared by onPersonSeatSelected to decide whether to jump back directly or scan forward.
     */
    private int currentSelection = 0;// 当前选定的乘机人，从0开始
    /**
     * Stays -1 unless getTemplateParam copies a value from the template JSON; while it is -1,
     * loadSeatMapData uses the resource intent extra instead.
     */
    private int resource = -1;
    /**
     * Seat-map response read by getData, markSeat, the seat handlers and commitCOTS; no method of
     * this class assigns it, and getData returns at once while it is null.
     */
    S2cSeatMapList seatMapList;
    /**
     * Passed unchanged to ConfirmPopWin when the user taps the finish text; no method of this
     * class assigns it.
     */
    S2cCkiIndex ckiIndex;
    /**
     * Per-passenger seat state handed to the seat view in initViews. Index i matches
     * mCheckInPersonBeans index i, and each SeatBean's line, row and type locate its seat inside
     * the seat-map arrays.
     */
    List<SeatBean> seatBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: initViews must create titleBar, seatView, passengerAdapter and
        // passengerList before loadSeatMapData writes to them, and the S2cSeatMapList request goes
        // out before the separate requestSeatMap call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_select_seats_layout);
        context = this;
        initViews();
        loadSeatMapData();
        requestSeatMap();
    }

    @Override
    protected void getTemplateParam()
    {
        super.getTemplateParam();
        // Parses jsonStr into CheckInfoParameter and copies its flight fields into a fresh
        // travelInfo and the resource field. Malformed JSON is printed and ignored, and empty
        // jsonStr does nothing; in both cases travelInfo stays null, so loadSeatMapData falls back
        // to the intent extras.
        try
        {
            if (!TextUtils.isEmpty(jsonStr))
            {
                checkInParam = new GsonBuilder().create().fromJson(jsonStr, CheckInfoParameter.class);
                if (checkInParam != null)
                {
                    travelInfo = new S2cCheckinTravelInfo();
                    resource = checkInParam.getResource();
                    travelInfo.setFlightDate(checkInParam.getFlightDate());
                    travelInfo.setFltno(checkInParam.getFlightNo());
                    travelInfo.setCoupon(checkInParam.getCoupon());
                    travelInfo.setDeptCode(checkInParam.getDeptCode());
                    travelInfo.setDestCode(checkInParam.getDestCode());
                    travelInfo.setHostAirline(checkInParam.getHostAirline());
                    travelInfo.setTktNo(checkInParam.getTktNo());
                    travelInfo.std=checkInParam.getStd();
                }
            }
        } catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    /** 取消选座后设置当前选中乘机人 */
    @Override
    public void onPersonSeatRemoved(int personIndex)
    {
        // First refreshes the label and card for the passenger whose seat was removed. It then
        // selects the first passenger from personIndex onward with neither a reserved seat nor a
        // seat number. If the removed passenger is the last one, the scan restarts at 0, so with
        // three passengers and personIndex 2 it checks 0, 1 and 2. If nobody matches, the label
        // from the first step stays.
        SeatBean bean = seatBeans.get(personIndex);
        setPassengerLabel(personIndex + 1 + " " + mCheckInPersonBeans.get(personIndex).name, seatBeans
                .get(personIndex).getSeatNo());
        showFfpInfo(bean.getFfpType(), bean.getFfpNum());
        int start = 0;
        if (personIndex == mCheckInPersonBeans.size() - 1)
        {
            personIndex = 0;
        }
        start = personIndex;
        for (int i = start; i < mCheckInPersonBeans.size(); i++)
        {
            // The seat number is compared with null here, so an empty-string seat number counts as
            // taken, whereas selectNextPassenger tests it with isEmpty.
            if (TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum()) && seatBeans.get(i).getSeatNo() == null)
            {
                seatView.setCurrentPersionIndex(i);
                passengerAdapter.setSelectedIndex(i);
                passengerList.a(i);
                setPassengerLabel(i + 1 + " " + mCheckInPersonBeans.get(i).name, seatBeans
                        .get(i).getSeatNo());
                showFfpInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                currentSelection = i;
                break;
            }
        }
    }

    private void requestSeatMap()
    {
        // Sends a separate request with an empty parameter object for an S2cCkiIndex result, with
        // SeatMapErrorCallback as the callback.
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new SeatMapErrorCallback(this));
        wrapper.request(S2cCkiIndex.class, "1400001", true,
                new C2sParamInf() {
                });
    }

    private void setPassengerLabel(String s, String seatNo)
    {
        // s is the numbered name, such as "2 Name". With a seat number the label reads "2 Name
        // 12C" as plain text; otherwise HTML renders the name in grey followed by an orange
        // not-selected marker.
        if (!TextUtils.isEmpty(seatNo))
        {
            nameText.setText(s + " " + seatNo);
        } else
        {
            nameText.setText(Html.fromHtml("<font color='#5e5e5e'>" + s + "</font>" + "<font color='#fc6120'>" + " 未选座"
                    + "</font>"));
        }
    }

    /**
     * 选座地图数据加载
     */
    private void loadSeatMapData()
    {
        // Builds a C2sFlightBean from one of two sources and requests the S2cSeatMapList with
        // SeatMapLoadCallback. travelInfo, from the template or the CheckinTravelInfo extra, takes
        // precedence. Only without it is the C2sChangeSeat extra used, and then only when the
        // resource extra is 2; otherwise the method returns without sending any request.
        C2sFlightBean sgBean = new C2sFlightBean();
        C2sChangeSeat c2sSeatInfo = (C2sChangeSeat) getIntent().getSerializableExtra("c2sSeatInfo");
        if (travelInfo == null)
        {
            travelInfo = (S2cCheckinTravelInfo) getIntent().getSerializableExtra("CheckinTravelInfo");
        }
        if (travelInfo != null)
        {
            titleBar.setTitle(travelInfo.getFltno() + "实时座位图");
            // Falls back to the logged-in user's real name so the first passenger shows a name
            // when the travel info carries none.
            if (TextUtils.isEmpty(travelInfo.getPassengerName()))
            {
                travelInfo.setPassengerName(AppContext.loginInfo.getPrealname());
            }
            // Both branches seed exactly one passenger at index 0 and select it; getData may later
            // replace that name with the one from the server.
            CheckInPersonBean bean = new CheckInPersonBean();
            bean.name = travelInfo.getPassengerName();
            mCheckInPersonBeans.add(bean);
            passengerAdapter.setSelectedIndex(0);
            passengerList.a(0);
            setPassengerLabel("1 " + bean.name, "");
            sgBean.setTktNo(travelInfo.getTktNo());
            sgBean.setDeptCode(travelInfo.getDeptCode());
            sgBean.setDestCode(travelInfo.getDestCode());
            sgBean.setFlightDate(travelInfo.getFlightDate());
            sgBean.setFltno(travelInfo.getFltno());
            sgBean.setCoupon(travelInfo.getCoupon());
            // A resource of -1 means the template supplied nothing, so the resource intent extra,
            // defaulting to 0, is sent instead.
            if (resource != -1)
            {
                sgBean.setResource(resource);
            } else
            {
                sgBean.setResource(getIntent().getIntExtra("resource", 0));
            }
            StringBuilder tvSubtitleBuilder = new StringBuilder();
            tvSubtitleBuilder.append(travelInfo.getFltno() + "  ").append(travelInfo.getFlightDate() + "  ");
            if (!TextUtils.isEmpty(travelInfo.getPtdTime()))
            {
                tvSubtitleBuilder.append(travelInfo.getPtdTime());
            }
            // Adding passengers is enabled on this path only; the C2sChangeSeat path below
            // disables it.
            passengerAdapter.setAddEnabled(true);
        } else
        {
            if (null == c2sSeatInfo || getIntent().getIntExtra("resource", 0) != 2)
            {
                return;
            }
            titleBar.setTitle(c2sSeatInfo.getFlightNo() + "实时座位图");
            sgBean.setTktNo(c2sSeatInfo.getTktNum());
            sgBean.setCoupon(c2sSeatInfo.getCoupon());
            sgBean.setDeptCode(c2sSeatInfo.getDeptCode());
            sgBean.setDestCode(c2sSeatInfo.getDestCode());
            sgBean.setFltno(c2sSeatInfo.getFlightNo());
            sgBean.setFlightDate(c2sSeatInfo.getFlightDate());
            // Remembered so getData can highlight it and showSeatInfo can mark it as the seat
            // already chosen.
            selectedSeatNum = c2sSeatInfo.getSelectedSeatNum();
            sgBean.setResource(getIntent().getIntExtra("resource", 0));
            StringBuilder tvSubtitleBuilder = new StringBuilder();
            tvSubtitleBuilder.append(c2sSeatInfo.getFlightNo() + "  ").append(c2sSeatInfo.getFlightDate() + "  ");
            CheckInPersonBean bean = new CheckInPersonBean();
            bean.name = c2sSeatInfo.getPassengerName();
            mCheckInPersonBeans.add(bean);
            passengerAdapter.setSelectedIndex(0);
            passengerList.a(0);
            setPassengerLabel("1 " + bean.name, selectedSeatNum);
            passengerAdapter.setAddEnabled(false);
        }
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new SeatMapLoadCallback(this));
        wrapper.request(S2cSeatMapList.class, "1400015", true, sgBean);

    }

    private void showSeatTipDialog(String reason)
    {
        // Shown when the server disallows manual seat choice; the server's reason is used when
        // present, otherwise a built-in message. Its buttons get TipCancelListener and
        // TipConfirmListener rather than onClick, even though they use the same bt_cancel and
        // bt_ok ids as the charge dialog.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_layout_new);
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new TipCancelListener(this, dialog));
        Button okButton = (Button) dialog.findViewById(R.id.bt_ok);
        okButton.setText("确定");
        okButton.setOnClickListener(new TipConfirmListener(this, dialog));
        TextView contentText = (TextView) dialog.findViewById(R.id.tv_1);
        if (!TextUtils.isEmpty(reason))
        {
            contentText.setText(reason);
        } else
        {
            contentText.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");
        }
        DialogUtil2.showDialog(context, dialog);
    }

    protected void getData()
    {
        // Applies seatMapList to the screen. It shows the first seat map, wires map switching when
        // a second one exists, then merges the server's passenger record into index 0. Any
        // exception is printed and the rest of the setup is skipped; this includes an empty
        // seat-map list, where get(0) throws.
        try
        {
            if (seatMapList == null)
            {
                return;
            }
            List<CkiSeatInfo[][]> seatmap = seatMapList.getSeatMapInfo();
            if (seatmap != null && seatmap.get(0) != null)
            {
                // The add-card icon is clickable only when resource is not 2, matching initViews
                // and showFfpInfo.
                if (getIntent().getIntExtra("resource", 0) != 2)
                {
                    addCkk.setOnClickListener(this);
                }
                rightTitleText.setVisibility(View.VISIBLE);
                // Switch buttons are shown and wired only when a second, non-null map exists;
                // seatMapIndex starts at 0, which is the first map shown here.
                if (seatmap.size() > 1 && seatmap.get(1) != null)
                {
                    findViewById(R.id.ll_ud).setVisibility(View.VISIBLE);
                    initSwitchButtons();
                }
                seatView.setSeats(seatmap.get(0));
                if (!TextUtils.isEmpty(selectedSeatNum))
                {
                    seatView.setSelectedSeatNum(selectedSeatNum);
                }
                seatView.setEnable(true);
            }
            S2cPassengerInfo people = seatMapList.getPassengerInfo();
            if (people != null)
            {
                // Converted before the name check, so the ticket, coupon, card and reserved seat
                // are kept even when the server sends no passenger name.
                SeatBean bean = toSeatBean(seatMapList.getPassengerInfo());
                if (!TextUtils.isEmpty(seatMapList.getPassengerInfo().getPassengerName()))
                {
                    mCheckInPersonBeans.clear();
                    CheckInPersonBean bean1 = new CheckInPersonBean();
                    bean1.name = seatMapList.getPassengerInfo().getPassengerName();
                    mCheckInPersonBeans.add(bean1);
                    passengerAdapter.setSelectedIndex(0);
                    passengerList.a(0);
                    setPassengerLabel("1 " + bean1.name, seatMapList.getPassengerInfo().getPaSeatNum());
                }
                showFfpInfo(seatMapList.getPassengerInfo().getFfpType(), seatMapList.getPassengerInfo().getFfpNum());
                // A reserved seat such as "U12C" loses its leading U or u to become "12C". It is
                // then marked on the map by markSeat and becomes the passenger's seat number, so
                // the label shows it as chosen.
                if (!TextUtils.isEmpty(bean.getReservedSeatNum()))
                {
                    char c = bean.getReservedSeatNum().charAt(0);
                    if (c == 'U' || c == 'u')
                    {
                        bean.setReservedSeatNum(bean.getReservedSeatNum().substring(1));
                    }
                    markSeat(bean.getReservedSeatNum(), bean);
                    bean.setSeatNo(bean.getReservedSeatNum());
                    setPassengerLabel("1 " + mCheckInPersonBeans.get(0).name, bean.getSeatNo());
                }
                seatView.addPersonSeat(bean);
            }
            // 0 means manual choice is not allowed; the tip dialog appears after the map and
            // passenger have been set up.
            if (seatMapList.getIsAllowedChooseSeat() == 0)
            {
                showSeatTipDialog(seatMapList.getReasonOfNotAllowedChoose());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private SeatBean toSeatBean(S2cPassengerInfo people)
    {
        // Copies only the ticket, coupon, card and reserved seat. Seat number, line, row and type
        // stay unset until markSeat sets the position and callers set the seat number.
        SeatBean seatBean = new SeatBean();
        seatBean.setCoupon(people.getCoupon());
        seatBean.setFfpNum(people.getFfpNum());
        seatBean.setFfpType(people.getFfpType());
        seatBean.setReservedSeatNum(people.getReservedSeatNum());
        seatBean.setTktNo(people.getTktNum());
        return seatBean;
    }

    private void initViews()
    {
        // Must run before anything touches titleBar, seatView, passengerAdapter or passengerList.
        // seatBeans is created here and given to the seat view, and passengerAdapter is built on
        // mCheckInPersonBeans, so both views receive the lists this activity later edits.
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("实时座位图");
        titleBar.setRightText("完成");
        rightTitleText.setOnClickListener(this);
        ffpText = (TextView) findViewById(R.id.cck);
        nameText = (TextView) findViewById(R.id.name);
        if (getIntent().getIntExtra("resource", 0) != 2)
        {
            ffpText.setOnClickListener(this);
        }
        addCkk = (ImageView) findViewById(R.id.iv_add_ckk);
        seatView = (CkiSeatView) findViewById(R.id.sv);// 选座图对象

        seatView.setOnSeatViewListener(this);

        seatBeans = new ArrayList<>();
        seatView.setPersonSeats(seatBeans);// 可选座乘机人
        // Inflated without a parent; it becomes the content of the seat info popup the first time
        // the popup is shown.
        seatInfoLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.current_seat_info, null);
        seatInfoLayout.setOnClickListener(this);
        ffpLayout = (RelativeLayout) findViewById(R.id.rl_cck);
        ffpLayout.setOnClickListener(this);
        passengerList = (RecyclerView) findViewById(R.id.person_view);
        passengerAdapter = new PassengerAdapter(mCheckInPersonBeans, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.b(LinearLayoutManager.HORIZONTAL);
        passengerList.setLayoutManager(layoutManager);
        passengerList.setAdapter(passengerAdapter);
    }

    private void initSwitchButtons()
    {
        // Called from getData only when a second seat map exists, so upButton and downButton stay
        // null otherwise.
        upButton = (Button) findViewById(R.id.bt_up);
        upButton.setOnClickListener(this);
        downButton = (Button) findViewById(R.id.bt_down);
        downButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request 99 returns a passenger chosen in CheckinfoCommonlyUsedContact, and request 199
        // returns a card from FFCCardListActivity; any result other than RESULT_OK is ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 99)
            {
                S2cPassengerInfo people = (S2cPassengerInfo) intent.getSerializableExtra("people");
                String tktNo = people.getTktNum();
                String coupon = people.getCoupon();
                // A passenger whose ticket number and coupon both match an existing seat entry
                // counts as a duplicate, and the result is dropped.
                for (int i = 0; i < seatBeans.size(); i++)
                {
                    SeatBean bean = seatBeans.get(i);
                    if (bean.getTktNo().equals(tktNo) && bean.getCoupon().equals(coupon))
                    {
                        return;
                    }
                }
                // The name entry and the seat entry are appended together so both lists keep the
                // same index for the new passenger.
                CheckInPersonBean bean = new CheckInPersonBean();
                bean.name = people.getPassengerName();
                mCheckInPersonBeans.add(bean);
                passengerAdapter.notifyDataSetChanged();
                SeatBean seatBean = toSeatBean(people);
                // Same U-prefix handling as getData: "U3A" becomes "3A", is marked on the map and
                // counts as the chosen seat, so selectNextPassenger skips this passenger.
                if (!TextUtils.isEmpty(seatBean.getReservedSeatNum()))
                {
                    char c = seatBean.getReservedSeatNum().charAt(0);
                    if (c == 'U' || c == 'u')
                    {
                        seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
                    }
                    markSeat(seatBean.getReservedSeatNum(), seatBean);
                    seatBean.setSeatNo(seatBean.getReservedSeatNum());
                }
                seatView.addPersonSeat(seatBean);
                seatView.setIsOpen(false);
                // Selects the first passenger still lacking both a seat number and a reservation,
                // which may be the new one.
                selectNextPassenger();
            } else if (requestCode == 199)
            {
                String cardNo = intent.getStringExtra("cardNo");
                String type = intent.getStringExtra("cardType");
                showFfpInfo(type, cardNo);
                // The card goes to the seat entry of the passenger flagged isFocused; if no
                // passenger is flagged, only the card label changes.
                for (int i = 0; i < mCheckInPersonBeans.size(); i++)
                {
                    if (mCheckInPersonBeans.get(i).isFocused)
                    {
                        SeatBean seatBean = seatBeans.get(i);
                        seatBean.setFfpNum(cardNo);
                        seatBean.setFfpType(type);
                        break;
                    }
                }
            }
            passengerList.a(mCheckInPersonBeans.size() - 1);
        }
    }

    private void selectNextPassenger()
    {
        // Scans from index 0 for the first passenger whose seat number and reserved seat are both
        // empty, and points the seat view, adapter, label and card at that passenger. If every
        // passenger is seated, nothing changes. Exceptions are printed and ignored.
        try
        {
            if (null != seatBeans)
            {
                for (int i = 0; i < seatBeans.size(); i++)
                {
                    if (TextUtils.isEmpty(seatBeans.get(i).getSeatNo())
                            && TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum()))
                    {
                        seatView.setCurrentPersionIndex(i);
                        passengerAdapter.setSelectedIndex(i);
                        passengerList.a(i);
                        setPassengerLabel(i + 1 + " " + mCheckInPersonBeans.get(i).name, seatBeans.get(i).getSeatNo());
                        showFfpInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                        currentSelection = i;
                        break;
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showFfpInfo(String ffpType, String ffpNo)
    {
        // Card type and number are shown concatenated only when both are non-empty; type "XX" with
        // number "123" shows "XX123". Otherwise the text is hidden and the add icon appears,
        // unless resource is 2.
        if (TextUtils.isEmpty(ffpNo) || TextUtils.isEmpty(ffpType))
        {
            ffpText.setVisibility(View.GONE);
            if (getIntent().getIntExtra("resource", 0) != 2)
            {
                addCkk.setVisibility(View.VISIBLE);
            } else
            {
                addCkk.setVisibility(View.GONE);
            }
        } else
        {
            ffpText.setVisibility(View.VISIBLE);
            addCkk.setVisibility(View.GONE);
            ffpText.setText(ffpType + ffpNo);
        }
    }

    private void markSeat(String sitNo, SeatBean seatBean)
    {
        // Splits a seat number at its last character, so "12C" gives line "12" and row "C". sitNo
        // must be non-empty; every caller here checks the reserved seat with isEmpty first.
        String line = sitNo.substring(0, sitNo.length() - 1);
        String row = sitNo.substring(sitNo.length() - 1, sitNo.length());
        List<CkiSeatInfo[][]> allSeats = seatMapList.getSeatMapInfo();
        int foundLine = 0;
        int foundRow = 0;
        // In each map, column 0 of rows 1 and up holds the row labels, and row 0 of columns 1 and
        // up holds the column letters. Index 0 is never a seat, so 0 means not found. Every map
        // that contains the seat gets the symbol "$" and stores its own index as the bean's type.
        for (int k = 0; k < allSeats.size(); k++)
        {
            CkiSeatInfo[][] mSeats = allSeats.get(k);
            // Cleared for each map; after the loop line and row describe the last map where the
            // seat was found.
            seatBean.setLine(0);
            seatBean.setRow(0);
            for (int i = 1; i < mSeats.length; i++)
            {
                if (mSeats[i][0].getSeatNum().equals(line))
                {
                    seatBean.setLine(i);
                    break;
                }
            }
            if (seatBean.getLine() != 0)
            {
                for (int i = 1; i < mSeats[0].length; i++)
                {
                    if (mSeats[0][i].getSeatNum().equals(row))
                    {
                        seatBean.setRow(i);
                        break;
                    }
                }
            }
            if (seatBean.getLine() != 0 && seatBean.getRow() != 0)
            {
                mSeats[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("$");
                seatBean.setType(k);
                foundLine = seatBean.getLine();
                foundRow = seatBean.getRow();

            }
        }
        // Restores the coordinates from the last map that held the seat. If no map held it, line
        // and row end as 0 and type keeps its earlier value.
        seatBean.setLine(foundLine);
        seatBean.setRow(foundRow);
    }

    /** 乘机人被选中时，设置号 */
    @Override
    public void onPersonSeatSelected(int personIndex)
    {
        // Tapping a passenger before the current one selects that passenger directly. Tapping the
        // current or a later one selects the first passenger from there onward whose seat number
        // is null; for example, with current selection 0, passengers 0 and 1 seated and 2 free,
        // tapping 1 selects 2. If no passenger qualifies, the selection stays.
        dismissSeatInfo();
        if (currentSelection > personIndex)
        {
            seatView.setCurrentPersionIndex(personIndex);
            passengerAdapter.setSelectedIndex(personIndex);
            passengerList.a(personIndex);
            currentSelection = personIndex;
            setPassengerLabel(personIndex + 1 + " " + mCheckInPersonBeans.get(personIndex).name, seatBeans
                    .get(personIndex).getSeatNo());
            showFfpInfo(seatBeans.get(personIndex).getFfpType(), seatBeans.get(personIndex).getFfpNum());
            return;
        }
        for (int i = personIndex; i < mCheckInPersonBeans.size(); i++)
        {
            if (seatBeans.get(i).getSeatNo() == null)
            {
                seatView.setCurrentPersionIndex(i);
                passengerAdapter.setSelectedIndex(i);
                passengerList.a(i);
                setPassengerLabel(i + 1 + " " + mCheckInPersonBeans.get(i).name, seatBeans.get(i).getSeatNo());
                showFfpInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                currentSelection = i;
                break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id; each of the six branches first closes the seat info popup.
        int viewId = v.getId();
        if(viewId == com.norsabex.android.msky.checkin.R.id.titlebar_tv_right){
            dismissSeatInfo();
            // Copies names into the seat entries by index, which needs both lists to have the same
            // length, before ConfirmPopWin receives seatBeans and ckiIndex.
            for(int i=0; i<seatBeans.size();i++){
                seatBeans.get(i).name=mCheckInPersonBeans.get(i).name;
            }
            confirmPopWin = new ConfirmPopWin(this, new CkiSeatMapCallBack(this), seatBeans, ckiIndex,false);
            confirmPopWin.showAtLocation(findViewById(com.norsabex.android.msky.checkin.R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }else if(viewId == com.norsabex.android.msky.checkin.R.id.bt_down){
            dismissSeatInfo();
            // Switches only when the other map is showing. It passes the map index to the seat
            // view, the same index that markSeat stores as the SeatBean type.
            if (seatMapIndex == 1)
            {
                downButton.setBackgroundResource(com.norsabex.android.msky.checkin.R.drawable.classselector);
                upButton.setBackgroundDrawable(null);
                seatView.setSeats((CkiSeatInfo[][]) seatMapList.getSeatMapInfo().get(0));
                seatView.setType(0);
                seatMapIndex = 0;
            }
        }else if(viewId == com.norsabex.android.msky.checkin.R.id.bt_up){
            dismissSeatInfo();
            if (seatMapIndex == 0)
            {
                upButton.setBackgroundResource(com.norsabex.android.msky.checkin.R.drawable.classselector);
                downButton.setBackgroundDrawable(null);
                seatView.setSeats((CkiSeatInfo[][]) seatMapList.getSeatMapInfo().get(1));
                seatView.setType(1);
                seatMapIndex = 1;
            }
        }else if(viewId == com.norsabex.android.msky.checkin.R.id.iv_add_ckk || viewId == R.id.rl_cck){
            dismissSeatInfo();
            Intent ffp = new Intent(this, FFCCardListActivity.class);
            // The focused passenger's current card type and number are passed on; the checkin type
            // extra is added only when some passenger is focused.
            for (int i = 0; i < mCheckInPersonBeans.size(); i++)
            {
                if (mCheckInPersonBeans.get(i).isFocused)
                {
                    if (seatBeans != null && seatBeans.size() > 0)
                    {
                        SeatBean bean = seatBeans.get(i);
                        ffp.putExtra("cardType", bean.getFfpType());
                        ffp.putExtra("cardNum", bean.getFfpNum());
                    }
                    ffp.putExtra("type", "checkin");
                    break;
                }
            }
            String airlineCode = null;
            if (seatMapList != null && seatMapList.getCheckinTravelInfo() != null)
            {
                airlineCode = seatMapList.getCheckinTravelInfo().getFltno();
            }
            // The airline code is the first two characters of the flight number, so "AB123" gives
            // "AB". A flight number of two characters or fewer, or missing seat-map travel info,
            // shows a toast instead of opening the card list.
            if (!TextUtils.isEmpty(airlineCode) && airlineCode.length() > 2)
            {
                airlineCode = airlineCode.substring(0, 2);
                ffp.putExtra("airline", airlineCode);
                startActivityForResult(ffp, 199);
            } else
            {
                ToastUtil.showToast(getApplicationContext(), "获取常旅客信息失败");
                return;
            }
        }else if(viewId == R.id.bt_cancel){
            dismissSeatInfo();
            DialogUtil2.dismissDialog(context, lvdouDialog);
        }else if(viewId == R.id.bt_ok){
            // OK in the charge dialog is how submission continues to commitCOTS after
            // showLvdouDialog.
            dismissSeatInfo();
            DialogUtil2.dismissDialog(context, lvdouDialog);
            commitCOTS();
        }
    }

    final void checkChargeAndSubmit()
    {
        // Goes straight to commitCOTS when the per-passenger charge is zero or less, and asks
        // first through the charge dialog otherwise; without a seat map or travel info it does
        // nothing.
        if (seatMapList == null || seatMapList.getCheckinTravelInfo() == null)
        {
            return;
        }
        S2cCheckinTravelInfo travel = seatMapList.getCheckinTravelInfo();
        int carnum = travel.getChargeNum();
        if (carnum > 0)
        {
            showLvdouDialog(carnum, travel.getChargeDesc());
        } else
        {
            commitCOTS();
        }

    }

    private void showLvdouDialog(int chargeNum, String chargeTitle)
    {
        // The dialog is built once and reused, with title and amount refreshed on every call. The
        // amount is the charge times the passenger count, so a charge of 20 for three passengers
        // shows 60.
        if (lvdouDialog == null)
        {
            lvdouDialog = new Dialog(this, R.style.Theme_dialog);
            lvdouDialog.setContentView(R.layout.checkinfo_lvdou_dialog);
            lvdouDialog.findViewById(R.id.bt_cancel).setOnClickListener(this);
            lvdouDialog.findViewById(R.id.bt_ok).setOnClickListener(this);
        }
        TextView chargeT = (TextView) lvdouDialog.findViewById(R.id.tv_title);
        TextView chargeC = (TextView) lvdouDialog.findViewById(R.id.tv_chargeTitle);
        chargeT.setText(chargeTitle);
        chargeC.setText(seatBeans.size() * chargeNum + "旅豆可直接兑换");
        DialogUtil2.showDialog(context, lvdouDialog);
    }

    private void commitCOTS()
    {
        // Refuses to submit while any passenger lacks a seat number, listing every such name in
        // one toast. Otherwise it builds one check-in message per passenger and starts either
        // WebViewActivity with paUrl or CkiResultActivity; both receive the messages.
        C2sPaCheckIns paParam = new C2sPaCheckIns();
        C2sPaCheckInMessage[] messages = new C2sPaCheckInMessage[seatBeans.size()];
        C2sChangeSeat c2sSeatInfo = new C2sChangeSeat();
        String emptyPeople = "";
        for (int i = 0; i < seatBeans.size(); i++)
        {
            // 将未选座的人加到错误字符串
            if (TextUtils.isEmpty(seatBeans.get(i).getSeatNo()))
            {
                emptyPeople += mCheckInPersonBeans.get(i).name + " ";
            }
        }
        if (!TextUtils.isEmpty(emptyPeople))
        {
            ToastUtil.showToast(getApplicationContext(), "乘客 " + emptyPeople + "还未选择座位");
            return;
        }
        String lastSeatNo = "";
        String lastFfpNo = "";
        String lastFfpType = "";
        // c2sSeatInfo and the last* values are overwritten on each pass, so they end up holding
        // the final passenger's data; with seats 12A then 12B, the URL gets &seat=12B.
        for (int i = 0; i < seatBeans.size(); i++)
        {
            SeatBean bean = seatBeans.get(i);
            C2sPaCheckInMessage message = new C2sPaCheckInMessage();
            message.setFfpType(bean.getFfpType());
            message.setFfpNum(bean.getFfpNum());
            Logger.d("checkIn", "type" + bean.getFfpType() + "ffpnum:" + bean.getFfpNum());
            message.setTktNo(bean.getTktNo());
            message.setSelectedSeatNum(bean.getSeatNo());
            lastSeatNo = bean.getSeatNo();
            message.setCoupon(bean.getCoupon());
            message.setReservedSeatNum(bean.getReservedSeatNum());
            c2sSeatInfo.setFfpType(bean.getFfpType());
            c2sSeatInfo.setFfpNum(bean.getFfpNum());
            lastFfpType = bean.getFfpType();
            lastFfpNo = bean.getFfpNum();
            c2sSeatInfo.setTktNum(bean.getTktNo());
            c2sSeatInfo.setSelectedSeatNum(bean.getSeatNo());
            c2sSeatInfo.setCoupon(bean.getCoupon());
            messages[i] = message;
        }
        paParam.setC2sPaCheckInMessages(messages);
        Intent result = new Intent();
        if (seatMapList != null && !TextUtils.isEmpty(seatMapList.getPaUrl()))
        {
            String url = seatMapList.getPaUrl();
            StringBuilder paUrlBuilder = new StringBuilder();
            paUrlBuilder.append(url);
            // Each parameter is appended only when non-empty, so a passenger without a card adds
            // only the seat.
            if (!TextUtils.isEmpty(lastSeatNo))
            {
                paUrlBuilder.append("&seat=").append(lastSeatNo);
            }
            if (!TextUtils.isEmpty(lastFfpType))
            {
                paUrlBuilder.append("&ffpType=").append(lastFfpType);
            }
            if (!TextUtils.isEmpty(lastFfpNo))
            {
                paUrlBuilder.append("&ffpNo=").append(lastFfpNo);
            }
            url = paUrlBuilder.toString();
            Logger.d("paUrl", url);
            result.setClass(this, WebViewActivity.class);
            result.putExtra("url", url);
        } else
        {
            result.setClass(this, CkiResultActivity.class);
        }
        // resource is 1 by default; it is overwritten with 2, together with the c2sChangeSeat
        // extra, when this screen itself was opened with resource 2.
        result.putExtra("c2s", paParam);
        result.putExtra("resource", 1);
        if (getIntent().getIntExtra("resource", 0) == 2)
        {
            result.putExtra("c2sChangeSeat", c2sSeatInfo);
            result.putExtra("resource", 2);
        }
        // Registered before startActivity, so the receiver is already listening while the next
        // screen runs; onDestroy unregisters it.
        registerBroadCastReceiver();
        startActivity(result);
    }

    /** 注册值机结果广播 */
    final void registerBroadCastReceiver()
    {
        // Listens for the boarding result action given in the IntentFilter through
        // BoardingResultReceiver; the instance is kept in mBrcd so onDestroy can unregister it.
        mBrcd = new BoardingResultReceiver(this);
        IntentFilter filter = new IntentFilter("com.braranor.boardingResult");
        registerReceiver(mBrcd, filter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters only when commitCOTS has registered a receiver.
        if (mBrcd != null)
        {
            unregisterReceiver(mBrcd);
            mBrcd = null;
        }
    }

    @Override
    public void onSeatLocked(int personIndex)
    {
        // Records which passenger the reserved seat belongs to, for showSeatInfo, and shows a
        // toast with the passenger's name, when present, and the reserved seat number.
        focusedPosition = personIndex;
        StringBuilder str = new StringBuilder();
        str.append("乘客");
        if (!TextUtils.isEmpty(mCheckInPersonBeans.get(personIndex).name))
        {
            str.append(mCheckInPersonBeans.get(personIndex).name);
        }
        str.append("已预留").append(seatBeans.get(personIndex).getReservedSeatNum()).append("座位");
        ToastUtil.showToast(getApplication(), str.toString());
    }

    @Override
    public void onSeatUnavailable(int type)
    {
        // The argument is used as a passenger index into seatBeans. That passenger's seat, located
        // by the type, line and row that markSeat stored, gets the symbol "*" when its type is a
        // valid map index.
        SeatBean personSwatInfo = seatBeans.get(type);
        List<CkiSeatInfo[][]> seats = seatMapList.getSeatMapInfo();
        if (seats != null && personSwatInfo.getType() < seats.size())
        {
            CkiSeatInfo[][] seatMap = seats.get(personSwatInfo.getType());
            seatMap[personSwatInfo.getLine()][personSwatInfo.getRow()].setSeatSymbol("*");
        }
    }

    private void showSeatInfoPopup(View parent, LinearLayout ll)
    {
        // Created once from the layout of the first call; later calls reuse that popup whatever
        // layout they pass.
        if (seatInfoPopup == null)
        {
            createSeatInfoPopup(ll);
        }
        seatInfoPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        seatInfoPopup.setBackgroundDrawable(new BitmapDrawable());
        seatInfoPopup.setOutsideTouchable(true);
        seatInfoPopup.setFocusable(true);
        seatInfoPopup.setTouchable(false);
    }

    private void createSeatInfoPopup(LinearLayout l)
    {
        seatInfoPopup = new PopupWindow(l, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seatInfoPopup.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    private void dismissSeatInfo()
    {
        // Does nothing when the popup was never created or is already hidden.
        if (seatInfoPopup != null && seatInfoPopup.isShowing())
        {
            seatInfoPopup.dismiss();
        }
    }

    /** 座位被选中事件 */
    @Override
    public void onSeatSelected(CkiSeatInfo seat, boolean isCheck)
    {
        showSeatInfo(seat, isCheck);
    }

    /**
     * 座位描述
     */
    private void showSeatInfo(CkiSeatInfo seat, boolean isCheck)
    {
        // Shows the popup, then fills it. The seat remembered in selectedSeatNum gets its own icon
        // and text, and the method returns early. Other seats take their text from getSeatTypeDes
        // keyed by seat type, and an icon for type A, B, C or any other. When isCheck is set, the
        // text is replaced by a reserved-for message naming the passenger stored by onSeatLocked.
        showSeatInfoPopup(seatView, seatInfoLayout);
        TextView seatPtd = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
        TextView seatNum = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_num);
        ImageView imgView = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);
        seatNum.setText(seat.getSeatNum());
        if (selectedSeatNum != null && seat.getSeatNum().equals(selectedSeatNum))
        {
            imgView.setBackgroundResource(R.drawable.seat_last_select);
            seatPtd.setText("这是您已经完成选定的座位");
            return;
        } else
        {
            if (seatMapList != null && seatMapList.getSeatTypeDes() != null)
            {
                seatPtd.setText((CharSequence) seatMapList.getSeatTypeDes().get(seat.getSeatType()));
            }
            // equals is called on the seat type, so the seat must carry a non-null type.
            if (seat.getSeatType().equals("A"))
            {
                imgView.setBackgroundResource(R.drawable.seat_select);
            } else if (seat.getSeatType().equals("B"))
            {
                imgView.setBackgroundResource(R.drawable.seat_locked);
            } else if (seat.getSeatType().equals("C"))
            {
                imgView.setBackgroundResource(R.drawable.seat_occupy);
            } else
            {
                imgView.setBackgroundResource(R.drawable.seat_unblable);
            }
        }
        if (isCheck)
        {
            StringBuilder seatStringBuilder = new StringBuilder();
            seatStringBuilder.append("该座位为");
            if (!TextUtils.isEmpty(mCheckInPersonBeans.get(focusedPosition).name))
            {
                seatStringBuilder.append(mCheckInPersonBeans.get(focusedPosition).name);
            }
            seatStringBuilder.append("的预留座位");
            seatPtd.setText(seatStringBuilder.toString());
        }
    }

    private void showToast(String msg)
    {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected boolean onBack()
    {
        // Always consumes the back action: it asks for confirmation through ExitConfirmListener
        // when hasSelectedSeats reports progress, and finishes otherwise.
        if (hasSelectedSeats())
        {
            DialogUtil2.showDialog(this, "提示", getString(R.string.cki_exit_seat_tips),
                    getString(R.string.cki_exit_btn_ok), getString(R.string.cki_exit_btn_cancel),
                    new ExitConfirmListener(this), null);
        } else
        {
            finish();
        }
        return true;

    }

    private boolean hasSelectedSeats()
    {
        // A second passenger counts as progress on its own. With exactly one passenger, the result
        // depends on whether that passenger has a non-empty seat number; with none, it is false.
        if (seatBeans == null || seatBeans.size() == 0)
        {
            return false;
        }
        if (seatBeans.size() > 1)
        {
            return true;
        }
        for (int i = 0; i < seatBeans.size(); i++)
        {
            if (!TextUtils.isEmpty(seatBeans.get(i).getSeatNo()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPassengerClick(int position)
    {
        // Points the seat view at the tapped passenger and refreshes the label and card, but
        // leaves currentSelection unchanged.
        seatView.setCurrentPersionIndex(position);
        if (seatBeans != null && seatBeans.size() > 0)
        {
            SeatBean bean = seatBeans.get(position);
            setPassengerLabel(position + 1 + " " + mCheckInPersonBeans.get(position).name, bean.getSeatNo());
            showFfpInfo(bean.getFfpType(), bean.getFfpNum());
        }
    }

    @Override
    public void onAddPassengerRequest()
    {
        // The chosen passenger comes back as request 99 in onActivityResult.
        Intent intent = new Intent(this, CheckinfoCommonlyUsedContact.class);
        intent.putExtra("isGetPassenter", false);
        startActivityForResult(intent, 99);
    }

    @Override
    public void onPassengerRemoved(int position)
    {
        // mCheckInPersonBeans still holds the removed passenger until the end, while seatBeans is
        // indexed as the list after removal. So the name for index i at or past position is read
        // from i + 1; removing position 1 of three passengers reads names 0 and 2. The first
        // remaining passenger with no reservation and a null seat number is selected.
        boolean isSet = false;
        seatView.removePersonSeat(position);
        int start = mCheckInPersonBeans.size() - 2;
        for (int i = 0; i < mCheckInPersonBeans.size() - 1; i++)
        {
            if (TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum()))
            {
                if (seatBeans.get(i).getSeatNo() == null)
                {
                    seatView.setCurrentPersionIndex(i);
                    passengerAdapter.setSelectedIndex(i);
                    passengerList.a(i);
                    setPassengerLabel(i + 1 + " " + mCheckInPersonBeans.get(i < position ? i : i + 1).name, seatBeans.get(i).getSeatNo());
                    showFfpInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                    currentSelection = i;
                    isSet = true;
                    break;
                }
                start = i;
            }
        }
        // When no passenger qualified, start selects the last unreserved passenger that already
        // has a seat, or by default the last remaining index, which is the size minus 2.
        if (isSet == false)
        {
            seatView.setCurrentPersionIndex(start);
            passengerAdapter.setSelectedIndex(start);
            passengerList.a(start);
            currentSelection = start;
            setPassengerLabel(currentSelection + 1 + " " + mCheckInPersonBeans.get(currentSelection < position ? currentSelection : currentSelection + 1).name,
                    seatBeans.get(currentSelection).getSeatNo());
            showFfpInfo(seatBeans.get(start).getFfpType(), seatBeans.get(start).getFfpNum());
        }
        mCheckInPersonBeans.remove(position);
        passengerAdapter.notifyDataSetChanged();
    }

}
