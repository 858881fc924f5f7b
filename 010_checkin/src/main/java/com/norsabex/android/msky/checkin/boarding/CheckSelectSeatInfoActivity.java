/*
 * Shows the seat and boarding details of one checked-in passenger and lets the user open the
 * boarding pass, change seat or cancel check-in. A change-seat request is built from the template
 * JSON or taken from the "c2s" intent extra, sent once in onCreate, and the reply is kept in
 * showCkiInfo, which every later action reads. While that reply is missing, the click handlers do
 * nothing. Cancelling check-in needs location permission and GPS: onClick or the permission
 * callback leads to openCancelSeatPage, which adds the stored coordinates to the cancel URL.
 * checkGpsAndLocation asks the user to enable GPS or grant the permission.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.UmeLocation;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInServiceRecommendParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckResultBoardingPass;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.PermissionUtils2;

public class CheckSelectSeatInfoActivity extends AbstractActivity implements View.OnClickListener
{
    private Button cancelSeatButton;

    private Button addToWalletButton;

    private Button changeSeatButton;

    private Button userGuideButton;

    private ScrollView checkTipsLayout;

    private TextView checkTipsContentText;

    private TextView checkTipsView;

    private CheckInServiceRecommendParameter recommendParam;

    /**
     * Reply to the seat request. It stays null until the request succeeds, so the boarding, change
     * and cancel actions do nothing before then.
     */
    private S2cShowCkiInfo showCkiInfo;

    private Context context;

    /**
     * Request body for both the seat lookup and the seat-map page. A reply can only arrive after
     * this was non-null, so it is non-null whenever showCkiInfo is.
     */
    private C2sChangeSeat changeSeatRequest = null;

    // 航司Icon控件
    private ImageView aircorpLogo;

    // 航司名称控件
    private TextView aircorpNameText;

    // 航班号控件
    private TextView flightNoText;

    // 乘机人控件
    private TextView passengerNameText;

    // 座位号控件
    private TextView seatNumText;

    // 里程卡标题控件
    private TextView ffcAircorpText;

    // 里程卡号控件
    private TextView ffcCardNumText;

    // 里程卡布局
    private LinearLayout ffpLayout;

    // 电子登机牌布局
    private LinearLayout boardingLayout;

    // 电子登机牌提示控件
    private TextView boardingTipsText;

    // 电子登机牌标题
    private TextView boardingTitleText;

    // 电子登机牌小图标
    private ImageView boardingImage;

    // 电子登机牌箭头图标
    private ImageView arrowImage;

    private LinearLayout barcodeLayout;

    private ImageView barcodeImage;

    private TextView barcodePromptText;

    /**
     * Decoded boarding-pass code image, or null if the bytes are not a decodable image.
     */
    private Bitmap barcodeBitmap;

    /**
     * 客票状态，值机后才可改座或取消值机
     */
    private String tkStatus;

    /**
     * Becomes true once a code image has been set, so onResume knows to raise the screen
     * brightness again.
     */
    private boolean barcodeShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.selected_seat_info);
        context = CheckSelectSeatInfoActivity.this;
        // Views must be bound before loadSeatInfo, because it enables and disables the cancel and
        // change buttons.
        initViews();

        // 从上一个页面获取座位信息
        loadSeatInfo();

        // 首先校验gps授权，如果已经授权则更新当前位置
        checkGpsAndLocation();
    }

    @Override
    protected void getTemplateParam()
    {
        super.getTemplateParam();
        try
        {
            if (!TextUtils.isEmpty(jsonStr))
            {
                // If the JSON is malformed, the exception is only printed; recommendParam keeps
                // its earlier value and no request is built from it.
                recommendParam = new GsonBuilder().create().fromJson(jsonStr, CheckInServiceRecommendParameter.class);
                if (recommendParam != null)
                {
                    // Copies ticket, coupon, route, date, flight, seat and passenger name into the
                    // body of the seat request.
                    changeSeatRequest = new C2sChangeSeat();
                    changeSeatRequest.setTktNum(recommendParam.getTktNo());
                    changeSeatRequest.setCoupon(recommendParam.getCoupon());
                    changeSeatRequest.setDeptCode(recommendParam.getDeptCode());
                    changeSeatRequest.setDestCode(recommendParam.getDestCode());
                    changeSeatRequest.setFlightDate(recommendParam.getFlightDate());
                    changeSeatRequest.setFlightNo(recommendParam.getFlightNo());
                    changeSeatRequest.setSelectedSeatNum(recommendParam.getSeatNum());
                    changeSeatRequest.setPassengerName(recommendParam.getPassengerName());
                }
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();
        }
    }

    private void loadSeatInfo()
    {
        if (getIntent().getExtras() != null)
        {
            // An extra passed by the previous page replaces any request built from the template
            // JSON.
            if (getIntent().getExtras().containsKey("c2s"))
            {
                // 获取上一个页面传入的数据
                changeSeatRequest = (C2sChangeSeat) getIntent().getExtras().getSerializable("c2s");
            }
            tkStatus = getIntent().getExtras().getString("tkStatus");
        }

        if (changeSeatRequest != null)
        {
            // The same changeSeatRequest is sent as the body; the reply goes through
            // onSeatInfoLoaded.
            UmeHttp.requestFor(5).pid("1400017")
                    .data(changeSeatRequest).doRequest(new RequestCallback<S2cShowCkiInfo>(this, true)
                    {
                        public void onRequestSuccess(S2cShowCkiInfo object, boolean result)
                        {
                            onSeatInfoLoaded(object, result);
                        }

                        public void onSeatInfoLoaded(S2cShowCkiInfo object, boolean result)
                        {
                            showCkiInfo = object;
                            // The screen is filled only for error code 0. A non-zero code closes
                            // the page only when an error message is present; otherwise the page
                            // stays open with empty views.
                            if (showCkiInfo != null)
                            {
                                // 请求成功时显示座位信息
                                if (showCkiInfo.getErrCode() == 0)
                                {
                                    showSeatInfo(showCkiInfo);
                                }
                                else
                                { // 接口返回错误
                                    if (showCkiInfo.getErrMsg() != null)
                                    {
                                        UmeSystem.showToast(context, showCkiInfo.getErrMsg());
                                        finish();
                                    }
                                }
                            }
                            else
                            {
                                // A null reply closes the page without a message.
                                finish();
                            }
                        }

                        @Override
                        public void onRequestError(int nErrorCode, String message)
                        {
                            super.onRequestError(nErrorCode, message);
                        }
                    });

        }
        else
        {
            // Nothing is sent, so showCkiInfo stays null and the action buttons do nothing.
            UmeSystem.showToast(context, "信息获取失败");
        }

        // This runs straight after the request is issued and uses only the intent extra. "CHECKED
        // IN" in any letter case enables both buttons, any other non-empty status disables them,
        // and an empty status leaves them as laid out.
        if (!TextUtils.isEmpty(tkStatus))
        {
            if ("CHECKED IN".equalsIgnoreCase(tkStatus))
            {
                cancelSeatButton.setEnabled(true);
                changeSeatButton.setEnabled(true);
            }
            else
            {
                cancelSeatButton.setEnabled(false);
                changeSeatButton.setEnabled(false);
            }
        }
    }

    private void initViews()
    {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("座位信息");

        // The wallet button is looked up inside the boarding layout; the layout itself is also
        // clickable and opens the boarding pass.
        addToWalletButton = findViewById(R.id.boarding_layout).findViewById(R.id.btn_addto_wallet);
        addToWalletButton.setOnClickListener(this);
        findViewById(R.id.boarding_layout).setOnClickListener(this);

        changeSeatButton = ((Button) this.findViewById(R.id.btn_change_seat));
        changeSeatButton.setOnClickListener(this);

        userGuideButton = ((Button) this.findViewById(R.id.btn_user_guide));
        userGuideButton.setOnClickListener(this);

        cancelSeatButton = ((Button) this.findViewById(R.id.btn_cancel_seat));
        cancelSeatButton.setOnClickListener(this);

        checkTipsView = (TextView) this.findViewById(R.id.tv_check_tips);
        aircorpLogo = (ImageView) this.findViewById(R.id.iv_aircorp);
        aircorpNameText = (TextView) this.findViewById(R.id.tv_aircorp_name);
        flightNoText = (TextView) this.findViewById(R.id.tv_flight_no);
        passengerNameText = (TextView) this.findViewById(R.id.tv_passenger_name);
        seatNumText = (TextView) this.findViewById(R.id.tv_seat_num);
        ffcAircorpText = (TextView) this.findViewById(R.id.tv_ffc_aircorp);
        ffcCardNumText = (TextView) this.findViewById(R.id.tv_ffc_card_num);
        ffpLayout = (LinearLayout) this.findViewById(R.id.ll_ffp);
        boardingLayout = (LinearLayout) this.findViewById(R.id.boarding_layout);
        boardingTipsText = (TextView) this.findViewById(R.id.tv_boarding_tips);
        boardingTitleText = (TextView) this.findViewById(R.id.tv_boarding_title);
        boardingImage = (ImageView) this.findViewById(R.id.iv_boarding);
        arrowImage = (ImageView) this.findViewById(R.id.iv_arrow);
        checkTipsLayout = (ScrollView) this.findViewById(R.id.check_tips_layout);
        // Looks up the same id as checkTipsView, but only inside the ScrollView.
        checkTipsContentText = (TextView) checkTipsLayout.findViewById(R.id.tv_check_tips);

        barcodeLayout = (LinearLayout) this.findViewById(R.id.selected_seat_info_2dbarcode);
        barcodeLayout.setOnClickListener(this);
        barcodeImage = (ImageView) barcodeLayout.findViewById(R.id.iv_dimensionalCode);
        barcodePromptText = (TextView) barcodeLayout.findViewById(R.id.tv_prompt_message);
        // Underlines the prompt so it reads as a link to the guide page.
        barcodePromptText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        barcodePromptText.getPaint().setAntiAlias(true); // 抗锯齿
        barcodePromptText.setOnClickListener(new View.OnClickListener()
        { // 点击打开取登机牌指引页面

                    @Override
                    public void onClick(View arg0)
                    {
                        // Opens the guide only when the reply has a boarding pass with a non-empty
                        // guide URL.
                        if (showCkiInfo != null && showCkiInfo.getBoardingPass() != null)
                        {
                            if (!TextUtils.isEmpty(showCkiInfo.getBoardingPass().getGuideUrl()))
                            {
                                Intent intent = new Intent();
                                intent.setClass(CheckSelectSeatInfoActivity.this, WebViewActivity.class);
                                intent.putExtra("url", showCkiInfo.getBoardingPass().getGuideUrl());
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.btn_change_seat)
        {
            openChangeSeat();
        }
        else if (id == R.id.btn_cancel_seat)
        {
            if (showCkiInfo != null)
            {
                // Only the value 1 allows cancelling; any other value shows the server's reason in
                // a dialog.
                if (showCkiInfo.getIsAllowedCancel() == 1)
                {
                    if (PermissionUtils2.isPermissionGranted(CheckSelectSeatInfoActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION))
                    {
                        openCancelSeatPage();
                    }
                    else
                    {
                        // Request code 1009 is matched in onRequestPermissionsResult, which
                        // continues to the cancel page once the permission is granted.
                        PermissionUtils2.requestPermission(CheckSelectSeatInfoActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION, 1009);
                    }
                }
                else
                {
                    showMessageDialog(showCkiInfo.getReasonOfNotAllowedModify());
                }
            }
        }
        else if (id == R.id.boarding_layout)
        {
            openBoardingPass();
        }
        else if (id == R.id.selected_seat_info_2dbarcode)
        {
            openBoardingPass();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again rather than read from grantResults; if it is still
        // denied, a dialog points the user to the app settings.
        if (requestCode == 1009)
        {
            if (PermissionUtils2.isPermissionGranted(CheckSelectSeatInfoActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION))
            {
                openCancelSeatPage();
            }
            else
            { // 如果拒绝了，需要弹框告知用户只有手动打开权限才能使用该功能
                PermissionUtils2.showSettingsDialog(CheckSelectSeatInfoActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION, "请到设置中为航旅纵横开启获取位置权限！");
            }
        }
    }

    /**
     * 支持电子登机牌时打开登机牌页面
     */
    private void openBoardingPass()
    {
        // Needs the reply, passenger and boarding pass to be present and the pass to be supported
        // (value 1); otherwise the click is ignored.
        if (showCkiInfo != null && showCkiInfo.getPassengerInfo() != null && showCkiInfo.getBoardingPass() != null)
        {
            if (showCkiInfo.getBoardingPass().getIsSupport() == 1)
            {// 静态二维码
                S2cPassengerInfo passenger = showCkiInfo.getPassengerInfo();

                C2sBoardingPass boardPassRequest = new C2sBoardingPass();
                boardPassRequest.setTktNo(passenger.getTktNum());
                boardPassRequest.setCoupon(passenger.getCoupon());
                // The boarding-pass request takes its ticket number and coupon from the server's
                // passenger data, not from changeSeatRequest, with source fixed at 2.
                boardPassRequest.setSource(2);
                Intent boardingCardIntent = new Intent(this, BoardingCardActivityNew.class);
                boardingCardIntent.putExtra("request_data", boardPassRequest);
                startActivity(boardingCardIntent);
            }
        }
    }

    /**
     * Draws the boarding-pass code returned by the server and sets the guide link text below it.
     * It returns early when the pass or its code is missing.
     */
    private void showBoardingPassCode(CheckResultBoardingPass cwBoardingPass)
    {
        // 没有登机牌二维码数据
        if (cwBoardingPass == null || cwBoardingPass.getBdPassCode() == null)
        {
            return;
        }
        byte[] data = cwBoardingPass.getBdPassCode().toByteArray();
        if (data == null)
            return;
        int dataLength = data.length;
        if (dataLength < 0)
            return;
        // If the bytes are not a valid image, decodeByteArray returns null and the ImageView shows
        // nothing, but barcodeShown is still set.
        barcodeBitmap = BitmapFactory.decodeByteArray(data, 0, dataLength);
        // Raises the screen brightness to 200 while the code is displayed; onResume does the same
        // again after the user returns.
        SystemSettinsUtil.setBrightness(this, 200);
        barcodeImage.setVisibility(View.VISIBLE);
        barcodeShown = true;
        barcodeImage.setImageBitmap(barcodeBitmap);
        if (cwBoardingPass.getGuideUrlDes() != null)
        {// 非空时再显示去取登机牌的链接
            barcodePromptText.setText(cwBoardingPass.getGuideUrlDes());
            barcodePromptText.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE, so the layout around the code keeps its space.
            barcodePromptText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 监听resume
     */
    @Override
    protected void onResume()
    {
        // Brightness is raised again each time the activity resumes after a code has been shown.
        if (barcodeShown)
        {// 是否显示二维码
            SystemSettinsUtil.setBrightness(this, 200);
        }
        super.onResume();
    }

    private void openChangeSeat()
    {
        Intent intent = new Intent();
        if (showCkiInfo != null)
        {// 允许改座
            // Only value 1 opens the seat map; otherwise the server's reason is shown.
            if (showCkiInfo.getIsAllowedModifySeat() == 1)
            {
                intent.setClass(this, CkiLiveSeatMap.class);
                intent.putExtra("resource", 2);
                if (showCkiInfo != null)
                {
                    if (showCkiInfo.getPassengerInfo() != null)
                    {
                        // Refreshes the seat and name in the request from the latest reply, so the
                        // seat map starts from the current seat rather than the one passed in.
                        changeSeatRequest.setSelectedSeatNum(showCkiInfo.getPassengerInfo().getPaSeatNum());// 座位号
                        changeSeatRequest.setPassengerName(showCkiInfo.getPassengerInfo().getPassengerName());
                    }
                }
                intent.putExtra("c2sSeatInfo", changeSeatRequest);
                startActivity(intent);
            }
            else
            {// 不允许选座
                showMessageDialog(showCkiInfo.getReasonOfNotAllowedModify());
            }
        }
    }

    private void openCancelSeatPage()
    {
        StringBuilder cancelSeatUrlBuilder = new StringBuilder();
        // Both location permission and GPS are needed; if either is missing, checkGpsAndLocation
        // prompts the user instead.
        if (UmeLocation.isLocationGranted(context) && UmeLocation.isGpsOpen(context))
        {// 已打开Gps,且已授予定位权限
            // The coordinates below are read from preferences after this call; whatever values are
            // stored at that point are used.
            UmeLocation.getLocation(300);
            if (showCkiInfo != null && !TextUtils.isEmpty(showCkiInfo.getPwUrl()))
            {
                String longitude = PreferenceData.getMQCString("LONGITUDE", "");
                String latitude = PreferenceData.getMQCString("LATITUDE", "");
                // Missing coordinates only trigger a log upload; the URL is still built, with
                // empty X and Y values.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude))
                {
                    SystemLog.upload(this, 3,
                            new String[]{"CheckSelectSeatInfoActivity.cancelCki"});
                }
                // For example, a pwUrl of "…?id=7" with longitude 116.3 and latitude 39.9 becomes
                // "…?id=7&X=116.3&Y=39.9".
                cancelSeatUrlBuilder.append(showCkiInfo.getPwUrl()).append("&X=").append(longitude)
                        .append("&Y=").append(latitude);
                Intent intent = new Intent(this, WebViewActivity.class);
                SystemLog.debug("cancel_cki_url", cancelSeatUrlBuilder.toString());
                intent.putExtra("url", cancelSeatUrlBuilder.toString());
                intent.putExtra("title", "取消值机");
                intent.putExtra("no_cache", true);
                startActivity(intent);
                // Closes this page after starting the cancel web page, so the user does not return
                // to it.
                finish();
            }
        } else {
            checkGpsAndLocation();
        }
    }

    private void checkGpsAndLocation() {
        try {
            // GPS is checked before permission: GPS off opens the GPS-settings dialog, missing
            // permission opens the app-settings dialog, and only when both are ready is a location
            // fix requested. Any exception is printed and ignored.
            if(!UmeLocation.isGpsOpen(context)) {
                // 没有开Gps
                DialogUtil.showMaterialDialog(this, getResources().getString(R.string.open_gps_title),
                        getResources().getString(R.string.open_gps_content),
                        getResources().getString(R.string.open_gps_setting_btn),
                        getResources().getString(R.string.cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                UmeLocation.goToGPSSettings(CheckSelectSeatInfoActivity.this);
                            }
                        },
                        null);
            } else if (!UmeLocation.isLocationGranted(context)) {
                // 已打开Gps,但无定位权限
                DialogUtil.showMaterialDialog(this, getResources().getString(R.string.open_gps_auth_title),
                        getResources().getString(R.string.open_gps_auth_content),
                        getResources().getString(R.string.open_gps_setting_btn),
                        getResources().getString(R.string.cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                UmeLocation.goToAppSetting(CheckSelectSeatInfoActivity.this);
                            }
                        },
                        null);
            } else {
                UmeLocation.getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示座位信息
     */
    protected void showSeatInfo(S2cShowCkiInfo result)
    {
        // Called only for a reply with error code 0; each section is filled only when its part of
        // the reply is present.
        if (result.getAttention() != null)
        {
            checkTipsView.setText(result.getAttention());
        }

        if (result.getPassengerInfo() != null)
        {
            S2cPassengerInfo passenger = result.getPassengerInfo();
            passengerNameText.setText(passenger.getPassengerName());
            seatNumText.setText(passenger.getPaSeatNum());
            // A null frequent-flyer type is shown as empty text. The frequent-flyer row appears
            // only when a card number is present.
            String fFPType = passenger.getFfpType() != null ? passenger.getFfpType() : "";
            ffcAircorpText.setText(fFPType);
            if (!TextUtils.isEmpty(passenger.getFfpNum()))
            {
                ffcCardNumText.setText(passenger.getFfpNum());
                ffpLayout.setVisibility(View.VISIBLE);
            }
            else 
            {
                ffcCardNumText.setText("--");
                ffpLayout.setVisibility(View.GONE);
            }
        }
        if (result.getCheckinTravelInfo() != null)
        {
            S2cCheckInTravelInfo travelInfo = result.getCheckinTravelInfo();
            // The first two characters of the flight number are taken as the airline code, e.g.
            // "CA1234" gives name lookup "CA" and icon key "ca". Numbers of two characters or
            // fewer leave the airline name and logo unset.
            if(!Tools.isEmptyString(travelInfo.getFltno()) && travelInfo.getFltno().length() > 2) {// 航班号前两位为航司代码
                aircorpNameText.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(travelInfo.getFltno().substring(0, 2)));
                Airline.setAirCorpIcon(aircorpLogo, travelInfo.getFltno().substring(0, 2).toLowerCase());
            }
            // The flight number is shown even when it is too short for the airline lookup.
            flightNoText.setText(travelInfo.getFltno());
        }

        // The tips ScrollView ends up hidden in both branches; only its text is filled when
        // attention is non-empty.
        if (!TextUtils.isEmpty(result.getAttention()))
        {
            checkTipsLayout.setVisibility(View.GONE);
            checkTipsContentText.setText(result.getAttention());
        }
        else
        {
            checkTipsLayout.setVisibility(View.GONE);
        }

        if (result.getBoardingPass() != null)
        {
            CheckResultBoardingPass boardingPass = result.getBoardingPass();
            if (boardingPass != null)
            {
                // The attention text is replaced by the description in both branches below.
                boardingTipsText.setText(boardingPass.getBoardingPassAttention());
                if (boardingPass.getIsSupport() == 1)
                {// 支持打开电子登机牌
                    // When the pass is supported, the code is shown inline with an arrow icon, and
                    // the separate boarding layout is hidden.
                    boardingLayout.setVisibility(View.GONE);
                    barcodeLayout.setVisibility(View.VISIBLE);
                    showBoardingPassCode(result.getBoardingPass());
                    boardingImage.setImageResource(R.drawable.qr_code_icon);
                    boardingTitleText.setText(boardingPass.getTitle());
                    boardingTipsText.setText(boardingPass.getDes());
                    arrowImage.setVisibility(View.VISIBLE);
                }
                else
                {
                    // When the pass is not supported, the boarding layout shows a delete icon with
                    // the server's title and description, and the code area is hidden.
                    boardingLayout.setVisibility(View.VISIBLE);
                    barcodeLayout.setVisibility(View.GONE);
                    boardingImage.setImageResource(R.drawable.red_delete_withcircle);
                    boardingTipsText.setText(boardingPass.getDes());
                    boardingTitleText.setText(boardingPass.getTitle());
                    arrowImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * @param msg
     *            提示信息
     */
    private void showMessageDialog(String msg)
    {
        // Dialog with no title and only an OK button; it takes no action on close.
        DialogUtil.showMaterialDialog(this, null, msg, getApplicationContext().getResources()
                .getString(R.string.dialog_ok), null, null, null);
    }

    public String getPageId()
    {
        return "104101";
    }
}
