/*
 * Shows a live seat map for one flight and lets the user choose seats for one or more passengers
 * before starting check-in. Flight details come from a parsed template parameter when one exists,
 * otherwise from intent extras; loadSeatMap sends them to the server, and applySeatMap draws the
 * returned cabin grids and marks any seat a passenger already holds. Passenger names in
 * checkInPersons and seats in seatBeans are parallel lists by position, and the seat view holds
 * the same seatBeans list. Tapping the title-bar action opens a confirm window, an optional charge
 * dialog follows, and submitCheckIn launches either a web page or the result screen. A broadcast
 * receiver registered just before that launch finishes this screen with RESULT_OK.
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
import com.braranor.android.lib.common.c2s.C2sFlightBean;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.log.SystemLog;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.PassengerNavigateAdapter;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInServiceRecommendParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapData;
import com.norsabex.android.msky.checkin.boarding.view.CkiSeatView;
import com.norsabex.android.msky.checkin.checkin.ConfirmPopWin;
import com.norsabex.android.msky.checkin.checkin.FFCCardListActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views, the listener for the passenger strip adapter and
 * the listener for the seat view, so most user actions arrive through the callbacks below and act
 * on the shared passenger and seat lists.
 */
public class CkiLiveSeatMap extends AbstractActivity implements View.OnClickListener,
        PassengerNavigateAdapter.OnPassengerActionListener, CkiSeatView.OnSeatViewListener {

    private CommonTitleBar titleBar;

    /**
     * Shows the focused passenger's card type and number joined together; updateCardInfo switches
     * it with addCardImage so only one of the two is visible.
     */
    private TextView cckTextView;
    private RelativeLayout cckLayout;
    private Context context;
    private S2cSeatMapData seatMapData;
    /**
     * Index of the cabin grid currently drawn: 0 for the first entry of the seat map list and 1
     * for the second. Only the up and down buttons change it.
     */
    private int seatMapIndex;
    private TextView nameView, rightTitleView;
    private Button upButton, downButton;
    /**
     * Created once in initViews and handed to the seat view, so both sides read and change the
     * same list; reassigning the field would split them. Position i matches checkInPersons
     * position i.
     */
    private List<SeatBean> seatBeans;
    /**
     * Passenger names shown in the horizontal strip; the adapter is built on this same list
     * instance, so changes need a notify call or a focus change to appear.
     */
    private List<CheckInPersonBean> checkInPersons = new ArrayList<CheckInPersonBean>();
    private PopupWindow popupWindow;
    private LinearLayout seatInfoLayout;
    private CkiSeatView seatView;
    private S2cCheckInTravelInfo travelInfo;
    private ImageView addCardImage;
    /**
     * Seat number the passenger already holds on the resource 2 path. It is highlighted on the map
     * and gets its own icon and text in the seat info panel.
     */
    private String selectedSeatNum;
    /**
     * Position of the passenger the seat view is currently assigning to; onPersonRemoved compares
     * it with the removed position to decide where focus moves.
     */
    private int currentPassengerIndex = 0;
    /**
     * Filled by loadCkiIndex and passed to ConfirmPopWin; it stays null if the user confirms
     * before that request returns.
     */
    private S2cCkiIndex ckiIndex;
    private ConfirmPopWin confirmPopWin;
    /**
     * Built lazily on the first showChargeDialog call and reused afterwards; its two buttons route
     * back to onClick.
     */
    private Dialog lvdouDialog;
    private RecyclerView passengerView;
    private PassengerNavigateAdapter passengerAdapter;
    private CheckInServiceRecommendParameter recommendParameter;
    /**
     * Set by onPersonSelected and read by updateSeatInfoPanel to name the passenger who reserved
     * the tapped seat.
     */
    private int focusedIndex = 0;
    /**
     * -1 means no template parameter set it, so loadSeatMap falls back to the intent's resource
     * extra.
     */
    private int resource = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_select_seats_layout);
        context = this;

        // initViews has to run first, because loadSeatMap writes to the title bar, passenger
        // adapter and passenger strip that it creates.
        initViews();
        // The seat map and the check-in index are requested in parallel; if either request fails,
        // the activity finishes.
        loadSeatMap();
        loadCkiIndex();
    }

    /**
     * Reads the inherited jsonStr; when it parses into a recommend parameter, this builds
     * travelInfo from it and records its resource value. With empty input nothing is set. With
     * malformed JSON the exception is only printed and travelInfo stays null, so loadSeatMap falls
     * back to intent extras.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                recommendParameter = new GsonBuilder().create().fromJson(jsonStr, CheckInServiceRecommendParameter.class);
                if (recommendParameter != null) {
                    travelInfo = new S2cCheckInTravelInfo();
                    resource = recommendParameter.getResource();
                    travelInfo.setFlightDate(recommendParameter.getFlightDate());
                    travelInfo.setFltno(recommendParameter.getFlightNo());
                    travelInfo.setCoupon(recommendParameter.getCoupon());
                    travelInfo.setDeptCode(recommendParameter.getDeptCode());
                    travelInfo.setDestCode(recommendParameter.getDestCode());
                    travelInfo.setHostAirline(recommendParameter.getHostAirline());
                    travelInfo.setTktNo(recommendParameter.getTktNo());
                    // std is assigned straight to the field because no setter is used for it here.
                    travelInfo.std = recommendParameter.getStd();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests with an empty anonymous parameter object; the only result kept is the response
     * itself, stored in ckiIndex.
     */
    private void loadCkiIndex() {
        UmeHttp.defaultRequest().pid("1400001").data(new C2sParamInf() {}).request(new RequestCallback<S2cCkiIndex>(this) {
            @Override
            public void onRequestSuccess(S2cCkiIndex s2cCkiIndex, boolean isCache) {
                handleIndex(s2cCkiIndex, isCache);
            }

            // The cache flag is ignored, so a cached response replaces ckiIndex the same way as a
            // fresh one.
            void handleIndex(S2cCkiIndex s2cCkiIndex, boolean isCache) {
                ckiIndex = s2cCkiIndex;
            }

            @Override
            public void onRequestError(int code, String errMsg) {
                // A failed index request closes the screen even when the seat map loaded.
                finish();
            }
        });
    }

    /**
     * With a seat number the label reads as plain text, for example ("1 NAME", "12A") gives "1
     * NAME 12A". Without one, the name is drawn grey and followed by an orange not-checked-in
     * marker built with Html.fromHtml.
     */
    private void setPassengerLabel(String name, String seatNum) {
        if(!TextUtils.isEmpty(seatNum)) {
            nameView.setText(name + " " + seatNum);
        }else {
            nameView.setText(Html.fromHtml("<font color='#5e5e5e'>" + name + "</font>" + "<font color='#fc6120'> 未值机</font>"));
        }
    }

    /**
     * Chooses one of three entry paths: travel info from the template or intent, a C2sChangeSeat
     * extra together with resource 2, or neither, in which case nothing is requested and the map
     * stays empty. The first two fill c2sFlightBean and a single placeholder passenger before the
     * seat map request is sent.
     */
    private void loadSeatMap() {
        C2sFlightBean c2sFlightBean = new C2sFlightBean();
        C2sChangeSeat c2sChangeSeat = (C2sChangeSeat) getIntent().getSerializableExtra("c2sSeatInfo");
        //判断有没有航班信息,直接选座入口没有航班信息功能
        if (travelInfo == null) {
            travelInfo = (S2cCheckInTravelInfo) getIntent().getSerializableExtra("CheckInTravelInfo");

        }
        if (travelInfo != null) {
            // The title is set from the flight number before any server data arrives.
            titleBar.setTitle(travelInfo.getFltno() + "实时座位图");
            if (TextUtils.isEmpty(travelInfo.getPassengerName())) {
                //常用旅客列表进来 没有该旅客的名字信息 所以需要从缓存中拿
                travelInfo.setPassengerName(UmeSystem.userInfo.getPrealname());
            }

            // 把该乘机人加入到最下面的人数列表
            CheckInPersonBean checkInPerson = new CheckInPersonBean();
            // Adds the one starting passenger and gives that passenger focus, so position 0 exists
            // in checkInPersons before the seat view reports any seat for it.
            checkInPerson.name = travelInfo.getPassengerName();
            checkInPersons.add(checkInPerson);
            passengerAdapter.setFocusedPosition(0);
            passengerView.scrollToPosition(0);
            setPassengerLabel("1 " + checkInPerson.name, "");
            c2sFlightBean.setTktNo(travelInfo.getTktNo());
            c2sFlightBean.setDeptCode(travelInfo.getDeptCode());
            c2sFlightBean.setDestCode(travelInfo.getDestCode());
            c2sFlightBean.setFlightDate(travelInfo.getFlightDate());
            c2sFlightBean.setFltno(travelInfo.getFltno());
            c2sFlightBean.setCoupon(travelInfo.getCoupon());
            // A resource from the template parameter takes priority; otherwise the intent extra is
            // used, with 0 as its default.
            if (resource != -1) {
                c2sFlightBean.setResource(resource);
            } else {
                c2sFlightBean.setResource(getIntent().getIntExtra("resource", 0));
            }
            StringBuffer sb = new StringBuffer();
            sb.append(travelInfo.getFltno()).append("  ").append(travelInfo.getFlightDate()).append("  ");
            if (!TextUtils.isEmpty(travelInfo.getPtdTime())) {
                sb.append(travelInfo.getPtdTime());
            }
            // Only this path lets the user add more passengers from the strip.
            passengerAdapter.setShowAddButton(true);

        } else if (c2sChangeSeat != null && getIntent().getIntExtra("resource", 0) == 2) {
            //候补选座 到实时座位图里面来

            titleBar.setTitle(c2sChangeSeat.getFlightNo() + "实时座位图");
            // Ticket, coupon and route come from the C2sChangeSeat extra instead of travel info.
            c2sFlightBean.setTktNo(c2sChangeSeat.getTktNum());
            c2sFlightBean.setCoupon(c2sChangeSeat.getCoupon());
            c2sFlightBean.setDeptCode(c2sChangeSeat.getDeptCode());
            c2sFlightBean.setDestCode(c2sChangeSeat.getDestCode());
            c2sFlightBean.setFltno(c2sChangeSeat.getFlightNo());
            c2sFlightBean.setFlightDate(c2sChangeSeat.getFlightDate());
            // Kept so applySeatMap can highlight this seat and updateSeatInfoPanel can recognise
            // it.
            selectedSeatNum = c2sChangeSeat.getSelectedSeatNum();
            c2sFlightBean.setResource(getIntent().getIntExtra("resource", 0));
            StringBuffer sb = new StringBuffer();
            sb.append(c2sChangeSeat.getFlightNo()).append("  ").append(c2sChangeSeat
                    .getFlightDate()).append("  ");
            CheckInPersonBean checkInPerson = new CheckInPersonBean();
            checkInPerson.name = c2sChangeSeat.getPassengerName();
            checkInPersons.add(checkInPerson);
            passengerAdapter.setFocusedPosition(0);
            passengerView.scrollToPosition(0);
            // The label shows the seat already held, so this passenger does not appear as not
            // checked in.
            setPassengerLabel("1 " + checkInPerson.name, selectedSeatNum);
            // The add button is hidden here, so this path always stays at one passenger.
            passengerAdapter.setShowAddButton(false);
        } else {
            return;//没有航班信息无法进行选座,不请求服务器
        }
        // Sends the flight bean; a successful response is stored in seatMapData and drawn, and a
        // transport error finishes the activity.
        UmeHttp.defaultRequest().pid("1400015").data(c2sFlightBean).request(new RequestCallback<S2cSeatMapData>(this) {

            @Override
            public void onRequestSuccess(S2cSeatMapData s2cSeatMapData, boolean isCache) {
                handleSeatMap(s2cSeatMapData, isCache);
            }

            void handleSeatMap(S2cSeatMapData s2cSeatMapData, boolean isCache) {
                seatMapData = s2cSeatMapData;

                // A null response leaves the screen unchanged. errCode 0 counts as success; any
                // other code shows the server message in an error dialog, and the map is not
                // drawn.
                if (seatMapData != null) {
                    if (seatMapData.getErrCode() == 0) {

                        // The tip dialog does not block drawing: applySeatMap runs straight after
                        // it is shown, and the button only closes it.
                        if(seatMapData.isConcealReservedSeatTip()) {
                            DialogUtil.showMaterialDialog(context, null, seatMapData.getReservedSeatTip(), null, "我知道了", null, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        applySeatMap();
                    } else {
                        showErrorMessage(seatMapData.getErrMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String errMsg) {
                finish();
            }
        });

    }

    /**
     * Shown when the server disallows manual seat choice. Cancel only closes the dialog. OK
     * submits every passenger with the reserved seat number it already carries, then launches the
     * same follow-up screens as submitCheckIn. reason replaces the default text when it is not
     * empty.
     */
    private void showSeatTipDialog(String reason) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_layout_new);
        Button noBtn = (Button) dialog.findViewById(R.id.bt_cancel);
        noBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                DialogUtil.dismissDialog(context, dialog);
            }
        });
        Button okBtn = (Button) dialog.findViewById(R.id.bt_ok);
        okBtn.setText("确定");
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog(context, dialog);
                // These three values and c2sChangeSeat are overwritten on each pass of the loop,
                // so they end up with the last passenger's data. With two passengers, the URL
                // carries the second passenger's seat.
                String ffpType = "", ffpNo = "", reservedSeatNum = "";
                C2sPaCheckIns c2s = new C2sPaCheckIns();
                // The array has one slot per seat bean, and slot i is filled from position i.
                C2sPaCheckInMessage[] c2sPaCheckInMessages = new C2sPaCheckInMessage[seatBeans
                        .size()];
                C2sChangeSeat c2sChangeSeat = new C2sChangeSeat();
                for (int i = 0; i < seatBeans.size(); i++) {
                    SeatBean seatBean = seatBeans.get(i);
                    C2sPaCheckInMessage c2sPaCheckInMessage = new C2sPaCheckInMessage();
                    c2sPaCheckInMessage.setFfpType(seatBean.getFfpType());
                    c2sPaCheckInMessage.setFfpNum(seatBean.getFfpNum());
                    c2sPaCheckInMessage.setTktNo(seatBean.getTktNo());
                    c2sPaCheckInMessage.setCoupon(seatBean.getCoupon());
                    c2sPaCheckInMessage.setReservedSeatNum(seatBean.getReservedSeatNum());
                    reservedSeatNum = seatBean.getReservedSeatNum();
                    c2sPaCheckInMessages[i] = c2sPaCheckInMessage;
                    c2sChangeSeat.setFfpType(seatBean.getFfpType());
                    c2sChangeSeat.setFfpNum(seatBean.getFfpNum());
                    ffpType = seatBean.getFfpType();
                    ffpNo = seatBean.getFfpNum();
                    c2sChangeSeat.setTktNum(seatBean.getTktNo());
                    c2sChangeSeat.setCoupon(seatBean.getCoupon());
                    c2sChangeSeat.setSelectedSeatNum(seatBean.getReservedSeatNum());
                }
                c2s.setC2sPaCheckInMessages(c2sPaCheckInMessages);
                Intent intent = new Intent();
                // A non-empty paUrl from the server sends the user to the web view with query
                // parameters appended. For example, seat "12A" with no card gives paUrl followed
                // by "&seat=12A". Without a paUrl, the native result screen is opened instead.
                if (seatMapData != null && !TextUtils.isEmpty(seatMapData.getPaUrl())) {
                    String paUrl = seatMapData.getPaUrl();
                    StringBuffer params = new StringBuffer();
                    params.append(paUrl);
                    if (!TextUtils.isEmpty(reservedSeatNum)) {
                        params.append("&seat=").append(reservedSeatNum);
                    }
                    if (!TextUtils.isEmpty(ffpType)) {
                        params.append("&ffpType=").append(ffpType);
                    }
                    if (!TextUtils.isEmpty(ffpNo)) {
                        params.append("&ffpNo=").append(ffpNo);
                    }
                    paUrl = params.toString();
                    SystemLog.debug("paUrl", paUrl);
                    intent.setClass(CkiLiveSeatMap.this, WebViewActivity.class);
                    intent.putExtra("url", paUrl);
                } else {
                    intent.setClass(CkiLiveSeatMap.this, CkiResultActivity.class);
                }
                intent.putExtra("c2s", c2s);
                // resource 1 is the default; when this screen was opened with resource 2, that
                // value replaces it and the change-seat data is added.
                intent.putExtra("resource", 1);
                if (getIntent().getIntExtra("resource", 0) == 2) {
                    intent.putExtra("resource", 2);
                    intent.putExtra("c2sChangeSeat", c2sChangeSeat);
                }
                // The receiver is registered before the next screen starts, so a result broadcast
                // sent from it can close this activity.
                registerResultReceiver();
                startActivity(intent);
            }
        });

        TextView textView = (TextView) dialog.findViewById(R.id.tv_1);
        if (!TextUtils.isEmpty(reason)) {
            textView.setText(reason);
        } else {
            // Fallback message used when the server gives no reason.
            textView.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");
        }
        DialogUtil.showDialog(context, dialog);
    }

    /**
     * Draws the first cabin grid and enables seat picking when the server returned at least one
     * grid. It then replaces the placeholder passenger with the server's passenger info, marks
     * that passenger's seat, and last shows the no-choice dialog when manual choice is off. Any
     * exception, including get(0) on an empty list, is printed and stops the remaining steps.
     */
    protected void applySeatMap() {
        if (seatMapData != null) {
            try {
                List seatsMaps = seatMapData.getSeatMapInfo();
                if (seatsMaps != null && seatsMaps.get(0) != null) {
                    /* 选座和候补 选座都没有常用旅客入口 ，所以得把常用旅客的入口去掉 */
                    if (getIntent().getIntExtra("resource", 0) != 2) {
                        // The add-card image only reacts to taps when resource is not 2.
                        addCardImage.setOnClickListener(this);
                    }
                    // The done action in the title bar appears only once a grid is available.
                    rightTitleView.setVisibility(View.VISIBLE);
                    // A second grid turns on the cabin toggle buttons; without one, those buttons
                    // are never looked up.
                    if (seatsMaps.size() > 1 && seatsMaps.get(1) != null) {
                        findViewById(R.id.ll_ud).setVisibility(View.VISIBLE);
                        initUpDownButtons();
                    }
                    //Object[][]二位数组
                    seatView.setSeats((CkiSeatInfo[][]) seatsMaps.get(0));

                    // Highlights the seat the passenger already holds on the resource 2 path.
                    if (!TextUtils.isEmpty(selectedSeatNum)) {
                        seatView.setSelectedSeatNum(selectedSeatNum);
                    }
                    seatView.setEnable(true);
                }
                //加上值机后被选择座
                if (seatMapData.getPassengerInfo() != null) {
                    // Converts the server passenger info into the seat bean that will be handed to
                    // the seat view.
                    SeatBean seatBean = toSeatBean(seatMapData.getPassengerInfo());
                    // A server-supplied name replaces the placeholder entry, so the strip still
                    // holds exactly one passenger at position 0.
                    if (!TextUtils.isEmpty(seatMapData.getPassengerInfo().getPassengerName())) {
                        checkInPersons.clear();
                        CheckInPersonBean checkInPerson = new CheckInPersonBean();
                        checkInPerson.name = seatMapData.getPassengerInfo().getPassengerName();
                        checkInPersons.add(checkInPerson);
                        passengerAdapter.setFocusedPosition(0);
                        passengerView.scrollToPosition(0);
                        setPassengerLabel("1 " + checkInPerson.name, seatMapData.getPassengerInfo().getPaSeatNum());
                    }
                    //设置常旅信息
                    updateCardInfo(seatMapData.getPassengerInfo().getFfpType(), seatMapData.getPassengerInfo().getFfpNum());
                    // The leading U is removed before the seat number is looked up on the map; for
                    // example "U12A" becomes "12A".
                    if (!TextUtils.isEmpty(seatBean.getReservedSeatNum())) {
                        // 若衔接值机返回的座位带了“U”标示 ,去掉U,因为A U这样的座位号前端不认识，得转成A这样的
                        if (seatBean.getReservedSeatNum().charAt(0) == 'U'
                                || seatBean.getReservedSeatNum().charAt(0) == 'u') {
                            seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
                        }
                        // Records where the seat sits in the grid and marks it there.
                        markSeatOnMap(seatBean.getReservedSeatNum(), seatBean);
                        // -- 添加座位信息到座位对象 对于已经选座成功的也需要显示
                        seatBean.setSeatNo(seatBean.getReservedSeatNum());
                        //给人数添加上座位信息
                        setPassengerLabel("1 " + checkInPersons.get(0).name, seatBean.getSeatNo());
                    }

                    // Added even when the passenger has no reserved seat, so position 0 always
                    // gets a seat bean alongside the passenger name.
                    seatView.addSeat(seatBean);//画图座位
                }
                //得在最后判断
                if (seatMapData.getIsAllowedChooseSeat() == 0) {
                    // Runs after the passenger's seat bean is handed to the seat view, so the OK
                    // handler in the dialog builds its request from the seat state set up above.
                    showSeatTipDialog(seatMapData.getReasonOfNotAllowedChoose());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies ticket, coupon, card type, card number and reserved seat. seatNo is left unset, so
     * the passenger counts as unseated until the caller or the seat view fills it.
     */
    private SeatBean toSeatBean(S2cPassengerInfo passengerInfo) {
        SeatBean seatBean = new SeatBean();
        seatBean.setCoupon(passengerInfo.getCoupon());
        seatBean.setFfpNum(passengerInfo.getFfpNum());
        seatBean.setFfpType(passengerInfo.getFfpType());
        seatBean.setReservedSeatNum(passengerInfo.getReservedSeatNum());
        seatBean.setTktNo(passengerInfo.getTktNum());
        return seatBean;
    }

    /**
     * Looks up the views and wires their listeners, and links seatBeans and checkInPersons to the
     * seat view and the passenger strip. Everything that applySeatMap and the callbacks use later
     * is created here.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTitleView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("实时座位图");
        titleBar.setRightText("完成");

        // Tapping the right title text opens the confirm window through onClick.
        rightTitleView.setOnClickListener(this);
        cckTextView = (TextView) findViewById(R.id.cck);
        nameView = (TextView) findViewById(R.id.name);
        // On the resource 2 path the card text does not react to taps, so no card can be picked
        // there.
        if (getIntent().getIntExtra("resource", 0) != 2) {
            cckTextView.setOnClickListener(this);
        }
        addCardImage = (ImageView) findViewById(R.id.iv_add_ckk);

        seatView = (CkiSeatView) findViewById(R.id.sv);
        seatView.setOnSeatViewListener(this);

        seatBeans = new ArrayList<SeatBean>();
        // The seat view keeps this same list, which is why later code can read seats it added or
        // removed.
        seatView.setPersonSeats(seatBeans);

        // Inflated without a parent so it can serve as the popup content for seat details.
        seatInfoLayout = (LinearLayout) LinearLayout
                .inflate(this, R.layout.current_seat_info, null);
        // Also registered with onClick, but no branch there matches this layout's id, so tapping
        // it does nothing.
        seatInfoLayout.setOnClickListener(this);

        cckLayout = (RelativeLayout) findViewById(R.id.rl_cck);

        cckLayout.setOnClickListener(this);

        passengerView = (RecyclerView) findViewById(R.id.person_view);
        passengerAdapter = new PassengerNavigateAdapter(checkInPersons, this, this);
        // A horizontal strip, one item per passenger in checkInPersons.
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        passengerView.setLayoutManager(layoutManager);
        passengerView.setAdapter(passengerAdapter);
    }

    /**
     * Called only when a second cabin grid exists, so upButton and downButton stay null otherwise.
     */
    private void initUpDownButtons() {
        upButton = (Button) findViewById(R.id.bt_up);
        upButton.setOnClickListener(this);
        downButton = (Button) findViewById(R.id.bt_down);

        downButton.setOnClickListener(this);
    }

    /**
     * Handles the results of the add-passenger screen (request 99) and the card list screen
     * (request 199). Cancelled results are ignored. After either case the strip scrolls to its
     * last passenger.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // data is read without a null check, so a RESULT_OK without an intent would throw
                // here.
                case 99:    //添加联系人
                    boolean flag = false;
                    S2cPassengerInfo s2cPassengerInfo = (S2cPassengerInfo) data
                            .getSerializableExtra("people");
                    String tktNo = s2cPassengerInfo.getTktNum();
                    String coupon = s2cPassengerInfo.getCoupon();
                    // A passenger is a duplicate when an existing seat bean has the same ticket
                    // number and coupon; in that case nothing is added and the early return also
                    // skips the final scroll.
                    for (SeatBean seatBean : seatBeans) {
                        if (seatBean.getTktNo().equals(tktNo)
                                && seatBean.getCoupon().equals(coupon)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        return;
                    }
                    CheckInPersonBean person = new CheckInPersonBean();
                    person.name = s2cPassengerInfo.getPassengerName();
                    // The name is added first and the seat bean after it, so both lists grow by
                    // one at the same position.
                    checkInPersons.add(person);
                    passengerAdapter.notifyDataSetChanged();
                    SeatBean seatBean = toSeatBean(s2cPassengerInfo);
                    // Same U-prefix handling as applySeatMap, for example "u3C" becomes "3C",
                    // before the seat is marked on the map.
                    if (!TextUtils.isEmpty(seatBean.getReservedSeatNum())) {
                        // 若衔接值机返回的座位带了“U”标示 ,去掉U,因为A U这样的座位号前端不认识，得转成A这样的
                        if (seatBean.getReservedSeatNum().charAt(0) == 'U'
                                || seatBean.getReservedSeatNum().charAt(0) == 'u') {
                            seatBean.setReservedSeatNum(seatBean.getReservedSeatNum().substring(1));
                        }
                        markSeatOnMap(seatBean.getReservedSeatNum(), seatBean);
                        // -- 添加座位信息到座位对象 对于已经选座成功的也需要显示
                        seatBean.setSeatNo(seatBean.getReservedSeatNum());
                    }
                    seatView.addSeat(seatBean);
                    seatView.setIsOpen(false);
                    // Moves focus to the first passenger still lacking a seat; if every passenger
                    // has one, focus stays where it was.
                    focusFirstUnseatedPassenger();
                    break;
                // Stores the chosen card on the seat bean at the position of the focused passenger
                // in the strip; if no passenger is focused, only the displayed card changes.
                case 199: //常用（常旅）
                    String cardNumber = data.getStringExtra("cardNo");
                    String cardType = data.getStringExtra("cardType");
                    updateCardInfo(cardType, cardNumber);
                    for (int i = 0; i < checkInPersons.size(); i++) {
                        CheckInPersonBean checkInPerson = checkInPersons.get(i);
                        if (checkInPerson.isFocused) {
                            SeatBean focusedSeatBean = seatBeans.get(i);
                            focusedSeatBean.setFfpNum(cardNumber);
                            focusedSeatBean.setFfpType(cardType);
                            break;
                        }
                    }
                    break;
            }
            passengerView.scrollToPosition(checkInPersons.size() - 1);
        }
    }

    /**
     * Looks for the first position whose seat bean has neither a chosen nor a reserved seat
     * number, and points the seat view, strip, label, card display and currentPassengerIndex at
     * it. Any exception, for example from lists that have drifted apart, is printed and ignored.
     */
    private void focusFirstUnseatedPassenger() {
        try {
            if (seatBeans != null) {
                for (int i = 0; i < seatBeans.size(); i++) {
                    if (TextUtils.isEmpty(seatBeans.get(i).getSeatNo()) && TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())) {
                        seatView.setCurrentPersionIndex(i);
                        passengerAdapter.setFocusedPosition(i);
                        passengerView.scrollToPosition(i);
                        setPassengerLabel((i + 1) + " " + checkInPersons.get(i).name, seatBeans.get(i).getSeatNo());
                        updateCardInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                        currentPassengerIndex = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the type or the number is missing, the card text is hidden and the add image is shown,
     * except on the resource 2 path where both are hidden. Otherwise the text shows type then
     * number, for example "X" and "123" give "X123".
     */
    private void updateCardInfo(String cardType, String cardNumber) {

        if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(cardType)) {
            cckTextView.setVisibility(View.GONE);
            /* 刚进去得根据来源判断 */
            if (getIntent().getIntExtra("resource", 0) != 2) {
                addCardImage.setVisibility(View.VISIBLE);
            } else {
                addCardImage.setVisibility(View.GONE);
            }
        } else {
            cckTextView.setVisibility(View.VISIBLE);
            addCardImage.setVisibility(View.GONE);
            cckTextView.setText(cardType + cardNumber);
        }
    }

    private void markSeatOnMap(String reservedSeatNum, SeatBean seatBean) {
        String column = reservedSeatNum.substring(0, reservedSeatNum.length() - 1);
        String row = reservedSeatNum.substring(reservedSeatNum.length() - 1,
                reservedSeatNum.length());

        List raw = seatMapData.getSeatMapInfo();
        int foundLine = 0;
        int foundRow = 0;
        for (int i = 0; i < raw.size(); i++) {
            CkiSeatInfo[][] seats = (CkiSeatInfo[][]) raw.get(i);
            // Line and row are reset for every cabin and restored after the loop from the last
            // matching cabin, whose index is stored as the type.
            seatBean.setLine(0);
            seatBean.setRow(0);
            for (int line = 1; line < seats.length; line++) {
                if (seats[line][0].getSeatNum().equals(column)) {
                    seatBean.setLine(line);
                    break;
                }
            }
            if (seatBean.getLine() != 0) {
                for (int r = 1; r < seats[0].length; r++) {
                    if (seats[0][r].getSeatNum().equals(row)) {
                        seatBean.setRow(r);
                        break;
                    }
                }
            }
            // A seat missing from this grid leaves the bean's line and row at 0 for this pass, and
            // its type is not changed.
            if (seatBean.getLine() == 0 || seatBean.getRow() == 0) {
                continue;
            }
            seats[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("$");
            // -- 所属航舱
            seatBean.setType(i);
            foundLine = seatBean.getLine();
            foundRow = seatBean.getRow();

        }
        seatBean.setLine(foundLine);
        seatBean.setRow(foundRow);
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public void onPullDown() {

    }

    /**
     * Called by the seat view once the passenger at this position has a seat. It refreshes the
     * label and card for that passenger, then moves focus forward to the next passenger with no
     * reserved and no chosen seat. When the last passenger was just seated the search restarts at
     * 0; for three passengers seated at position 2, positions 0 and 1 are checked. If none
     * qualifies, focus does not move.
     */
    @Override
    public void onPersonAdded(int currentPersonSeatIndex) {

        SeatBean seatBean = seatBeans.get(currentPersonSeatIndex);
        setPassengerLabel((currentPersonSeatIndex + 1) + " " + checkInPersons
                .get(currentPersonSeatIndex).name, seatBeans.get(currentPersonSeatIndex)
                .getSeatNo());
        updateCardInfo(seatBean.getFfpType(), seatBean.getFfpNum());

        if (currentPersonSeatIndex == (checkInPersons.size() - 1)) {
            currentPersonSeatIndex = 0;
        }
        // -- 选择下一个（逻辑为：在当前位置上寻找可选的。注：下机不可选，已选不可选）
        for (int i = currentPersonSeatIndex; i < checkInPersons.size(); i++) {
            if (TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())
                    && seatBeans.get(i).getSeatNo() == null) {
                seatView.setCurrentPersionIndex(i);
                passengerAdapter.setFocusedPosition(i);
                passengerView.scrollToPosition(i);
                setPassengerLabel((i + 1) + " " + checkInPersons
                        .get(i).name, seatBeans.get(i)
                        .getSeatNo());
                updateCardInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                currentPassengerIndex = i;
                break;
            }
        }
    }

    /**
     * Opens the seat detail popup, then fills in its number, icon and text. The seat the passenger
     * already holds gets its own icon and fixed text. Any other seat takes its text from the
     * server's description map, keyed by the seat type letter, and one of four icons: one each for
     * A, B and C, and a fallback for any other letter.
     */
    private void updateSeatInfoPanel(CkiSeatInfo seat, boolean noSelect) {
        showPopupWindow(seatView, seatInfoLayout);
        TextView seatTipTextView = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
        TextView seatNumberTextView = (TextView) seatInfoLayout
                .findViewById(R.id.tv_seat_num);
        ImageView icon = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);
        seatNumberTextView.setText(seat.getSeatNum());
        if (selectedSeatNum != null && seat.getSeatNum().equals(selectedSeatNum)) {
            icon.setBackgroundResource(R.drawable.seat_last_select);
            seatTipTextView.setText("这是您已经完成选定的座位");
        } else {
            if (seatMapData != null && seatMapData.getSeatTypeDes() != null) {
                seatTipTextView.setText((CharSequence) seatMapData.getSeatTypeDes().get(seat.getSeatType()));
            }
            if (seat.getSeatType().equals("A")) {
                icon.setBackgroundResource(R.drawable.seat_select);
            } else if (seat.getSeatType().equals("B")) {
                icon.setBackgroundResource(R.drawable.seat_locked);
            } else if (seat.getSeatType().equals("C")) {
                icon.setBackgroundResource(R.drawable.seat_occupy);
            } else {
                icon.setBackgroundResource(R.drawable.seat_unblable);
            }
            // noSelect replaces the description with a message saying the seat is reserved for the
            // passenger at focusedIndex.
            if (noSelect) {
                StringBuffer sb = new StringBuffer();
                sb.append("该座位为");
                if (!TextUtils.isEmpty(checkInPersons.get(focusedIndex).name)) {
                    sb.append(checkInPersons.get(focusedIndex).name);
                }
                sb.append("的预留座位");
                seatTipTextView.setText(sb.toString());
            }
        }
    }

    /**
     * Called after the seat view clears the seat at this position. When focus was at or before
     * that position, focus goes to the first passenger from there on whose seatNo is null, which
     * includes the cleared one. For example, with focus 0 and position 2 cleared, focus moves to
     * 2. When focus was after it, focus jumps back to the cleared position, so focus 3 and a
     * cleared position 1 give focus 1.
     */
    @Override
    public void onPersonRemoved(int currentPersonSeatIndex) {

        dismissPopupWindow();
        if (currentPassengerIndex <= currentPersonSeatIndex) {
            for (int i = currentPersonSeatIndex; i < checkInPersons.size(); i++) {
                if (seatBeans.get(i).getSeatNo() == null) {
                    seatView.setCurrentPersionIndex(i);
                    passengerAdapter.setFocusedPosition(i);
                    passengerView.scrollToPosition(i);
                    setPassengerLabel((i + 1) + " " + checkInPersons
                            .get(i).name, seatBeans.get(i)
                            .getSeatNo());
                    updateCardInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                    currentPassengerIndex = i;
                    break;
                }
            }
        } else {
            seatView.setCurrentPersionIndex(currentPersonSeatIndex);
            passengerAdapter.setFocusedPosition(currentPersonSeatIndex);
            passengerView.scrollToPosition(currentPersonSeatIndex);
            currentPassengerIndex = currentPersonSeatIndex;
            setPassengerLabel((currentPersonSeatIndex + 1) + " " + checkInPersons
                    .get(currentPersonSeatIndex).name, seatBeans.get(currentPersonSeatIndex)
                    .getSeatNo());
            updateCardInfo(seatBeans.get(currentPersonSeatIndex).getFfpType(), seatBeans.get(currentPersonSeatIndex).getFfpNum());

        }

    }

    /**
     * Dispatches by view id: the done action, the two cabin toggles, the card entry points, and
     * the two buttons of the charge dialog.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.titlebar_tv_right) {
            dismissPopupWindow();
            // Copies each passenger's name onto the seat bean at the same position, so the confirm
            // window can show names from seatBeans alone.
            for (int j = 0; j < seatBeans.size(); j++) {
                seatBeans.get(j).name = checkInPersons.get(j).name;
            }
            confirmPopWin = new ConfirmPopWin(this, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the next button of the confirm window continues to the charge check.
                    if (v.getId() == R.id.bt_next) {
                        checkChargeBeforeSubmit();
                    }
                }
            }, seatBeans, ckiIndex, false);
            confirmPopWin.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (i == R.id.bt_down) {
            dismissPopupWindow();
            // The index check makes a second tap on the same cabin button do nothing; the tapped
            // button gets the selector background and the other button loses it.
            if (seatMapIndex == 1) {
                downButton.setBackgroundResource(R.drawable.classselector);
                upButton.setBackgroundDrawable(null);
                seatView.setSeats(seatMapData.getSeatMapInfo().get(0));
                seatView.setType(0);
                seatMapIndex = 0;
            }
        } else if (i == R.id.bt_up) {
            dismissPopupWindow();
            if (seatMapIndex == 0) {
                upButton.setBackgroundResource(R.drawable.classselector);
                downButton.setBackgroundDrawable(null);
                seatView.setSeats(seatMapData.getSeatMapInfo().get(1));
                // Tells the seat view which grid is now drawn.
                seatView.setType(1);
                seatMapIndex = 1;
            }
        } else if (i == R.id.iv_add_ckk || i == R.id.rl_cck) {
            dismissPopupWindow();
            Intent intent = new Intent(this, FFCCardListActivity.class);
            // The card screen gets the current card of the focused passenger; if no passenger is
            // focused, no card extras are added.
            for (int j = 0; j < checkInPersons.size(); j++) {
                CheckInPersonBean person = checkInPersons.get(j);
                if (person.isFocused) {
                    if (seatBeans != null && seatBeans.size() > 0) {
                        SeatBean seatBean = seatBeans.get(j);
                        intent.putExtra("cardType", seatBean.getFfpType());
                        intent.putExtra("cardNum", seatBean.getFfpNum());
                    }
                    intent.putExtra("type", "checkin");
                    break;
                }
            }

            String fltNo = null;
            if (seatMapData != null && seatMapData.getCheckinTravelInfo() != null) {
                fltNo = seatMapData.getCheckinTravelInfo().getFltno();
            }
            // The airline code is the first two characters of the travel info's flight number, for
            // example "AB1234" gives "AB". A missing flight number, or one of two characters or
            // fewer, shows a failure toast instead of opening the screen.
            if (!TextUtils.isEmpty(fltNo) && fltNo.length() > 2) {
                intent.putExtra("airline", fltNo.substring(0, 2));
                startActivityForResult(intent, 199);
            } else {
                UmeSystem.showToast(getApplicationContext(), "获取常旅客信息失败");
            }

        } else if (i == R.id.bt_cancel) {
            dismissPopupWindow();
            DialogUtil.dismissDialog(context, lvdouDialog);
        } else if (i == R.id.bt_ok) {
            dismissPopupWindow();
            DialogUtil.dismissDialog(context, lvdouDialog);
            submitCheckIn();
        }
    }

    /**
     * Does nothing when the seat map or its travel info is missing. A positive charge per
     * passenger shows the charge dialog; zero or less submits at once.
     */
    private void checkChargeBeforeSubmit() {
        if (seatMapData != null && seatMapData.getCheckinTravelInfo() != null) {
            S2cCheckInTravelInfo checkinInfo = seatMapData.getCheckinTravelInfo();
            int chargeNum = checkinInfo.getChargeNum();
            if (chargeNum > 0) {
                showChargeDialog(chargeNum, checkinInfo.getChargeDesc());
            } else {
                submitCheckIn();
            }
        }
    }

    /**
     * The dialog is built once and reused. Its text is refreshed on every call, so a changed
     * passenger count shows up: with 3 passengers and a charge of 50, it shows 150.
     */
    private void showChargeDialog(int chargeNum, String chargeDesc) {
        if (lvdouDialog == null) {
            lvdouDialog = new Dialog(this, R.style.Theme_dialog);
            lvdouDialog.setContentView(R.layout.checkinfo_lvdou_dialog);
            lvdouDialog.findViewById(R.id.bt_cancel).setOnClickListener(this);
            lvdouDialog.findViewById(R.id.bt_ok).setOnClickListener(this);
        }
        TextView title = (TextView) lvdouDialog.findViewById(R.id.tv_title);
        TextView desc = (TextView) lvdouDialog.findViewById(R.id.tv_chargeTitle);
        title.setText(chargeDesc);
        desc.setText(seatBeans.size() * chargeNum + "旅豆可直接兑换");
        DialogUtil.showDialog(context, lvdouDialog);
    }

    /**
     * Refuses to submit while any passenger lacks a chosen seat, and shows a toast listing the
     * missing names, each followed by a space. Otherwise it sends every passenger's chosen seat
     * along with its reserved seat, and starts the web view or result screen in the same way as
     * the no-choice dialog.
     */
    private void submitCheckIn() {
        C2sPaCheckIns c2sPaCheckIns = new C2sPaCheckIns();
        C2sPaCheckInMessage[] paCheckInMessages = new C2sPaCheckInMessage[seatBeans.size()];
        C2sChangeSeat c2sChangeSeat = new C2sChangeSeat();
        String names = "";
        for (int j = 0; j < seatBeans.size(); j++) {
            if (TextUtils.isEmpty(seatBeans.get(j).getSeatNo())) {
                names += checkInPersons.get(j).name + " ";
            }
        }
        if (!TextUtils.isEmpty(names)) {
            UmeSystem.showToast(getApplicationContext(), "乘客 " + names + "还未选择座位");
        } else {
            String ffpType = "", ffpNo = "", reservedSeatNum = "";
            for (int i = 0; i < seatBeans.size(); i++) {
                SeatBean seatBean = seatBeans.get(i);
                C2sPaCheckInMessage c2sPaCheckInMessage = new C2sPaCheckInMessage();
                c2sPaCheckInMessage.setFfpType(seatBean.getFfpType());
                c2sPaCheckInMessage.setFfpNum(seatBean.getFfpNum());
                SystemLog.debug("checkIn", "type" + seatBean.getFfpType() + "ffpnum:" + seatBean.getFfpNum());
                c2sPaCheckInMessage.setTktNo(seatBean.getTktNo());
                c2sPaCheckInMessage.setSelectedSeatNum(seatBean.getSeatNo());
                // As in showSeatTipDialog, the URL seat and card values, and the change-seat bean,
                // end up holding the last passenger's values.
                reservedSeatNum = seatBean.getSeatNo();
                c2sPaCheckInMessage.setCoupon(seatBean.getCoupon());
                c2sPaCheckInMessage.setReservedSeatNum(seatBean.getReservedSeatNum());
                c2sChangeSeat.setFfpType(seatBean.getFfpType());
                c2sChangeSeat.setFfpNum(seatBean.getFfpNum());
                ffpType = seatBean.getFfpType();
                ffpNo = seatBean.getFfpNum();
                c2sChangeSeat.setTktNum(seatBean.getTktNo());
                c2sChangeSeat.setSelectedSeatNum(seatBean.getSeatNo());
                c2sChangeSeat.setCoupon(seatBean.getCoupon());
                paCheckInMessages[i] = c2sPaCheckInMessage;
            }

            c2sPaCheckIns.setC2sPaCheckInMessages(paCheckInMessages);
            Intent intent = new Intent();
            if (seatMapData != null && !TextUtils.isEmpty(seatMapData.getPaUrl())) {
                String paUrl = seatMapData.getPaUrl();
                StringBuffer params = new StringBuffer();
                params.append(paUrl);
                if (!TextUtils.isEmpty(reservedSeatNum)) {
                    params.append("&seat=").append(reservedSeatNum);
                }
                if (!TextUtils.isEmpty(ffpType)) {
                    params.append("&ffpType=").append(ffpType);
                }
                if (!TextUtils.isEmpty(ffpNo)) {
                    params.append("&ffpNo=").append(ffpNo);
                }
                paUrl = params.toString();
                SystemLog.debug("paUrl", paUrl);
                intent.setClass(CkiLiveSeatMap.this, WebViewActivity.class);
                intent.putExtra("url", paUrl);
            } else {
                intent.setClass(CkiLiveSeatMap.this, CkiResultActivity.class);
            }
            intent.putExtra("c2s", c2sPaCheckIns);
            intent.putExtra("resource", 1);
            if (getIntent().getIntExtra("resource", 0) == 2) {//候补选座来源
                intent.putExtra("c2sChangeSeat", c2sChangeSeat);
                intent.putExtra("resource", 2);

            }
            // Registered before launching, so the next screen's result broadcast can close this
            // activity.
            registerResultReceiver();
            startActivity(intent);
        }

    }

    /**
     * At most one instance is registered at a time: registerResultReceiver unregisters the
     * previous one, and onDestroy unregisters the last one.
     */
    private BroadcastReceiver resultReceiver;

    private void registerResultReceiver() {
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing result extra counts as success because the default is true; only an
                // explicit false keeps this screen open.
                boolean result = intent.getBooleanExtra("result", true);
                if (result) {
                    CkiLiveSeatMap.this.setResult(RESULT_OK);
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.braranor.boardingResult");
        registerReceiver(resultReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here keeps the receiver from outliving the activity; the field is then
        // cleared so it is not unregistered twice.
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }

    }

    /**
     * Called when the user taps a seat reserved for a passenger. The position is stored for the
     * reserved-seat text in the detail panel, and a toast names the passenger and the reserved
     * seat, for example reporting seat 12A as reserved.
     */
    @Override
    public void onPersonSelected(int currentPersionIndex) {
        focusedIndex = currentPersionIndex;
        StringBuilder sb = new StringBuilder();
        sb.append("乘客");
        if (!TextUtils.isEmpty(checkInPersons.get(currentPersionIndex).name)) {
            sb.append(checkInPersons.get(currentPersionIndex).name);
        }
        sb.append("已预留").append(seatBeans.get(currentPersionIndex).getReservedSeatNum()).append("座位");
        UmeSystem.showToast(getApplication(), sb.toString());
    }

    /**
     * Restores the "*" symbol on the grid cell that markSeatOnMap set to "$", using the grid
     * index, line and row stored on the seat bean. The size check skips grid indexes the current
     * seat map does not have.
     */
    @Override
    public void onPersonDeselected(int exIndex) {
        SeatBean seatBean = seatBeans.get(exIndex);
        List raw = seatMapData.getSeatMapInfo();
        if (raw != null && seatBean.getType() < raw.size()) {
            CkiSeatInfo[][] seats = (CkiSeatInfo[][]) raw.get(seatBean.getType());
            seats[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("*");
        }
    }

    /**
     * The popup is created on the first call from the given layout; later calls reuse it whatever
     * layout is passed. Its background, outside touch and focus settings are applied each time it
     * is shown.
     */
    private void showPopupWindow(View view, LinearLayout layout) {
        if (popupWindow == null) {
            createPopupWindow(layout);
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(false);
    }

    private void createPopupWindow(LinearLayout layout) {
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    /**
     * Does nothing when the popup was never created or is already hidden, so every action can call
     * it first.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onSeatSelected(CkiSeatInfo seat, boolean noSelect) {
        updateSeatInfoPanel(seat, noSelect);
    }

    private void showErrorMessage(String errMsg) {
        DialogUtil.showErrorMsgDialog(this, errMsg);
    }

    /**
     * Always reports the back press as handled. When hasSelectedSeats is true the user must
     * confirm leaving, and only the positive button finishes; otherwise the screen closes at once.
     */
    @Override
    protected boolean onBack() {
        if (hasSelectedSeats()) {
            DialogUtil.showMaterialDialog(this, "提示", getString(R.string.cki_exit_seat_tips), getString(R.string.cki_exit_btn_ok), getString(R.string.cki_exit_btn_cancel), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    finish();
                }
            }, (MaterialDialog.SingleButtonCallback) null);
        } else {
            finish();
        }
        return true;
    }

    /**
     * 判断是否已经选座，包括多个乘机人，和部分乘机人情况。
     */
    private boolean hasSelectedSeats() {
        // No seat beans means nothing to lose, so leaving needs no confirmation.
        if (seatBeans == null || seatBeans.size() == 0) {
            return false;
        }

        // More than one passenger always counts as a selection, whether or not anyone has a seat.
        if (seatBeans.size() > 1) {
            return true;
        }

        // With a single passenger, only a chosen seat counts; a reserved seat alone does not.
        for (int i = 0; i < seatBeans.size(); i++) {
            if (!TextUtils.isEmpty(seatBeans.get(i).getSeatNo())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Points the seat view at the tapped passenger and, when seats exist, refreshes the label and
     * card for that position.
     */
    @Override
    public void onNameClicked(int index) {
        seatView.setCurrentPersionIndex(index);
        if (seatBeans != null && seatBeans.size() > 0) {
            SeatBean seatBean = seatBeans.get(index);
            setPassengerLabel((index + 1) + " " + checkInPersons.get(index).name, seatBean.getSeatNo());
            updateCardInfo(seatBean.getFfpType(), seatBean.getFfpNum());
        }
    }

    @Override
    public void onAddClicked() {
        // The contact screen returns its choice through onActivityResult with request code 99.
        Intent intent = new Intent(this, CheckInfoCommonlyUsedContact.class);
        intent.putExtra("isGetPassenter", false);
        startActivityForResult(intent, 99);
    }

    @Override
    public void onDeleteClicked(int position) {
        // The seat goes first and the name second, so both lists shrink at the same position and
        // stay aligned.
        seatView.removeSeat(position);
        checkInPersons.remove(position);
        boolean flag = false;
        // The fallback starts at the last position. It only moves if an earlier passenger already
        // has a seat.
        int index = checkInPersons.size() - 1;
        // removeSeat has already dropped the seat from seatBeans, so both lists are read after
        // removal. Passengers holding a reserved seat are never chosen.
        for (int i = 0; i < checkInPersons.size(); i++) {
            if (!TextUtils.isEmpty(seatBeans.get(i).getReservedSeatNum())) {
                continue;
            }
            // A null seatNo marks the first unseated passenger, who takes focus. With passengers
            // [seated, reserved, seated], no one qualifies and index ends as 2, the last seated
            // passenger who has no reservation.
            if (seatBeans.get(i).getSeatNo() == null) {
                seatView.setCurrentPersionIndex(i);
                passengerAdapter.setFocusedPosition(i);
                passengerView.scrollToPosition(i);
                setPassengerLabel((i + 1) + " " + checkInPersons.get(i).name, seatBeans.get(i).getSeatNo());
                updateCardInfo(seatBeans.get(i).getFfpType(), seatBeans.get(i).getFfpNum());
                currentPassengerIndex = i;
                flag = true;
                break;
            } else {
                index = i;
            }
        }
        if (!flag) {
            seatView.setCurrentPersionIndex(index);
            passengerAdapter.setFocusedPosition(index);
            passengerView.scrollToPosition(index);
            currentPassengerIndex = index;
            setPassengerLabel((currentPassengerIndex + 1) + " "
                            + checkInPersons.get(currentPassengerIndex).name,
                    seatBeans.get(currentPassengerIndex).getSeatNo());
            updateCardInfo(seatBeans.get(index).getFfpType(), seatBeans.get(index).getFfpNum());
        }

        // Full refresh, because positions after the removed passenger have shifted.
        passengerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a fixed page identifier for this screen.
     */
    public String getPageId() {
        return "104104";
    }
}
