/*
 * Shows a passenger's chosen seat after check-in and lets them change or cancel it or open the
 * electronic boarding pass. A C2sChangeSeat request comes either from JSON template parameters
 * (getTemplateParam) or from the "c2s" intent extra, and loadCheckInfo sends it to service
 * "1400017". A successful reply is stored in showInfo and drawn by bindCheckInfo. The click
 * handlers then read showInfo to decide which follow-up page to open. Cancelling needs GPS and
 * location permission, so checkGpsAndLocate runs at creation and again when cancelling fails that
 * check; the page keeps screen brightness raised while a barcode is shown.
 */
package com.norsabex.android.msky.checkin.boarding;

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
import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.UmeLocation;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckResultBoardingPass;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;

/**
 * 选座信息页
 */
public class CheckSelectSeatInfoActivityNew extends AbstractActivity implements View.OnClickListener {
    /**
     * Request shared by every step: built by getTemplateParam or taken from the intent, sent by
     * loadCheckInfo, and later updated with the current seat and name by openSeatMap. It is
     * non-null whenever showInfo is set, because the request is only sent when it is non-null.
     */
    private C2sChangeSeat changeSeatRequest = null;
    /**
     * Server reply. It stays null until a successful response arrives, so every handler checks it
     * before use and does nothing while it is null.
     */
    private S2cShowCkiInfo showInfo;

    private Button changeSeatButton;
    private Button cancelSeatButton;

    private TextView checkTipsText;
    private ImageView aircorpImage;
    private TextView aircorpNameText;
    private TextView flightNoText;
    private TextView passengerNameText;
    private TextView seatNumText;

    private TextView ffpAircorpText;
    private TextView ffpCardNumText;
    private LinearLayout ffpLayout;

    private LinearLayout seatInfoBarcodeLayout;
    private ImageView barcodeImage;
    private TextView promptMessageText;

    private LinearLayout boardingLayout;
    private TextView boardingTipsText;
    private ImageView boardingImage;
    private TextView boardingTitleText;
    private Button addToWalletButton;
    /**
     * Ticket status from the "tkStatus" extra. Only "CHECKED IN" (any case) enables the change and
     * cancel buttons.
     */
    private String ticketStatus;

    private TextView checkTipsLayoutText;
    private ScrollView checkTipsLayout;

    private CheckInfoParameter checkInfoParameter;
    private ImageView arrowImage;
    /**
     * Set once a barcode bitmap has been decoded and displayed, so onResume knows to raise
     * brightness again.
     */
    private boolean barcodeShown = false;

    private Button userGuideButton;
    private Context context;

    /**
     * 二维码bitmap
     */
    private Bitmap boardingPassBitmap;

    /**
     * 获取信息
     */
    private void loadCheckInfo() {
        // The "c2s" extra replaces any request already built from template parameters; without
        // that key, the earlier request is kept.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("c2s")) {
                changeSeatRequest = (C2sChangeSeat) getIntent().getExtras().getSerializable("c2s");
            }
            ticketStatus = getIntent().getExtras().getString("tkStatus");
        }

        if (changeSeatRequest != null) {
            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
            okHttpWrapper.setCallBack(new OkRequestCallBack() {
                @Override
                public void onSuccess(Object data, String msg, String... result) {
                    // A null reply closes the page. A nonzero error code closes it only when a
                    // message is present to toast; with a null message the page stays open with
                    // nothing bound.
                    showInfo = (S2cShowCkiInfo) data;
                    if (showInfo != null) {
                        if (showInfo.getErrCode() == 0) {
                            bindCheckInfo(showInfo);
                        } else {
                            if (showInfo.getErrMsg() != null) {
                                ToastUtil.showToast(context, showInfo.getErrMsg());
                                CheckSelectSeatInfoActivityNew.this.finish();
                            }
                        }
                    } else {
                        CheckSelectSeatInfoActivityNew.this.finish();
                    }
                }

                @Override
                public void onError(String msg, Exception exception, String... result) {
                }
            });
            // The final argument is the request object; the reply is parsed as S2cShowCkiInfo and
            // delivered to the callback above.
            okHttpWrapper.request(S2cShowCkiInfo.class, "1400017", true, changeSeatRequest);
        } else {
            ToastUtil.showToast(context, "信息获取失败");
        }

        // Button state depends only on the intent's status, not on the server reply. An empty
        // status leaves both buttons as the layout defines them.
        if (!TextUtils.isEmpty(ticketStatus)) {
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
     * 显示二维码
     *
     * @param checkResultBoardingPass
     */
    private void showBarcode(CheckResultBoardingPass checkResultBoardingPass) {
        // Converts the pass code to bytes and decodes them as an image. Brightness is raised to
        // 200 so the code is easier to read, and the guide description, if any, appears as a
        // tappable link below it.
        if (checkResultBoardingPass != null && checkResultBoardingPass.getBdPassCode() != null) {
            byte[] imageBytes = checkResultBoardingPass.getBdPassCode().toByteArray();
            if (imageBytes != null && imageBytes.length >= 0) {
                boardingPassBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                SystemSettinsUtil.setBrightness(this, 200);
                barcodeImage.setVisibility(View.VISIBLE);
                barcodeShown = true;
                barcodeImage.setImageBitmap(boardingPassBitmap);
                if (checkResultBoardingPass.getGuideUrlDes() != null) {
                    promptMessageText.setText(checkResultBoardingPass.getGuideUrlDes());
                    promptMessageText.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the text's space, so the barcode layout
                    // does not shift when there is no guide text.
                    promptMessageText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Single-button dialog with no title, used to show the server's reason for refusing a change
     * or cancel.
     */
    private void showMessageDialog(String message) {
        DialogUtil.showMaterialDialog(this, null, message, getApplicationContext().getResources().getString(R.string.dialog_ok), null, null, null);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Views must be bound here before loadCheckInfo runs, because that method toggles the
        // buttons and its callback fills these views.
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("座位信息");

        // The wallet button is looked up inside boarding_layout, and the layout itself also
        // receives clicks; onClick routes boarding_layout taps to openBoardingPass.
        addToWalletButton = ((Button) findViewById(R.id.boarding_layout).findViewById(R.id.btn_addto_wallet));
        addToWalletButton.setOnClickListener(this);
        findViewById(R.id.boarding_layout).setOnClickListener(this);
        changeSeatButton = (Button) findViewById(R.id.btn_change_seat);
        changeSeatButton.setOnClickListener(this);
        userGuideButton = (Button) findViewById(R.id.btn_user_guide);
        userGuideButton.setOnClickListener(this);
        cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
        cancelSeatButton.setOnClickListener(this);
        checkTipsText = (TextView) findViewById(R.id.tv_check_tips);
        aircorpImage = (ImageView) findViewById(R.id.iv_aircorp);
        aircorpNameText = (TextView) findViewById(R.id.tv_aircorp_name);
        flightNoText = (TextView) findViewById(R.id.tv_flight_no);
        passengerNameText = (TextView) findViewById(R.id.tv_passenger_name);
        seatNumText = (TextView) findViewById(R.id.tv_seat_num);

        ffpAircorpText = (TextView) findViewById(R.id.tv_ffc_aircorp);
        ffpCardNumText = (TextView) findViewById(R.id.tv_ffc_card_num);
        ffpLayout = (LinearLayout) findViewById(R.id.ll_ffp);

        boardingLayout = (LinearLayout) findViewById(R.id.boarding_layout);
        boardingTipsText = (TextView) findViewById(R.id.tv_boarding_tips);
        boardingTitleText = (TextView) findViewById(R.id.tv_boarding_title);
        boardingImage = (ImageView) findViewById(R.id.iv_boarding);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);

        checkTipsLayout = (ScrollView) findViewById(R.id.check_tips_layout);
        // Lookup is scoped to the scroll view, so this resolves the tips text inside that layout
        // and not another view that uses the same id.
        checkTipsLayoutText = (TextView) checkTipsLayout.findViewById(R.id.tv_check_tips);

        seatInfoBarcodeLayout = (LinearLayout) findViewById(R.id.selected_seat_info_2dbarcode);
        seatInfoBarcodeLayout.setOnClickListener(this);
        barcodeImage = (ImageView) seatInfoBarcodeLayout.findViewById(R.id.iv_dimensionalCode);
        promptMessageText = (TextView) seatInfoBarcodeLayout.findViewById(R.id.tv_prompt_message);
        // The underline styles the prompt as a link; the listener below opens the guide page only
        // when the reply holds a non-blank guide URL.
        promptMessageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        promptMessageText.getPaint().setAntiAlias(true);
        promptMessageText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (showInfo != null && showInfo.getBoardingPass() != null && !TextUtils.isEmpty(showInfo.getBoardingPass().getGuideUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(CheckSelectSeatInfoActivityNew.this, WebViewActivity.class);
                    intent.putExtra("url", showInfo.getBoardingPass().getGuideUrl());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 打开电子登机牌页面
     */
    private void openBoardingPass() {
        // Opens the boarding pass only when the server marks it as supported (isSupport == 1). The
        // follow-up request carries ticket number, coupon and source 2.
        if (showInfo != null && showInfo.getPassengerInfo() != null && showInfo.getBoardingPass() != null && showInfo.getBoardingPass().getIsSupport() == 1) {
            S2cPassengerInfo passengerInfo = showInfo.getPassengerInfo();
            C2sBoardingPass c2sBoardingPass = new C2sBoardingPass();
            c2sBoardingPass.setTktNo(passengerInfo.getTktNum());
            c2sBoardingPass.setCoupon(passengerInfo.getCoupon());
            c2sBoardingPass.setSource(2);
            Intent intent = new Intent(CheckSelectSeatInfoActivityNew.this, BoardingCardActivityNew.class);
            intent.putExtra("request_data", c2sBoardingPass);
            startActivity(intent);
        }
    }

    private void openSeatMap() {
        Intent intent = new Intent();
        if (showInfo != null) {
            // When modification is allowed, the current seat and passenger name are written into
            // the shared request before it goes to the live seat map with resource 2. Otherwise
            // the server's refusal reason is shown.
            if (showInfo.getIsAllowedModifySeat() == 1) {
                intent.setClass(CheckSelectSeatInfoActivityNew.this, CkiLiveSeatMap.class);
                intent.putExtra("resource", 2);
                if (showInfo != null && showInfo.getPassengerInfo() != null) {
                    changeSeatRequest.setSelectedSeatNum(showInfo.getPassengerInfo().getPaSeatNum());
                    changeSeatRequest.setPassengerName(showInfo.getPassengerInfo().getPassengerName());
                }
                intent.putExtra("c2sSeatInfo", changeSeatRequest);
                startActivity(intent);
            } else {
                showMessageDialog(showInfo.getReasonOfNotAllowedModify());
            }
        }
    }

    /**
     * Both location permission and GPS must be on; otherwise checkGpsAndLocate prompts the user
     * instead of cancelling.
     */
    private void cancelSeat() {
        StringBuilder cancleBuilder = new StringBuilder();
        if (UmeLocation.isLocationGranted(context) && UmeLocation.isGpsOpen(context)) {
            UmeLocation.getLocation(300);

            if (showInfo != null && !TextUtils.isEmpty(showInfo.getPwUrl())) {
                // Coordinates come from preferences rather than from the getLocation call above.
                // If either is missing, an error is logged but the URL is still built with empty
                // values.
                String x = PreferenceStore.getString("LONGITUDE", "");
                String y = PreferenceStore.getString("LATITUDE", "");
                if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y)) {
                    AppLog.logError(this, 3, new String[]{"CheckSelectSeatInfoActivityNew.cancelCki"});
                }

                // Appends the coordinates to pwUrl, e.g. x "116.4", y "39.9" gives pwUrl +
                // "&X=116.4&Y=39.9". The web page handles the cancellation, and this page finishes
                // so it does not show stale seat data on return. An empty pwUrl does nothing.
                cancleBuilder.append(showInfo.getPwUrl()).append("&X=").append(x).append("&Y=").append(y);
                Intent cancelSeatIntent = new Intent(CheckSelectSeatInfoActivityNew.this, WebViewActivity.class);
                AppLog.debug("cancel_cki_url", cancleBuilder.toString());
                cancelSeatIntent.putExtra("url", cancleBuilder.toString());
                cancelSeatIntent.putExtra("title", "取消选座");
                startActivity(cancelSeatIntent);
                finish();
            }
        } else {
            checkGpsAndLocate();
        }
    }

    /**
     * Checks in order: GPS switch first, then app permission, and only when both pass starts a
     * location fetch. Each failing check shows a dialog whose positive button opens the matching
     * system settings screen. Exceptions are printed and swallowed, so the caller continues.
     */
    private void checkGpsAndLocate() {
        try {
            if (!UmeLocation.isGpsOpen(context)) {
                DialogUtil.showMaterialDialog(this, getResources().getString(R.string.open_gps_title), getResources().getString(R.string.open_gps_content), getResources().getString(R.string.open_gps_setting_btn), getResources().getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        UmeLocation.goToGPSSettings(CheckSelectSeatInfoActivityNew.this);
                    }
                }, null);
            } else if (!UmeLocation.isLocationGranted(context)) {
                DialogUtil.showMaterialDialog(this, getResources().getString(R.string.open_gps_auth_title), getResources().getString(R.string.open_gps_auth_content), getResources().getString(R.string.open_gps_setting_btn), getResources().getString(R.string.cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        UmeLocation.goToAppSetting(CheckSelectSeatInfoActivityNew.this);
                    }
                }, null);
            } else {
                UmeLocation.getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定数据
     *
     * @param showInfo
     */
    protected void bindCheckInfo(S2cShowCkiInfo showInfo) {
        // Fills every section from the reply; sections whose object is null keep their previous
        // content.
        if (showInfo.getAttention() != null) {
            checkTipsText.setText(showInfo.getAttention());
        }
        if (showInfo.getPassengerInfo() != null) {
            S2cPassengerInfo passengerInfo = showInfo.getPassengerInfo();
            passengerNameText.setText(passengerInfo.getPassengerName());// 旅客名称
            seatNumText.setText(passengerInfo.getPaSeatNum());// 座位号
            // A null frequent-flyer type shows as an empty string. Without a card number the whole
            // frequent-flyer row is hidden and "--" is set as placeholder text.
            String ffpType = passengerInfo.getFfpType() != null ? passengerInfo.getFfpType() : "";
            ffpAircorpText.setText(ffpType);
            if (!TextUtils.isEmpty(passengerInfo.getFfpNum())) {
                ffpCardNumText.setText(passengerInfo.getFfpNum());
                ffpLayout.setVisibility(View.VISIBLE);
            } else {
                ffpCardNumText.setText("--");
                ffpLayout.setVisibility(View.GONE);
            }

        }

        if (showInfo.getCheckinTravelInfo() != null) {
            S2cCheckInTravelInfo checkinTravelInfo = showInfo.getCheckinTravelInfo();
            // The first two characters of the flight number are used as the carrier code: "CA1234"
            // gives name lookup "CA" and icon key "ca". The length must exceed 2, so a bare
            // two-letter value is shown only as the flight number.
            if (!BusinessUtils.isEmpty(checkinTravelInfo.getFltno()) && checkinTravelInfo.getFltno().length() > 2) {
                aircorpNameText.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(checkinTravelInfo.getFltno().substring(0, 2))); // 航空公司名称
                Airline.setAirCorpIcon(aircorpImage, checkinTravelInfo.getFltno().substring(0, 2).toLowerCase()); // 航空公司图标
            }
            flightNoText.setText(checkinTravelInfo.getFltno()); // 航班号
        }

        // Both branches hide the tips scroll view; the attention text is only stored in it.
        if (!TextUtils.isEmpty(showInfo.getAttention())) {
            checkTipsLayout.setVisibility(View.GONE);
            checkTipsLayoutText.setText(showInfo.getAttention());
        } else {
            checkTipsLayout.setVisibility(View.GONE);
        }
        if (showInfo.getBoardingPass() != null) {
            CheckResultBoardingPass boardingPass = showInfo.getBoardingPass();
            if (boardingPass != null) {
                // The attention text is set first and then replaced by getDes() in both branches
                // below.
                boardingTipsText.setText(boardingPass.getBoardingPassAttention());
                // Supported passes show the inline barcode section and hide the boarding row;
                // unsupported ones show the row with a red delete icon and no arrow, so the row
                // offers no onward link.
                if (boardingPass.getIsSupport() == 1) {// 显示二维码
                    boardingLayout.setVisibility(View.GONE);
                    seatInfoBarcodeLayout.setVisibility(View.VISIBLE);

                    showBarcode(showInfo.getBoardingPass());
                    boardingImage.setImageResource(R.drawable.qr_code_icon);
                    boardingTitleText.setText(boardingPass.getTitle());
                    boardingTipsText.setText(boardingPass.getDes());
                    arrowImage.setVisibility(View.VISIBLE);
                } else {
                    boardingLayout.setVisibility(View.VISIBLE);
                    seatInfoBarcodeLayout.setVisibility(View.GONE);
                    boardingImage.setImageResource(R.drawable.red_delete_withcircle);
                    boardingTipsText.setText(boardingPass.getDes());
                    boardingTitleText.setText(boardingPass.getTitle());
                    arrowImage.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // jsonStr is the inherited template parameter string. It is parsed into
            // CheckInfoParameter and copied field by field into a new change-seat request; on a
            // parse failure the stack trace is printed and no request is built here.
            if (!TextUtils.isEmpty(jsonStr)) {
                checkInfoParameter = new GsonBuilder().create()
                        .fromJson(jsonStr, CheckInfoParameter.class);
                if (checkInfoParameter != null) {
                    changeSeatRequest = new C2sChangeSeat();
                    changeSeatRequest.setTktNum(checkInfoParameter.getTktNo());
                    changeSeatRequest.setCoupon(checkInfoParameter.getCoupon());
                    changeSeatRequest.setDeptCode(checkInfoParameter.getDeptCode());
                    changeSeatRequest.setDestCode(checkInfoParameter.getDestCode());
                    changeSeatRequest.setFlightDate(checkInfoParameter.getFlightDate());
                    changeSeatRequest.setFlightNo(checkInfoParameter.getFlightNo());
                    changeSeatRequest.setSelectedSeatNum(checkInfoParameter.getSeatNum());
                    changeSeatRequest.setPassengerName(checkInfoParameter.getPassengerName());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_change_seat) {
            openSeatMap();
        } else if (viewId == R.id.btn_cancel_seat) {
            // Cancelling requires isAllowedCancel == 1. A refusal shows the same reason field that
            // openSeatMap uses for refused changes.
            if (showInfo != null) {
                if (showInfo.getIsAllowedCancel() == 1) {
                    cancelSeat();
                } else {
                    showMessageDialog(showInfo.getReasonOfNotAllowedModify());
                }
            }
        } else if (viewId == R.id.boarding_layout) {
            openBoardingPass();
        } else if (viewId == R.id.selected_seat_info_2dbarcode) {
            openBoardingPass();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_seat_info);
        // context must be set before loadCheckInfo, whose toasts use it.
        context = this;
        initViews();

        loadCheckInfo();
        // Starts the GPS and permission checks at creation, so a location fetch can begin before
        // the user taps cancel.
        checkGpsAndLocate();
    }

    @Override
    protected void onResume() {
        // Reapplies the raised brightness each time the page returns to the foreground after a
        // barcode has been shown.
        if (barcodeShown) {
            SystemSettinsUtil.setBrightness(this, 200);
        }
        super.onResume();
    }
}
