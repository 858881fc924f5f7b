/*
 * Shows one international passenger's seat and check-in details, and starts the change-seat,
 * cancel-seat, boarding-pass and passenger-detail screens. onCreate binds the views and then
 * requests the info, using a checkinId taken from the intent extra when that is non-empty and
 * otherwise the value parsed by getTemplateParam from the template JSON. showSeatInfo fills the
 * passenger, seat and airline views and builds checkInParam once. Clicks read showInfo and
 * ckiInfo, so the cancel, change-seat and boarding-pass actions do nothing while the field they
 * read is null. Cancelling goes through cancelSeat, which needs both location permission and GPS
 * before it opens a web page with coordinates appended.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.norsabex.android.msky.app.entity.parameter.BoardingCardInternationalParam;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerDetailActivity;
import com.norsabex.android.msky.checkin.boarding.CkiLiveSeatMap;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalShowCkiInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 国际乘机值机选座信息
 */
public class InternationalCheckSelectSeatInfoActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; used for location checks and the preference-based
     * coordinates in cancelSeat.
     */
    Context context;

    /**
     * Read by the cancel-seat click (isAllowedCancel, reasonOfNotAllowedCancel) and by cancelSeat
     * for pwUrl.
     */
    S2cInternationalShowCkiInfo showInfo;
    /**
     * Read by openBoardingPass and changeSeat; both return without effect while it is null.
     */
    S2cShowCkiInfo ckiInfo;
    private String checkinId;
    private LinearLayout boardingLayout;
    private ImageView aircorpIcon;
    private TextView aircorpNameView;
    private TextView flightNoView;
    private TextView passengerNameView;
    private TextView seatNumView;
    private TextView ffcAircorpView;
    private TextView ffcCardNumView;
    private LinearLayout ffpLayout;
    private TextView boardingTitleView;
    private TextView boardingTipsView;
    private ImageView boardingImageView;
    private ImageView arrowImageView;
    private TextView checkTipsView;
    private ScrollView checkTipsLayout;
    private TextView scrollCheckTipsView;
    private LinearLayout qrCodeLayout;
    private ImageView qrCodeImage;

    private RelativeLayout psgInfoLayout;

    private TextView promptMessageView;

    /**
     * Built once, by the first successful showSeatInfo, and handed to the passenger detail screen;
     * until then the passenger row click starts nothing.
     */
    private InternationalCheckInParam checkInParam;

    private String ticketStatus;

    private Button walletButton;
    private Button userGuideButton;
    private Button cancelSeatButton;
    private Button changeSeatButton;
    /**
     * Sent to the live seat map as the "c2sSeatInfo" extra, after changeSeat writes the current
     * seat number and passenger name into it.
     */
    private C2sChangeSeat changeSeatParam = null;
    /**
     * Starts false; onResume raises screen brightness only when it is true.
     */
    private boolean timeoutEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internationl_selected_seat_info);
        context = this;
        initViews();
        requestSeatInfo();
    }

    /**
     * checkinId is taken from the template JSON when jsonStr is non-empty. A parse failure
     * (com.google.gson.JsonSyntaxException) is only printed, leaving checkinId unchanged.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        Gson gson = new GsonBuilder().create();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                BoardingCardInternationalParam ntParam = gson.fromJson(jsonStr, BoardingCardInternationalParam.class);
                // Gson returns null for a JSON null literal, so this guard keeps checkinId
                // unchanged in that case.
                if (ntParam != null) {
                    checkinId = ntParam.getCheckinId();
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求服务端,获取国际选座信息
     */
    private void requestSeatInfo() {
        Map<String, String> param = new HashMap<String, String>();
        // The intent extra overrides the template value only when non-empty: template "A" with
        // extra "B" sends "B", and an empty extra sends "A". If both are missing, a null value
        // goes into the HashMap, which allows null values.
        if (!AppUtils.isEmpty(getIntent().getStringExtra("checkinId"))) {
            checkinId = getIntent().getStringExtra("checkinId");
        }
        param.put("checkinId", checkinId);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(new SeatInfoCallback(this));
        httpWrapper.request(S2cInternationalShowCkiInfo.class, "1402009", true, param);

        // 根据ticketStatus处理按钮状态.
        if (!TextUtils.isEmpty(ticketStatus)) {
            // The status match ignores case, so "checked in" also enables both buttons, while any
            // other non-empty status disables them; an empty status leaves them as laid out.
            if ("CHECKED IN".equalsIgnoreCase(ticketStatus)) {
                cancelSeatButton.setEnabled(true);
                changeSeatButton.setEnabled(true);
            } else {
                cancelSeatButton.setEnabled(false);
                changeSeatButton.setEnabled(false);
            }
        }
    }

    /**
     * 展示界面，注册监听
     */
    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("座位信息");
        // Scoped to boarding_layout, so the wallet button found is the one inside the boarding
        // section.
        walletButton = (Button) findViewById(R.id.boarding_layout).findViewById(R.id.btn_addto_wallet);
        walletButton.setOnClickListener(this);

        // refreshCkiState and changeSeatButton look up the same btn_change_seat view, so the
        // change-seat button is made INVISIBLE even though it gets a click listener below.
        Button refreshCkiState = (Button) findViewById(R.id.btn_change_seat);
        refreshCkiState.setVisibility(View.INVISIBLE);

        findViewById(R.id.boarding_layout).setOnClickListener(this);

        changeSeatButton = (Button) findViewById(R.id.btn_change_seat);
        changeSeatButton.setOnClickListener(this);

        userGuideButton = (Button) findViewById(R.id.btn_user_guide);
        userGuideButton.setOnClickListener(this);

        cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
        cancelSeatButton.setOnClickListener(this);

        // findViewById returns the first tv_check_tips in the hierarchy, whereas
        // scrollCheckTipsView below is searched only within check_tips_layout.
        checkTipsView = (TextView) findViewById(R.id.tv_check_tips);

        aircorpIcon = (ImageView) findViewById(R.id.iv_aircorp);
        aircorpNameView = (TextView) findViewById(R.id.tv_aircorp_name);
        flightNoView = (TextView) findViewById(R.id.tv_flight_no);
        passengerNameView = (TextView) findViewById(R.id.tv_passenger_name);
        seatNumView = (TextView) findViewById(R.id.tv_seat_num);
        ffcAircorpView = (TextView) findViewById(R.id.tv_ffc_aircorp);
        ffcCardNumView = (TextView) findViewById(R.id.tv_ffc_card_num);
        ffpLayout = (LinearLayout) findViewById(R.id.ll_ffp);

        boardingLayout = (LinearLayout) findViewById(R.id.boarding_layout);
        boardingTipsView = (TextView) findViewById(R.id.tv_boarding_tips);
        boardingTitleView = (TextView) findViewById(R.id.tv_boarding_title);
        boardingImageView = (ImageView) findViewById(R.id.iv_boarding);
        arrowImageView = (ImageView) findViewById(R.id.iv_arrow);
        checkTipsLayout = (ScrollView) findViewById(R.id.check_tips_layout);
        scrollCheckTipsView = (TextView) checkTipsLayout.findViewById(R.id.tv_check_tips);

        qrCodeLayout = (LinearLayout) findViewById(R.id.selected_seat_info_2dbarcode);
        qrCodeLayout.setOnClickListener(this);
        qrCodeImage = (ImageView) qrCodeLayout.findViewById(R.id.iv_dimensionalCode);
        promptMessageView = (TextView) qrCodeLayout.findViewById(R.id.tv_prompt_message);

        psgInfoLayout = (RelativeLayout) findViewById(R.id.rl_psg_info);
        psgInfoLayout.setOnClickListener(this);

        // 设置提示语有下划线
        promptMessageView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 设置抗锯齿
        promptMessageView.getPaint().setAntiAlias(true);
        promptMessageView.setOnClickListener(new QrPromptClickListener(this));

    }

    /*
     * 具体方法实现
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */

    @Override
    public void onClick(View v) {

        // The boarding section and the QR code area both open the boarding pass; ids not listed
        // fall to default and return.
        switch (v.getId()) {
            case R.id.boarding_layout:
                openBoardingPass();
                break;
            case R.id.selected_seat_info_2dbarcode:
                openBoardingPass();
                break;
            case R.id.btn_change_seat:
                changeSeat();
                break;
            case R.id.btn_cancel_seat:
                if (showInfo != null) {
                    // An isAllowedCancel of 1 asks for confirmation, with the confirm listener
                    // built from this activity; any other value shows the server's reason. A null
                    // showInfo ignores the tap.
                    if (showInfo.isAllowedCancel == 1) {
                        DialogUtils.showDialog(this, null,
                                "因航空公司业务要求，多段行程座位需要全部取消，请您知晓", "确定", "取消", new CancelConfirmListener(this), null);
                    } else {
                        showAlert(showInfo.reasonOfNotAllowedCancel);
                    }
                }
                break;
            case R.id.rl_psg_info:
                openPassengerDetail();
                break;
            default:
                return;
        }
    }

    private void openPassengerDetail() {
        Intent intent = new Intent();
        intent.setClass(this, CheckInfoPassengerDetailActivity.class);
        if (checkInParam == null) {
            return;
        }
        // checkinId is overwritten from the intent extra on every open, so it becomes null when
        // the extra was absent, even if a template value was used for the request.
        checkInParam.setCheckinId(getIntent().getStringExtra("checkinId"));
        intent.putExtra("InternationalCheckInParam", checkInParam);
        startActivity(intent);
    }

    /**
     * The boarding pass opens only with check-in info holding passenger info and a boarding pass
     * whose isSupport is 1; otherwise the click does nothing. Source is fixed at 2.
     */
    private void openBoardingPass() {
        // The && chain calls each getter only after the previous value is known non-null, so a
        // missing passenger or boarding pass skips the navigation without throwing.
        if (ckiInfo != null && ckiInfo.getPassengerInfo() != null && ckiInfo.getBoardingPass() != null && ckiInfo.getBoardingPass().getIsSupport() == 1) {
            S2cPassengerInfo passengerInfo = ckiInfo.getPassengerInfo();

            // 请求参数数据
            C2sBoardingPass c2sParam = new C2sBoardingPass();
            c2sParam.setTktNo(passengerInfo.getTktNum());
            c2sParam.setCoupon(passengerInfo.getCoupon());
            c2sParam.setSource(2);
            // 跳转至登机牌列表
            Intent intent = new Intent(this, BoardingCardActivityNew.class);
            intent.putExtra("request_data", c2sParam);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // The brightness is raised only when timeoutEnabled is set, and before super.onResume.
        if (timeoutEnabled) {
            SystemSettinsUtil.setBrightness(this, 200);
        }
        super.onResume();
    }

    /**
     * 实时选座.
     */
    private void changeSeat() {
        // A flag of 1 opens the live seat map with resource 2; any other value shows the server's
        // reason for refusing. A null ckiInfo ignores the tap.
        Intent intent = new Intent();
        // 判断是否能够更改座位
        if (ckiInfo != null) {
            if (ckiInfo.getIsAllowedModifySeat() == 1) {
                intent.setClass(this, CkiLiveSeatMap.class);
                intent.putExtra("resource", 2);
                // When passenger info is absent, the seat number and name in changeSeatParam are
                // left as they were before being sent.
                if (ckiInfo != null && ckiInfo.getPassengerInfo() != null) {
                    changeSeatParam.setSelectedSeatNum(ckiInfo.getPassengerInfo().getPaSeatNum());
                    changeSeatParam.setPassengerName(ckiInfo.getPassengerInfo().getPassengerName());
                }
                intent.putExtra("c2sSeatInfo", changeSeatParam);
                startActivity(intent);
            } else {
                showAlert(ckiInfo.getReasonOfNotAllowedModify());
            }
        }
    }

    /**
     * Proceeds only when the app holds location permission and GPS is on; otherwise
     * checkLocationSettings prompts for whichever is missing, and the web page is not opened on
     * that tap.
     */
    final void cancelSeat() {
        StringBuilder url = new StringBuilder();
        if (AppUtils.hasLocationPermission(context) && AppUtils.isGpsEnabled(context)) {
            AppUtils.requestLocation(context);
            if (showInfo == null || TextUtils.isEmpty(showInfo.pwUrl)) {
                return;
            }
            String longitude = PreferenceUtils.getString("LONGITUDE", "");
            String latitude = PreferenceUtils.getString("LATITUDE", "");
            // The coordinates are the stored LONGITUDE/LATITUDE strings, defaulting to "". A pwUrl
            // of "u?a=1" becomes "u?a=1&X=<lon>&Y=<lat>", or "u?a=1&X=&Y=" when nothing is stored,
            // so pwUrl must already carry a query part.
            url.append(showInfo.pwUrl).append("&X=")
                    .append(longitude).append("&Y=")
                    .append(latitude);

            Intent intent = new Intent(this, WebViewActivity.class);
            LogUtils.debug("cancel_cki_url", url.toString());
            intent.putExtra("url", url.toString());
            intent.putExtra("title", "取消选座");
            startActivity(intent);
            // Finishing after the start removes this screen from the back stack behind the cancel
            // page.
            finish();
        } else {
            checkLocationSettings();
        }
    }

    private void checkLocationSettings() {
        try {
            // GPS is checked before permission, so when both are missing only the GPS dialog
            // appears. Each dialog returns early, and with both present it only requests a
            // location.
            if (!AppUtils.isGpsEnabled(context)) {
                DialogHelper.showDialog(this, new OpenGpsSettingsListener(this), getResources().getString(R.string.open_gps_title),
                        getResources().getString(R.string.open_gps_content), getResources().getString(R.string.cancel),
                        getResources().getString(R.string.open_gps_setting_btn), 1);
                return;
            } else if (!AppUtils.hasLocationPermission(context)) {
                DialogHelper.showDialog(this, new GpsAuthSettingsListener(this), getResources().getString(R.string.open_gps_auth_title),
                        getResources().getString(R.string.open_gps_auth_content), getResources().getString(R.string.cancel),
                        getResources().getString(R.string.open_gps_auth_btn), 1);
                return;
            } else {
                AppUtils.requestLocation(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void showSeatInfo(S2cInternationalShowCkiInfo response) {
        // Only errCode -1 is treated as an error here; any other value falls through to the
        // display below.
        if (response.errCode == -1) {
            DialogUtils.showDialog(this, null, response.errMsg, "确定",
                    null, new InfoErrorListener(this), null);
            return;
        }

        // 座位数据初始化及展示
        passengerNameView.setText(response.passengerName);
        seatNumView.setText(response.seatNo);
        ffcAircorpView.setText(response.ffpType);
        // The first two characters of flightNo are the airline key, e.g. "AB1234" gives "AB" for
        // the name lookup and "ab" for the logo. A flightNo shorter than two characters throws
        // StringIndexOutOfBoundsException.
        aircorpNameView.setText(CityDao.getInstance(this).getAirlineName(response.flightNo.substring(0, 2)));
        AppUtils.setAirlineLogo(aircorpIcon, response.flightNo.substring(0, 2).toLowerCase());
        flightNoView.setText(response.flightNo);

        // Only the first response creates checkInParam, with its passenger JSON, activity list and
        // type 1; later responses do not refresh it.
        if (checkInParam == null) {
            checkInParam = new InternationalCheckInParam();
            checkInParam.setPassengerInfoJson(response.apiInfo);
            checkInParam.setActivityInfoList(response.activityInfoList);
            checkInParam.setPsgInfoType(1);
        }
    }

    private void showAlert(String msg) {
        // The dialog has only an OK button, labelled from resources, and no listener.
        DialogUtils.showDialog(this, null, msg, getApplicationContext()
                .getResources().getString(R.string.dialog_ok), null, null, null);
    }
}
