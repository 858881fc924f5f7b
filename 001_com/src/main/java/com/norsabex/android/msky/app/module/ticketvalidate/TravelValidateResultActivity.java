/*
 * Shows the details of one flight passed in through the launching intent and checks, through a
 * network call, whether that flight is the user's trip. onCreate inflates the layout, binds the
 * views, sets up the title bar and fills the flight fields from the serialized bean under the key
 * "data". It then sends a verify request built from that bean, with TripRulerCallback as the
 * response callback. showTripRuler fills the prompt, the airline name and logo, the hotline
 * numbers, and a red background when the trip is not the user's. Tapping the phone icon either
 * dials the single hotline at once or opens a bottom popup that lists every hotline, with each
 * button carrying its number as its tag.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import com.norsabex.android.msky.business.Airline;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.ticketvalidate.c2s.C2sVerifyTripRuler;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import com.norsabex.android.msky.journey.ticketvalidate.s2c.S2cVerifyTripRuler;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.List;
import java.util.Map;

/**
 * 航班行程详情页面
 */

public class TravelValidateResultActivity extends AbstractActivity implements View.OnClickListener {

    // 航司Logo
    @Bind(R.id.trip_detail_flight_logo)
    ImageView trip_detail_flight_logo;

    // 航班号
    @Bind(R.id.trip_detail_flight_code)
    TextView trip_detail_flight_code;

    // 航班日期
    @Bind(R.id.trip_detail_date)
    TextView trip_detail_date;

    // 始发地
    @Bind(R.id.trip_detail_departure)
    TextView trip_detail_departure;

    // 目的地
    @Bind(R.id.trip_detail_destination)
    TextView trip_detail_destination;

    // 提示背景，用于行程有误的情况下添加背景图
    @Bind(R.id.trip_detail_attention_backgound)
    LinearLayout trip_detail_attention_backgound;

    // 起飞时间
    @Bind(R.id.trip_detail_take_off_time)
    TextView trip_detail_take_off_time;

    // 航班状态
    @Bind(R.id.trip_detail_flight_status)
    TextView trip_detail_flight_status;

    // 到达时间
    @Bind(R.id.trip_detail_arrive_time)
    TextView trip_detail_arrive_time;

    // 是否你的行程及提示
    @Bind(R.id.trip_detail_attention)
    TextView trip_detail_attention;

    // 公司全称
    @Bind(R.id.trip_detail_company_fullname)
    TextView trip_detail_company_fullname;

    // 公司简称
    @Bind(R.id.trip_detail_company_shortname)
    TextView trip_detail_company_shortname;

    // 公司英文名
    @Bind(R.id.trip_detail_company_english_name)
    TextView trip_detail_company_english_name;

    // 公司拨打电话
    @Bind(R.id.trip_detail_phone_tips)
    TextView trip_detail_phone_tips;

    /**
     * showContactPhones fills and shows the first two of these contact lines from the hotline
     * list.
     */
    @Bind(R.id.trip_detail_company_contact_1)
    TextView trip_detail_company_contact_1;
    @Bind(R.id.trip_detail_company_contact_2)
    TextView trip_detail_company_contact_2;
    @Bind(R.id.trip_detail_company_contact_3)
    TextView trip_detail_company_contact_3;
    // 拨打电话按钮
    @Bind(R.id.trip_detail_phone)
    ImageView trip_detail_phone;

    // 标题栏
    @Bind(R.id.common_toolbar)
    CommonTitleBar titleBar;

    /**
     * Flight read from the intent in readIntentData. It stays null when the bundle or the
     * serialized value is missing; the request is then sent without flight fields.
     */
    private S2cFlightStatusBean flightBean;

    /**
     * Verify result whose hotline list onClick uses to choose between dialing directly and showing
     * the popup.
     */
    S2cVerifyTripRuler tripRuler;

    /**
     * Kept so that a popup item click can dismiss the popup before dialing; it is replaced each
     * time showPhonePopup runs.
     */
    private PopupWindow popupWindow;

    /**
     * Mode values passed to getDisplayTime to choose between the departure and arrival time
     * chains.
     */
    private final int departureMode = 0;

    private final int arrivalMode = 1;

    private final Handler handler = new TravelValidateResultHandler(TravelValidateResultActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_detail);
        // Views must be bound before initTitleBar and readIntentData, because both write to them.
        ButterKnife.bind(this);
        initTitleBar();
        readIntentData();
        // Runs after readIntentData because the request is built from flightBean.
        requestTripRuler();
    }

    /** 标题栏 */
    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("行程信息");
    }

    /**
     * 行程校验网络请求
     */
    private void requestTripRuler() {
        C2sVerifyTripRuler c2sVerifyTripRuler = new C2sVerifyTripRuler();
        // Each field is copied only when non-empty, so missing flight data leaves that request
        // field unset instead of set to an empty string.
        if (flightBean != null) {
            if (!TextUtils.isEmpty(flightBean.getFlightNo())) {
                c2sVerifyTripRuler.setFlightNo(flightBean.getFlightNo());
            }
            if (!TextUtils.isEmpty(flightBean.getDeptFlightDate())) {
                c2sVerifyTripRuler.setFlightDate(flightBean.getDeptFlightDate());
            }
            if (!TextUtils.isEmpty(flightBean.getDeptCityCode())) {
                c2sVerifyTripRuler.setAdept(flightBean.getDeptCityCode());
            }
            if (!TextUtils.isEmpty(flightBean.getDestCityCode())) {
                c2sVerifyTripRuler.setAdest(flightBean.getDestCityCode());
            }
        }
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new TripRulerCallback(TravelValidateResultActivity.this));
        // The response class tells the wrapper what to parse the reply into, and the result is
        // delivered to TripRulerCallback, which holds this activity.
        okHttpWrapper.request(S2cVerifyTripRuler.class, "1011025", true, c2sVerifyTripRuler);

    }

    /**
     * 填充行程校验信息
     */
    void showTripRuler(S2cVerifyTripRuler tripRuler) {
        // The prompt is always shown. The airline full name, English name and logo appear only
        // when the response names an airline.
        trip_detail_attention.setText(tripRuler.getPrompt());
        if (!TextUtils.isEmpty(tripRuler.getAirName())) {
            trip_detail_company_fullname.setText(tripRuler.getAirName());
            trip_detail_company_english_name.setText(tripRuler.getAirNameEn());
            // 加载航司图标
            if (flightBean != null && flightBean.getFlightNo().length() >= 2) {
                Airline.setAirCorpIcon(trip_detail_flight_logo,
                                flightBean.getFlightNo().substring(0, 2));
            }
        }
        // With no hotlines the phone icon is hidden and gets no listener, so onClick can only fire
        // when at least one number exists.
        if (tripRuler.getHotTels() != null && tripRuler.getHotTels().size() > 0) {
            showContactPhones(tripRuler.getHotTels());// 显示联系电话
            trip_detail_phone.setOnClickListener(TravelValidateResultActivity.this);
        } else {
            trip_detail_phone.setVisibility(View.GONE);
        }

        // A trip that is not the user's gets the red card background; otherwise the layout's
        // background stays.
        if (!tripRuler.isMytrip()) {
            trip_detail_attention_backgound.setBackgroundResource(R.drawable.trip_detail_card_red_bottom_background);
        }

    }

    private void showContactPhones(List<Map<String, String>> contactPhones) {
        if (contactPhones != null) {
            // 只显示前两条
            for (int i = 0; i < 2 && i < contactPhones.size(); i++) {
                Map<String, String> contact = contactPhones.get(i);
                if (i == 0) {
                    trip_detail_phone_tips.setVisibility(View.VISIBLE);
                    trip_detail_company_contact_1.setVisibility(View.VISIBLE);
                    trip_detail_company_contact_1.setText(contact.get("C_TEL"));
                }

                else if (i == 1) {
                    trip_detail_company_contact_2.setVisibility(View.VISIBLE);
                    trip_detail_company_contact_2.setText(contact.get("C_TEL"));
                }

            }
        }
    }

    /**
     * 获取展示的航班时间
     */
    private String getDisplayTime(S2cFlightStatusBean flightBean, int mode) {
        // An empty string is returned for a null bean, for a mode that is neither constant, or
        // when no time qualifies, so the TextView is cleared instead of showing null.
        String displayTime = "";
        if (flightBean == null)
            return displayTime;

        // 获取航班起飞时间
        if (mode == departureMode) { // 起飞时间
            // Actual time is preferred, then estimated, then scheduled, skipping empty values and
            // the "--" placeholder. For example, Atd "--", Etd "10:05" and Std "09:50" give
            // "10:05".
            if (!AppUtils.isEmpty(
                            flightBean.getAtd()) && !"--".equals(flightBean.getAtd())) {
                displayTime = flightBean.getAtd();// 实际起飞时间
            } else if (!AppUtils.isEmpty(flightBean.getEtd()) && !"--".equals(flightBean.getEtd())) {
                displayTime = flightBean.getEtd();// 预计起飞时间
            } else if (!AppUtils.isEmpty(flightBean.getStd()) && !"--".equals(flightBean.getStd())) {
                displayTime = flightBean.getStd();// 计划起飞时间
            }
        }

        // Same order for arrival: Ata, then Eta, then Sta.
        if (mode == arrivalMode) { // 取落地时间
            if (!AppUtils.isEmpty(
                            flightBean.getAta()) && !"--".equals(flightBean.getAta())) {
                displayTime = flightBean.getAta();// 实际到达时间
            } else if (!AppUtils.isEmpty(flightBean.getEta()) && !"--".equals(flightBean.getEta())) {
                displayTime = flightBean.getEta();// 预计到达时间
            } else if (!AppUtils.isEmpty(flightBean.getSta()) && !"--".equals(flightBean.getSta())) {
                displayTime = flightBean.getSta();// 计划到达时间
            }
        }
        return displayTime;
    }

    /** 读取Bundle数据 */
    private void readIntentData() {
        // A missing bundle shows the error toast, but a bundle without the "data" key is ignored
        // silently and leaves every flight field blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("data")) {
                flightBean = (S2cFlightStatusBean) bundle.getSerializable("data");
                if (flightBean == null) {
                    Toast.makeText(getApplicationContext(), "数据错误", Toast.LENGTH_SHORT).show();
                } else {
                    // Flight fields are copied as received. For departure and destination, the
                    // airport name and terminal are joined with no separator.
                    trip_detail_flight_code.setText(flightBean.getFlightNo());
                    trip_detail_date.setText(flightBean.getDeptFlightDate());
                    // 设置始发地
                    trip_detail_departure
                                    .setText(
                                                    flightBean
                                                                    .getDeptAirportName()
                                                                    + flightBean.getDeptTerminal());
                    // 设置目的地
                    trip_detail_destination
                                    .setText(
                                                    flightBean
                                                                    .getDestAirportName()
                                                                    + flightBean
                                                                                    .getDestTerminal());
                    // Each time cell shows the best available of actual, estimated or scheduled
                    // time, as chosen by getDisplayTime.
                    trip_detail_take_off_time
                                    .setText(getDisplayTime(flightBean, departureMode));
                    trip_detail_arrive_time
                                    .setText(getDisplayTime(flightBean, arrivalMode));
                    trip_detail_company_shortname
                                    .setText(flightBean.getAirlineCode());
                    // 航班状态
                    String flightStatus = flightBean.getFlightStatus();
                    // 根据航班状态设置文字及颜色
                    if (!"暂无".equals(flightStatus)) {
                        trip_detail_flight_status
                                        .setText(flightStatus);
                    } else {
                        trip_detail_flight_status.setText("");
                    }
                    // Only the listed statuses recolor the text, orange for the warning status and
                    // red for the others, and every other status keeps the layout's color. The
                    // placeholder status blanked above still reaches this switch and matches no
                    // case.
                    switch (flightStatus) {
                        case "预警":
                            // 警示橙色
                            trip_detail_flight_status.setTextColor(Color.rgb(251, 184, 4));
                            break;
                        case "取消":
                        case "备落":
                        case "返航":
                        case "失联":
                        case "延误":
                            // 取消，失联等为醒目红色
                            trip_detail_flight_status.setTextColor(Color.rgb(247, 24, 38));
                            break;
                    }

                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trip_detail_phone: // 电话弹窗
                // More than one hotline opens the chooser popup; exactly one is dialed directly
                // using its C_TEL value.
                if (tripRuler.getHotTels().size() > 1) {
                    showPhonePopup(tripRuler.getHotTels());
                } else {
                    callPhone(
                                    tripRuler
                                                    .getHotTels().get(0).get("C_TEL"));
                }
                break;
        }
    }

    private class PopupItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The popup is closed first, and the number dialed comes from the tag set in
            // showPhonePopup.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            callPhone((String) v.getTag());
        }
    }

    private void showPhonePopup(List<Map<String, String>> tels) {
        // Built in code as a vertical list of buttons with one per hotline, covering every entry,
        // unlike the card, which shows at most two.
        LinearLayout contentView = new LinearLayout(getApplicationContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundResource(R.drawable.filter_suspension_backgroud);
        // Padding is given in dp and converted to pixels. At density 2.0 this is 60 px left and
        // right, 20 px on top and none at the bottom.
        float density = getResources().getDisplayMetrics().density;
        contentView.setPadding((int) (density * 30), (int) (density * 10), (int) (density * 30), 0);
        // One listener instance serves all the buttons, because each button's tag identifies its
        // number.
        PopupItemClickListener onPopupItemClickListener = new PopupItemClickListener();
        for (int i = 0; i < tels.size(); i++) {
            Button item = new Button(getApplicationContext());
            item.setBackgroundResource(R.drawable.button_suspension_background);
            Map<String, String> tel = tels.get(i);
            item.setText(
                            tel.get("C_TELNAME") + " " + tel.get("C_TEL"));
            // The tag holds only the number, which PopupItemClickListener passes to callPhone; the
            // button text also shows the C_TELNAME label.
            item.setTag(tel.get("C_TEL"));
            item.setOnClickListener(onPopupItemClickListener);
            contentView.addView(item);
        }
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
        // Full width and wrapped height, shown at the bottom of the window that holds the card
        // background view.
        popupWindow.showAtLocation(
                        trip_detail_attention_backgound, Gravity.BOTTOM,
                        0, 0);

    }

    private void callPhone(String phoneNum) {
        // ACTION_CALL starts the call directly instead of opening the dialer, and on Android it
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

}
