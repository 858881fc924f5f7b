/*
 * Shows a cabin seat map and highlights the seat the passenger already holds. getTemplateParam
 * parses the incoming JSON into a passenger seat record and a seat-map request. onCreate then sets
 * up the toolbar and seat view, and sends that request under code 1402031 when it exists.
 * showSeatMap draws the first map from emptyCabinResponse, reveals the up/down switch when a
 * second map exists, and tags the passenger's seat with "$" through markReservedSeat. Seat taps
 * from the seat view open a bottom popup describing the seat, and scrolling or switching maps
 * closes it.
 */
package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.view.MyScrollView;
import com.norsabex.android.msky.app.entity.SeatBean;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sEmptyCabinMap;
import com.norsabex.android.msky.app.entity.parameter.CheckInfoParameterMagic;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class CkiNonSupportActivity extends AbstractActivity implements CkiSeatViewMagic.SeatViewListener {
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.bt_down)
    RadioButton btDown;
    @Bind(R.id.bt_up)
    RadioButton btUp;
    @Bind(R.id.ll_ud)
    RadioGroup llUd;
    @Bind(R.id.sv)
    CkiSeatViewMagic sv;
    @Bind(R.id.msv)
    MyScrollView msv;
    @Bind(R.id.non_close_tips_iv)
    ImageView nonCloseTipsIv;
    @Bind(R.id.non_tips_tv)
    TextView nonTipsTv;
    @Bind(R.id.non_tips_rl)
    RelativeLayout nonTipsRl;

    Context context;
    /**
     * Package-visible and never assigned inside this class. showSeatMap, both switch buttons and
     * the popup text all read it, so it must be filled before showSeatMap runs.
     */
    S2cEmptyCabinMap emptyCabinResponse;//机舱座位图返回结果
    /**
     * The same list instance is handed to the seat view in initViews, so the activity and the view
     * share it.
     */
    private List<SeatBean> personSeats;//选中座位列表
    private C2sEmptyCabinMap emptyCabinRequest;//请求机舱座位图出入参
    /**
     * Created lazily by showPopup and set back to null by dismissPopup, so each showing after a
     * dismissal builds a new window.
     */
    private PopupWindow popupWindow;
    private LinearLayout seatInfoLayout;
    private ImageView titleRightIcon;
    private SeatBean reservedSeat;//乘机人座位信息
    /**
     * 0 while the first seat map is displayed and 1 for the second; it starts at 0, matching the
     * map that showSeatMap draws first.
     */
    private int currentWing;//当前显示的座位图下标
    private String passengerName;//乘机人姓名
    private CheckInfoParameterMagic checkInfoParam;//上个页面传递的数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_nonsupport_magic_layout);
        ButterKnife.bind(this);
        initViews();
        requestSeatMap();
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // Malformed JSON is caught and only logged. checkInfoParam, reservedSeat and
        // emptyCabinRequest then stay null, so initViews uses the plain title and requestSeatMap
        // sends nothing.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                checkInfoParam = new GsonBuilder().create().fromJson(jsonStr, CheckInfoParameterMagic.class);
                if (checkInfoParam != null) {
                    //组装选中数据
                    reservedSeat = new SeatBean();
                    // Only the ticket, coupon, certificate and reserved seat number are copied
                    // here; markReservedSeat fills line, row and type later.
                    reservedSeat.setTktNo(checkInfoParam.getTktNo());
                    reservedSeat.setCoupon(checkInfoParam.getCoupon());
                    reservedSeat.setFfpNum(checkInfoParam.getCertNo());
                    reservedSeat.setFfpType(checkInfoParam.getCertType());
                    reservedSeat.setReservedSeatNum(checkInfoParam.getReservedSeatNum());
                    passengerName = checkInfoParam.getPassengerName();

                    //组装1402031接口请求入参
                    emptyCabinRequest = new C2sEmptyCabinMap();
                    emptyCabinRequest.setCabin(checkInfoParam.getCabin());
                    emptyCabinRequest.setFlightNo(checkInfoParam.getFlightNo());
                    emptyCabinRequest.setDeptCode(checkInfoParam.getDeptCode());
                    emptyCabinRequest.setDestCode(checkInfoParam.getDestCode());
                    emptyCabinRequest.setPlaneType(checkInfoParam.getPlaneType());
                    emptyCabinRequest.setFlightDate(checkInfoParam.getFlightDate());
                    emptyCabinRequest.setHostFlightNo(checkInfoParam.getHostFlightNo());
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound toolbar and seat view.
     */
    private void initViews() {
        context = this;
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);

        //标题显示航班号
        if (emptyCabinRequest != null && !TextUtils.isEmpty(emptyCabinRequest.getFlightNo())) {
            commonToolbar.setTitle(emptyCabinRequest.getFlightNo() + getString(R.string.magic_non_support_title));
        } else {
            commonToolbar.setTitle(getString(R.string.magic_non_support_title));
        }

        //右上角Tips按钮初始化
        titleRightIcon = (ImageView) commonToolbar.findViewById(R.id.titlebar_iv_right);
        titleRightIcon.setImageResource(R.drawable.ic_question);
        titleRightIcon.setOnClickListener(new HelpClickListener(this));
        titleRightIcon.setVisibility(View.VISIBLE);
        sv.setSeatViewListener(this);
        personSeats = new ArrayList<>();
        sv.setPersonSeats(personSeats);
        // Inflated once without a parent and reused by every popup, so each showSeatInfo call
        // overwrites the texts and icon left by the previous seat.
        seatInfoLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.current_seat_info_magic, null);
    }

    @OnClick({R.id.non_close_tips_iv, R.id.bt_down, R.id.bt_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.non_close_tips_iv:
                nonTipsRl.setVisibility(View.GONE);
                break;
            case R.id.bt_down:
                // The open popup describes a seat on the map being left, so it is closed before
                // switching.
                dismissPopup();
                // Each button acts only while the other map is showing, so tapping the current
                // map's button again does nothing. Both branches index a second map, and
                // showSeatMap makes the switch visible only when one exists.
                if (currentWing == 1) {
                    btDown.setChecked(true);
                    sv.setWings(selectWingLines(emptyCabinResponse.getWingLine()));
                    sv.setCabinType(emptyCabinResponse.getClazz());
                    // Wings and cabin type are reapplied before switchSeatMap and setSeats, in the
                    // same order showSeatMap uses.
                    sv.switchSeatMap(0, true);
                    sv.setSeats(emptyCabinResponse.getSeatMapInfo().get(0));
                    currentWing = 0;
                }
                break;
            case R.id.bt_up:
                dismissPopup();
                if (currentWing == 0) {
                    btUp.setChecked(true);
                    sv.setWings(selectWingLines(emptyCabinResponse.getWingLine()));
                    sv.setCabinType(emptyCabinResponse.getClazz());
                    sv.switchSeatMap(1, true);
                    sv.setSeats(emptyCabinResponse.getSeatMapInfo().get(1));
                    currentWing = 1;
                }
                break;

        }
    }

    /**
     * 机舱座位图接口
     */
    private void requestSeatMap() {
        // Without parsed parameters no request is made. The response is handled by
        // SeatMapCallback, which is built with this activity.
        if (emptyCabinRequest != null) {
            OkHttpWrapper request = new OkHttpWrapper(this);
            request.setCallBack(new SeatMapCallback(this));
            request.request(S2cEmptyCabinMap.class, "1402031", true, emptyCabinRequest);
        }
    }

    /**
     * 显示机舱座位图
     */
    final void showSeatMap() {
        if (emptyCabinResponse != null) {
            List<CkiSeatInfo[][]> seatMapInfo = emptyCabinResponse.getSeatMapInfo();
            // The map is drawn only when the first grid exists. Otherwise the response's errMsg is
            // shown in a dialog, or a local tip when errMsg is empty.
            if (seatMapInfo != null && !seatMapInfo.isEmpty() && seatMapInfo.get(0) != null) {//座位图数据
                //存在第二张座位图时显示切换按钮
                if (seatMapInfo.size() > 1 && seatMapInfo.get(1) != null) {
                    findViewById(R.id.ll_ud).setVisibility(View.VISIBLE);
                }
                sv.setWings(selectWingLines(emptyCabinResponse.getWingLine()));
                sv.setCabinType(emptyCabinResponse.getClazz());//舱等
                sv.setIsDrawCircle(false);
                sv.setIsSupport(false);
                // The second argument passes whether the switch group is visible at this point.
                sv.switchSeatMap(0, findViewById(R.id.ll_ud).getVisibility() == View.VISIBLE);
                sv.setSeats(seatMapInfo.get(0));
                sv.setEnable(true);

            } else {//错误信息
                String seatMapErrTips = emptyCabinResponse.getErrMsg();
                if (TextUtils.isEmpty(seatMapErrTips)) {
                    seatMapErrTips = getString(R.string.cki_non_support_tips);
                }
                DialogUtils.showDialog(context, "", seatMapErrTips, getString(R.string.dialog_ok), null, new ErrorDialogListener(this), null);
            }

            //绘制乘机人选择座位
            if (reservedSeat != null) {
                if (!TextUtils.isEmpty(reservedSeat.getReservedSeatNum())) {
                    char firstSteat = reservedSeat.getReservedSeatNum().charAt(0);
                    // A leading U or u is stripped first, so "U12C" is stored and searched as
                    // "12C".
                    if (firstSteat == 'U' || firstSteat == 'u') {//座位号带U标示
                        reservedSeat.setReservedSeatNum(reservedSeat.getReservedSeatNum().substring(1));
                    }
                    markReservedSeat(reservedSeat.getReservedSeatNum(), reservedSeat);
                    // seatNo is set after stripping, so it never carries the U prefix.
                    reservedSeat.setSeatNo(reservedSeat.getReservedSeatNum());
                }
                sv.showPassengerSeat(reservedSeat);
            }
        }
    }

    /**
     * 在座位图中定位并标记乘机人座位
     */
    private void markReservedSeat(String reservedSeatNum, SeatBean reservedSeat) {
        // The last character is the seat letter and everything before it is the row number: "12C"
        // gives line "12" and row "C". The caller guarantees a non-empty string.
        String line = reservedSeatNum.substring(0, reservedSeatNum.length() - 1);
        String row = reservedSeatNum.substring(reservedSeatNum.length() - 1, reservedSeatNum.length());

        if (emptyCabinResponse == null || emptyCabinResponse.getSeatMapInfo() == null
                || emptyCabinResponse.getSeatMapInfo().size() == 0) {
            return;
        }
        //CkiSeatInfo seatInfo 行数 列数
        List<CkiSeatInfo[][]> seatMapInfo = emptyCabinResponse.getSeatMapInfo();
        // Maps are searched in list order and the first one holding both labels wins. line and row
        // are reset to 0 for each map, and 0 doubles as "not found" because index 0 of each grid
        // is the header.
        for (int i = 0; i < seatMapInfo.size(); i++) {
            CkiSeatInfo[][] ckiSeatInfo = seatMapInfo.get(i);
            reservedSeat.setLine(0);
            reservedSeat.setRow(0);
            if (ckiSeatInfo == null) {
                continue;
            }
            // Column 0 from row 1 onward holds the row-number labels compared with line; row 0
            // from column 1 onward holds the letter labels compared with row.
            for (int j = 1; j < ckiSeatInfo.length; j++) {
                if (ckiSeatInfo[j][0].getSeatNum().equals(line)) {
                    reservedSeat.setLine(j);
                    break;
                }
            }

            if (reservedSeat.getLine() != 0) {
                for (int k = 1; k < ckiSeatInfo[0].length; k++) {
                    if (ckiSeatInfo[0][k].getSeatNum().equals(row)) {
                        reservedSeat.setRow(k);
                        break;
                    }
                }
            } else {
                continue;
            }

            // line is already non-zero here, so this only skips maps whose header row lacks the
            // letter.
            if (reservedSeat.getLine() == 0 || reservedSeat.getRow() == 0) {
                continue;
            }

            // For "12C" in a grid whose [5][0] is "12" and [0][3] is "C", line becomes 5, row
            // becomes 3, and cell [5][3] gets "$". type records the index of the map that held it.
            ckiSeatInfo[reservedSeat.getLine()][reservedSeat.getRow()].setSeatSymbol("$");
            reservedSeat.setType(i);
            break;
        }
    }

    @Override
    public void onSeatMapReady() {

    }

    @Override
    public void onSeatViewRefresh() {

    }

    @Override
    public void onSeatViewLoadStart(int type) {

    }

    @Override
    public void onSeatClicked(CkiSeatInfo seat, boolean intoNext) {
        // intoNext is passed straight through; showSeatInfo uses it to switch the popup to the
        // reserved-seat wording.
        showSeatInfo(seat, intoNext);
    }

    @Override
    public void onSeatViewScroll(int scrollState) {
        // Scrolling the seat view closes the popup so it does not stay over a seat that has moved.
        dismissPopup();
    }

    @Override
    public void onSeatViewTouchStart(int flag) {

    }

    @Override
    public void onSeatViewTouchEnd(int flag) {

    }


    /**
     * 显示座位信息
     */
    private void showSeatInfo(CkiSeatInfo seat, boolean intoNext) {
        // The popup is shown before its contents are filled in. Because the displayed view is
        // seatInfoLayout itself, the updates below still appear in it.
        showPopup(sv, seatInfoLayout);
        TextView tv_seat_desc = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_desc);
        TextView tv_seat_num = (TextView) seatInfoLayout.findViewById(R.id.tv_seat_num);
        ImageView iv_seat_icon = (ImageView) seatInfoLayout.findViewById(R.id.iv_seat_icon);
        // Default case: the generic seat icon plus the response's seat description when one is
        // present.
        iv_seat_icon.setBackgroundResource(R.drawable.seat_bottom_nonsupport);
        tv_seat_num.setText(seat.getSeatNum());
        if (emptyCabinResponse != null && !TextUtils.isEmpty(emptyCabinResponse.getSeatDesc())) {
            tv_seat_desc.setText(emptyCabinResponse.getSeatDesc());
        }

        // When intoNext is true, the text becomes the "this" prefix, then the passenger name if
        // known, then the reserved suffix, and the icon switches to the reserved style.
        if (intoNext) {
            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.magic_non_support_this));
            if (!TextUtils.isEmpty(passengerName)) {
                builder.append(passengerName);
            }
            builder.append(getString(R.string.magic_seat_reserved));
            tv_seat_desc.setText(builder.toString());
            iv_seat_icon.setBackgroundResource(R.drawable.seat_bottom_reserved);
        }
    }

    /**
     * 弹出选中座位信息框
     */
    private void showPopup(View view, LinearLayout layout) {
        // A popup is built only when none exists, so one that dismissPopup has nulled is rebuilt
        // here.
        if (popupWindow == null) {
            createPopup(layout);
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Background, outside touch, focus and touchability are applied after the window is shown,
        // on every call, whether the window is new or reused.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(false);
    }


    /**
     * 构造选中座位信息框
     */
    private void createPopup(LinearLayout layout) {
        // Spans the full width and wraps its content height, using the shared seat info layout as
        // content.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
    }


    /**
     * 隐藏显示坐位信息框
     */
    private void dismissPopup() {
        // Does nothing while the activity is finishing, when the popup was never created, or when
        // it is already hidden. context is null only before initViews runs.
        if (context != null && !isFinishing() && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 只保留第一条和最后一条机翼线
     */
    public List<String> selectWingLines(List<String> wingLines) {
        // Always returns a new list, never null. null or empty input gives an empty list, a single
        // entry gives that entry, and ["5","9","14"] gives ["5","14"].
        List<String> newWingLines = new ArrayList<>();
        if (wingLines == null || wingLines.size() == 0) {
            return newWingLines;
        }
        newWingLines.add(wingLines.get(0));
        if (wingLines.size() != 1) {
            newWingLines.add(wingLines.get(wingLines.size() - 1));
        }
        return newWingLines;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Goes through dismissPopup, so that method's isFinishing and isShowing checks decide
        // whether the popup is closed.
        dismissPopup();
    }
}
