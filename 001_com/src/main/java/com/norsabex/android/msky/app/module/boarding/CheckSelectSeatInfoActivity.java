/*
 * Shows a checked-in passenger's seat, flight and boarding-pass details and offers seat change,
 * seat cancellation and the boarding pass. initData takes a C2sChangeSeat from the "c2s" extra
 * when present, otherwise the one getTemplateParam built. It sends the request as "1400017" and
 * keeps the S2cShowCkiInfo reply in showCkiInfo. The click actions read that reply; change, cancel
 * and the boarding card do nothing until it arrives, and each is gated by flags in it. Location
 * state is checked on create and again when cancellation lacks GPS or permission, because
 * cancellation sends coordinates.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.IHandlerResp;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckResultBoardingPass;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.CkiLiveSeatMap;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

public class CheckSelectSeatInfoActivity extends AbstractActivity implements View.OnClickListener {
    private ImageView aircorpLogo;//航空公司
    private TextView aircorpName;
    private TextView flightNo;//航班号
    private TextView passengerName;
    private TextView seatNum;
    private TextView ffcAircorp;//常旅客类型
    private TextView ffcCardNum;//常旅客卡号
    private LinearLayout ffpLayout;

    private TextView checkTips;//温馨提示

    private LinearLayout boardingLayout;//登机牌布局
    private TextView boardingTips;//登机牌状态

    private ImageView boardingImage; //登机牌图片
    private ImageView arrowImage; //布局旁边的箭头

    private Button btnChangeSeat; // 换座

    private Button btnCancelSeat; // 取消

    private Button btnUserGuide;//用户引导按钮

    private Button btnAddToWallet;

    /**
     * Serves first as the query for the seat details and later as the seed passed to the seat map,
     * updated with the current seat and name.
     */
    private C2sChangeSeat changeSeatRequest = null;

    private ScrollView checkTipsLayout;
    private TextView checkTipsText;
    private TextView boardingTitle;

    /**
     * Comes from the "tkStatus" extra. Only "CHECKED IN", in any letter case, enables the change
     * and cancel buttons.
     */
    private String tkStatus;
    private CheckInfoParameter checkInfoParam;

    //电子登机牌相关
    private LinearLayout barcodeLayout;
    private Bitmap barcodeBitmap;
    private ImageView barcodeImage;
    private TextView promptMessage;
    /**
     * Once a barcode has been shown, onResume raises the brightness again.
     */
    private boolean barcodeShown = false;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_seat_info);
        context = this;
        initViews();
        initData();
        checkLocationPermission();
    }

    /**
     * Parses the inherited jsonStr into a CheckInfoParameter and copies its ticket, coupon, route,
     * date, flight, seat and name into a new request. An empty jsonStr or a parse error leaves
     * changeSeatRequest as it was. JsonSyntaxException is a subclass of JsonParseException, so the
     * second catch handles the other parse failures.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                checkInfoParam = new GsonBuilder().create().fromJson(jsonStr, CheckInfoParameter.class);

                if (checkInfoParam != null) {
                    changeSeatRequest = new C2sChangeSeat();
                    changeSeatRequest.setTktNum(checkInfoParam.getTktNo());
                    changeSeatRequest.setCoupon(checkInfoParam.getCoupon());
                    changeSeatRequest.setDeptCode(checkInfoParam.getDeptCode());
                    changeSeatRequest.setDestCode(checkInfoParam.getDestCode());
                    changeSeatRequest.setFlightDate(checkInfoParam.getFlightDate());
                    changeSeatRequest.setFlightNo(checkInfoParam.getFlightNo());
                    changeSeatRequest.setSelectedSeatNum(checkInfoParam.getSeatNum());
                    changeSeatRequest.setPassengerName(checkInfoParam.getPassengerName());
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            // A request passed as an extra replaces one built from the template.
            if (getIntent().getExtras().containsKey("c2s")) {
                changeSeatRequest = (C2sChangeSeat) getIntent().getExtras().getSerializable("c2s");
            }

            tkStatus = getIntent().getExtras().getString("tkStatus");
        }
        // Without a request no call is made and showCkiInfo stays null, so the change, cancel and
        // boarding-card actions do nothing.
        if (changeSeatRequest != null) {
            OkHttpWrapper http = new OkHttpWrapper(this);
            http.setCallBack(new IHandlerResp() {
                @Override
                public void handle(S2cParamInf response) {
                    if (response != null && response instanceof S2cShowCkiInfo) {
                        S2cShowCkiInfo s2cShowCkiInfo = (S2cShowCkiInfo) response;
                        // The reply is stored before the views are filled, so the click handlers
                        // can use it from then on.
                        showCkiInfo = s2cShowCkiInfo;
                        showSeatInfo(s2cShowCkiInfo);
                    }
                }
            });
            http.request(S2cShowCkiInfo.class, "1400017", true, changeSeatRequest);
        } else {
            AppUtils.showMessage(context, "信息获取失败");
        }

        // The buttons are enabled from tkStatus right away, without waiting for the reply. For
        // example, "Checked In" enables both and "OPEN FOR USE" disables both. A missing status
        // leaves the layout's defaults.
        if (!TextUtils.isEmpty(tkStatus)) {
            if ("CHECKED IN".equalsIgnoreCase(tkStatus)) {
                btnCancelSeat.setEnabled(true);
                btnChangeSeat.setEnabled(true);
            } else {
                btnCancelSeat.setEnabled(false);
                btnChangeSeat.setEnabled(false);
            }
        }
    }

    private void initViews() {

        CommonTitleBar toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        toolbar.setReturnOrRefreshClick(systemBack);
        toolbar.setReturn(true);
        toolbar.setLogoVisible(false);
        toolbar.setTitle("座位信息");

        View tempview = findViewById(R.id.boarding_layout);
        View tempview2 = tempview.findViewById(R.id.btn_addto_wallet);

        btnAddToWallet = (Button) tempview2;
        btnAddToWallet.setOnClickListener(this);
        // The whole boarding section is clickable and opens the boarding card.
        tempview.setOnClickListener(this);

        btnChangeSeat = (Button) findViewById(R.id.btn_change_seat);
        btnChangeSeat.setOnClickListener(this);

        btnUserGuide = (Button) findViewById(R.id.btn_user_guide);
        btnUserGuide.setOnClickListener(this);

        btnCancelSeat = (Button) findViewById(R.id.btn_cancel_seat);
        btnCancelSeat.setOnClickListener(this);

        checkTips = (TextView) findViewById(R.id.tv_check_tips);

        aircorpLogo = (ImageView) findViewById(R.id.iv_aircorp);
        aircorpName = (TextView) findViewById(R.id.tv_aircorp_name);
        flightNo = (TextView) findViewById(R.id.tv_flight_no);
        passengerName = (TextView) findViewById(R.id.tv_passenger_name);
        seatNum = (TextView) findViewById(R.id.tv_seat_num);
        ffcAircorp = (TextView) findViewById(R.id.tv_ffc_aircorp);
        ffcCardNum = (TextView) findViewById(R.id.tv_ffc_card_num);
        ffpLayout = (LinearLayout) findViewById(R.id.ll_ffp);

        boardingLayout = (LinearLayout) findViewById(R.id.boarding_layout);
        boardingTips = (TextView) findViewById(R.id.tv_boarding_tips);
		boardingTitle = (TextView) findViewById(R.id.tv_boarding_title);
        boardingImage = (ImageView) findViewById(R.id.iv_boarding);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);

        checkTipsLayout = (ScrollView) findViewById(R.id.check_tips_layout);
        checkTipsText = (TextView) checkTipsLayout.findViewById(R.id.tv_check_tips);

        barcodeLayout = (LinearLayout) findViewById(R.id.selected_seat_info_2dbarcode);
        barcodeLayout.setOnClickListener(this);
        barcodeImage = (ImageView) barcodeLayout.findViewById(R.id.iv_dimensionalCode);
        promptMessage = (TextView) barcodeLayout.findViewById(R.id.tv_prompt_message);
        // setFlags replaces every paint flag, so anti-aliasing is turned back on in the next line.
        // The underline makes the prompt look like a link.
        promptMessage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        promptMessage.getPaint().setAntiAlias(true);//抗锯齿
        promptMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // Opens the boarding pass's guide URL in the web view.
                intent.putExtra("url", showCkiInfo.getBoardingPass().getGuideUrl());
                intent.putExtra("title", "操作指南");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.boarding_layout:
                openBoardingCard();

                break;

            // The barcode layout opens the same boarding card screen as the boarding section.
            case R.id.selected_seat_info_2dbarcode:
                openBoardingCard();
                break;
            case R.id.btn_change_seat:
                openChangeSeat();
                break;

            case R.id.btn_cancel_seat:
                // Cancellation is allowed only when getIsAllowedCancel is 1. Otherwise the
                // server's reason is shown, taken from the modify reason.
                if (showCkiInfo != null) {
                    if (showCkiInfo.getIsAllowedCancel() == 1) {
                        cancelSeat();
                    } else {
                        showMessageDialog(showCkiInfo.getReasonOfNotAllowedModify());
                    }
                }
                break;

            default:
                break;
        }
    }

    private void openBoardingCard() {
        // Opens only when the reply has passenger and boarding-pass data and isSupport is 1. The
        // request carries the ticket number and coupon with source 2.
        if (showCkiInfo != null && showCkiInfo.getPassengerInfo() != null && showCkiInfo.getBoardingPass() != null && showCkiInfo.getBoardingPass().getIsSupport() == 1) {
            S2cPassengerInfo passengerInfo = showCkiInfo.getPassengerInfo();
            C2sBoardingPass request = new C2sBoardingPass();
            request.setTktNo(passengerInfo.getTktNum());
            request.setCoupon(passengerInfo.getCoupon());
            request.setSource(2);

            Intent intent = new Intent(this, BoardingCardActivityNew.class);
            intent.putExtra("request_data", request);
            startActivity(intent);
        }
    }

    /**
     * Decodes the boarding pass's barcode bytes into a bitmap, raises the screen brightness for
     * scanning and shows the image. decodeByteArray returns null for bytes it cannot decode, which
     * leaves the image empty.
     */
    private void showBarcode(CheckResultBoardingPass barcode) {
        if (barcode != null && barcode.getBdPassCode() != null) {
            byte[] bitmapBytes = barcode.getBdPassCode().toByteArray();
            if (bitmapBytes != null && bitmapBytes.length >= 0) {
                barcodeBitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                // barcodeShown is set alongside the brightness so that onResume can apply it
                // again.
                SystemSettinsUtil.setBrightness(this, 200);
                barcodeImage.setVisibility(View.VISIBLE);
                barcodeShown = true;
                barcodeImage.setImageBitmap(barcodeBitmap);
                // The guide description appears only when present. INVISIBLE keeps its space in
                // the layout.
                if (barcode.getGuideUrlDes() != null) {
                    promptMessage.setText(barcode.getGuideUrlDes());
                    promptMessage.setVisibility(View.VISIBLE);
                } else {
                    promptMessage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // The brightness is reapplied on every resume once a barcode has been shown.
        if (barcodeShown) {
            SystemSettinsUtil.setBrightness(this, 200);
        }
        super.onResume();
    }

    /**
     * Stays null until the first S2cShowCkiInfo reply arrives.
     */
    S2cShowCkiInfo showCkiInfo;

    private void openChangeSeat() {
        Intent intent = new Intent();
        if (showCkiInfo != null) {
            // The seat map opens only when getIsAllowedModifySeat is 1, with the extra "resource"
            // set to 2. The request is first given the current seat and name from the reply, so
            // the map starts from the present assignment.
            if (showCkiInfo.getIsAllowedModifySeat() == 1) {
                intent.setClass(this, CkiLiveSeatMap.class);
                intent.putExtra("resource", 2);
                if (showCkiInfo != null && showCkiInfo.getPassengerInfo() != null) {

                    changeSeatRequest.setSelectedSeatNum(showCkiInfo.getPassengerInfo().getPaSeatNum());
                    changeSeatRequest.setPassengerName(showCkiInfo.getPassengerInfo().getPassengerName());
                }
                intent.putExtra("c2sSeatInfo", changeSeatRequest);
                startActivity(intent);
            } else {
                showMessageDialog(showCkiInfo.getReasonOfNotAllowedModify());
            }
        }
    }


    private void cancelSeat() {
        StringBuilder url = new StringBuilder();
        // Both location permission and GPS are required. Otherwise the dialogs in
        // checkLocationPermission are shown instead.
        if (AppUtils.hasLocationPermission(context) && AppUtils.isGpsEnabled(context)) {
            AppUtils.requestLocation(context);
            if (showCkiInfo != null && !TextUtils.isEmpty(showCkiInfo.getPwUrl())) {
                // Reads the stored LONGITUDE and LATITUDE preferences, using empty strings when
                // they are absent. For example, a pwUrl of "p?a=1" with lon "121.3" and lat "31.2"
                // becomes "p?a=1&X=121.3&Y=31.2".
                String lon = PreferenceUtils.getString("LONGITUDE", "");
                String lat = PreferenceUtils.getString("LATITUDE", "");
                url.append(showCkiInfo.getPwUrl()).append("&X=").append(lon).append("&Y=").append(lat);
                Intent intent = new Intent(this, WebViewActivity.class);
                LogUtils.debug("cancel_cki_url", url.toString());
                intent.putExtra("url", url.toString());
                intent.putExtra("title", "取消选座");
                startActivity(intent);
                // This screen finishes once the cancellation page opens. If pwUrl is empty nothing
                // opens and the screen stays.
                finish();
            }
        } else {
            checkLocationPermission();
        }
    }

    /**
     * Checks GPS before permission, so at most one dialog appears. GPS off opens a dialog leading
     * to the location settings, and missing permission opens one leading to this app's details
     * page. When both are in place it only requests a location. Any exception is printed and
     * ignored.
     */
    private void checkLocationPermission() {
        try {
            if (!AppUtils.isGpsEnabled(context)) {
                DialogUtils.showDialog(this, getResources().getString(R.string.open_gps_title), getResources().getString(R.string.open_gps_content)
                        , getResources().getString(R.string.open_gps_setting_btn), getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,int arg1) {
                                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        }, null);
            } else if (!AppUtils.hasLocationPermission(context)) {
                DialogUtils.showDialog(this, getResources().getString(R.string.open_gps_auth_title), getResources().getString(R.string.open_gps_auth_content)
                        , getResources().getString(R.string.open_gps_auth_btn), getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,int arg1) {
                                // The "package" URI points the settings screen at this app's own
                                // entry.
                                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", context.getPackageName(), null)));
                            }
                        }, null);
            } else {
                AppUtils.requestLocation(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充航班基本信息
     */
    protected void showSeatInfo(S2cShowCkiInfo response) {
        if (response.getAttention() != null) {
            checkTips.setText(response.getAttention());
        }

        if (response.getPassengerInfo() != null) {
            S2cPassengerInfo passengerInfo = response.getPassengerInfo();
            passengerName.setText(passengerInfo.getPassengerName());
            seatNum.setText(passengerInfo.getPaSeatNum());

            // A missing frequent-flyer type is shown as empty text.
            String ffpType = passengerInfo.getFfpType() != null ? passengerInfo.getFfpType() : "";
            ffcAircorp.setText(ffpType);
            // A card number shows the frequent-flyer row. Without one the row is hidden and the
            // number is set to "--".
            if (!TextUtils.isEmpty(passengerInfo.getFfpNum())) {
                ffcCardNum.setText(passengerInfo.getFfpNum());
                ffpLayout.setVisibility(View.VISIBLE);
            } else {
                ffcCardNum.setText("--");
                ffpLayout.setVisibility(View.GONE);
            }
        }

        if (response.getCheckinTravelInfo() != null) {
            S2cCheckInTravelInfo travelInfo = response.getCheckinTravelInfo();
            // The first two characters of the flight number are used as the airline code for the
            // name and the lowercase logo. For example, "AB1234" gives "AB" and "ab". A number of
            // two characters or fewer shows no airline.
            if (!AppUtils.isEmpty(travelInfo.getFltno()) && travelInfo.getFltno().length() > 2) {
                aircorpName.setText(CityDao.getInstance(this).getAirlineName(travelInfo.getFltno().substring(0, 2)));
                AppUtils.setAirlineLogo(aircorpLogo, travelInfo.getFltno().substring(0, 2).toLowerCase());
            }
            flightNo.setText(travelInfo.getFltno());
        }

        // The tips scroll view is hidden in both branches. The attention text is copied into it
        // only when non-empty.
        if (!TextUtils.isEmpty(response.getAttention())) {
            checkTipsLayout.setVisibility(View.GONE);
            checkTipsText.setText(response.getAttention());
        } else {
            checkTipsLayout.setVisibility(View.GONE);
        }

        if (response.getBoardingPass() != null) {
            CheckResultBoardingPass boardingPass =  response.getBoardingPass();
            if (boardingPass != null) {
	            // This text is replaced by getDes in both branches below.
	            boardingTips.setText(boardingPass.getBoardingPassAttention());
                //当简单二维码支持的时候，使用简单二维码展示
                if (boardingPass.getIsSupport() == 1) {
                    boardingLayout.setVisibility(View.GONE);
                    barcodeLayout.setVisibility(View.VISIBLE);
                    showBarcode(response.getBoardingPass());
                    boardingImage.setImageResource(R.drawable.qr_code_icon);
	                boardingTitle.setText(boardingPass.getTitle());
                    boardingTips.setText(boardingPass.getDes());
                    arrowImage.setVisibility(View.VISIBLE);
                } else {
                    boardingLayout.setVisibility(View.VISIBLE);
                    barcodeLayout.setVisibility(View.GONE);
                    boardingImage.setImageResource(R.drawable.red_delete_withcircle);
                    boardingTips.setText(boardingPass.getDes());
	                boardingTitle.setText(boardingPass.getTitle());
                    arrowImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows a dialog with no title and only an OK button.
     */
    private void showMessageDialog(String msg) {
        DialogUtils.showDialog(this, null, msg, getApplicationContext().getResources().getString(R.string.dialog_ok), null, null, null);
    }
}
