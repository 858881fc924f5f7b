/*
 * Shows a passenger's current check-in seat and lets them change the seat, cancel it, or open the
 * electronic boarding pass. A C2sChangeSeat request is built either from the template JSON or from
 * the intent's "c2s" extra, then sent once through OkHttpWrapper. The S2cShowCkiInfo reply is kept
 * in showInfo and rendered by showCheckInInfo. Every click handler reads showInfo, so the change,
 * cancel and boarding-pass actions do nothing until that reply has arrived. Cancelling also needs
 * GPS turned on and location permission, and it appends the stored coordinates to the server's
 * cancel URL.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.BaseS2cBean;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.LocationUtil;
import com.braranor.android.lib.common.util.ScreenBrightnessUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckResultBoardingPass;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;

import java.util.List;

/**
 * @Description:展示选择座位信息的页面
 */
public class CheckSelectSeatInfoActivityNew extends AbstractActivity implements OnClickListener {

    /** 登机牌bitmap. */
    private Bitmap barcodeBitmap;
    /** 是否展示登机牌. */
    private boolean barcodeShown = false;
    /** 查询值机信息请求. */
    private C2sChangeSeat changeSeatRequest = null;
    /** 登机牌、安检信息提示. */
    private TextView boardingTips;
    /** 登机牌、安检区域. */
    private LinearLayout boardingLayout;
    /**
     * Title of the boarding-pass area, filled from the boarding pass's title in showCheckInInfo
     * whether or not the pass is supported.
     */
    private TextView boardingTitle;
    /** 值机提示区域. */
    private ScrollView checkTipsLayout;
    /**
     * Refers to this activity itself and is assigned in onCreate before loadCheckInInfo, so toasts
     * and dialogs raised by the request callbacks have a context.
     */
    private Context context;
    /** 服务端返回的值机信息. */
    S2cShowCkiInfo showInfo;
    /** 证件使用者姓名. */
    private TextView passengerName;
    /** 证件使用者座位. */
    private TextView seatNum;
    /** 航空公司二字码. */
    private TextView ffcAircorp;
    /** 证件使用者卡号. */
    private TextView ffcCardNum;
    /** 常旅客信息区域. */
    private LinearLayout ffpLayout;
    /** 更改座位. */
    private Button changeSeatButton;
    /** 取消选座. */
    private Button cancelSeatButton;
    /** 设置电子登机牌. */
    private Button addToWalletButton;
    /** 模板传入的值机参数. */
    private CheckInfoParameter checkInfoParam;
    /** 查看攻略. */
    private Button userGuideButton;
    /** 显示条形码图. */
    private ImageView barcodeImage;
    /** 座位信息中包含的条码信息link. */
    private LinearLayout barcodeLayout;
    /** 二维码提示词. */
    private TextView barcodePrompt;
    /** 航空公司logo. */
    private ImageView aircorpLogo;
    /** 航空公司名称. */
    private TextView aircorpName;
    /** 航班号. */
    private TextView flightNo;
    /** 登机牌或者安检提示区域右边的箭头. */
    private ImageView arrowImage;
    /** 登机牌图标. */
    private ImageView boardingImage;
    /** 温馨提示. */
    private TextView checkTips;
    /** 值机提示文字. */
    private TextView checkTipsText;
    /** 值机状态. */
    private String tkStatus;
    /** 值机数据传递参数. */
    private static final String C2S_BODY_VALUE = "c2s";
    /** 值机状态标识状态. */
    private static final String TK_STATUS_VALUE = "tkStatus";

    /**
     * initViews must run before loadCheckInInfo, because loading enables or disables the seat
     * buttons and the response callback writes into the views. The GPS check at start-up either
     * prompts the user or calls LocationUtil.startLocation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_seat_info);
        context = this;
        initViews();
        loadCheckInInfo();
        checkGpsPermission();
    }

    /**
     * Parses the inherited jsonStr into CheckInfoParameter and copies its ticket number, coupon,
     * route, flight date, flight number, seat and passenger name into a new changeSeatRequest.
     * Malformed JSON is only printed and changeSeatRequest is left as it was, so loadCheckInInfo
     * may then find it null and show the failure toast.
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
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 加载展示信息.
     */
    private void loadCheckInInfo() {
        // A serializable "c2s" extra replaces whatever request the template produced, and a
        // "tkStatus" extra decides further down whether the seat actions are enabled.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(C2S_BODY_VALUE)) {
                changeSeatRequest = (C2sChangeSeat) getIntent().getExtras().getSerializable(C2S_BODY_VALUE);
            }
            tkStatus = getIntent().getExtras().getString(TK_STATUS_VALUE);
        }
        // Without a request there is nothing to query, so the page only shows the failure toast
        // and showInfo stays null.
        if (changeSeatRequest != null) {
            OkHttpWrapper client = new OkHttpWrapper(this);
            client.setCallBack(new OkHttpWrapper.CallBack() {

                @Override
                public void success(List<BaseS2cBean> pResultDataList) {
                    // Only the first bean of the reply is examined. If it is not an
                    // S2cShowCkiInfo, the page stays empty and no toast is shown.
                    BaseS2cBean base = pResultDataList.get(0);
                    if (base instanceof S2cShowCkiInfo) {
                        // showInfo is stored here because the click handlers read it later to
                        // decide whether seat and boarding actions are allowed.
                        showInfo = (S2cShowCkiInfo) base;
                        showCheckInInfo((S2cShowCkiInfo) base);
                    }
                }

                @Override
                public void failed(String pErrCode, String pErrInfo) {
                    ToastUtil.showToast(context, "信息获取失败");
                }
            });
            client.request(S2cShowCkiInfo.class, "1400017", true, changeSeatRequest);
        } else {
            ToastUtil.showToast(context, "信息获取失败");
        }

        // A status equal to "CHECKED IN", in any letter case, enables both change and cancel, and
        // any other non-empty status disables them. A missing or empty status leaves the buttons
        // as the layout defines them.
        if (!TextUtils.isEmpty(tkStatus)) {
            if ("CHECKED IN".equalsIgnoreCase(tkStatus)) {
                cancelSeatButton.setEnabled(true);
                changeSeatButton.setEnabled(true);
            } else {
                cancelSeatButton.setEnabled(false);
                changeSeatButton.setEnabled(false);
            }
        }
    }

    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("座位信息");
        // The wallet button is looked up inside the boarding layout. The boarding layout itself is
        // also clickable, so taps on it reach onClick with the layout's id.
        addToWalletButton = (Button) findViewById(R.id.boarding_layout).findViewById(R.id.btn_addto_wallet);
        addToWalletButton.setOnClickListener(this);
        findViewById(R.id.boarding_layout).setOnClickListener(this);
        changeSeatButton = (Button) findViewById(R.id.btn_change_seat);
        changeSeatButton.setOnClickListener(this);
        userGuideButton = (Button) findViewById(R.id.btn_user_guide);
        userGuideButton.setOnClickListener(this);

        cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
        cancelSeatButton.setOnClickListener(this);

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
        // checkTipsText is searched only within the scroll view, and the barcode image and prompt
        // only within the barcode area, so views with equal ids elsewhere on the page are not
        // picked up.
        checkTipsText = (TextView) checkTipsLayout.findViewById(R.id.tv_check_tips);
        barcodeLayout = (LinearLayout) findViewById(R.id.selected_seat_info_2dbarcode);
        barcodeLayout.setOnClickListener(this);
        barcodeImage = (ImageView) barcodeLayout.findViewById(R.id.iv_dimensionalCode);
        barcodePrompt = (TextView) barcodeLayout.findViewById(R.id.tv_prompt_message);
        //下画线
        barcodePrompt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        barcodePrompt.getPaint().setAntiAlias(true);
        barcodePrompt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }

        });
    }

    @Override
    public void onClick(View pArg0) {
        // Dispatches by view id: change seat, cancel seat, and both the boarding layout and the
        // barcode area open the boarding pass. Cancel is ignored until showInfo has arrived, and a
        // cancel flag other than 1 shows the server's reason instead of the cancel page.
        int id = pArg0.getId();
        if (id == R.id.btn_change_seat) {
            openSeatMap();
        } else if (id == R.id.btn_cancel_seat) {
            /**
             * 只有showInfo返回可取消才能取消
             */
            if (showInfo != null) {
                if (showInfo.getIsAllowedCancel() == 1) {
                    openCancelSeatPage();
                } else {
                    showMessageDialog(showInfo.getReasonOfNotAllowedModify());
                }
            }
        } else if (id == R.id.boarding_layout) {
            openBoardingPass();
        } else if (id == R.id.selected_seat_info_2dbarcode) {
            openBoardingPass();
        }
    }
    /**
     * 点击登机牌或者安检区域显示登机牌.
     */
    private void openBoardingPass() {
        // The boarding-pass page opens only when the reply has passenger info and a boarding pass
        // whose isSupport flag is 1; otherwise the tap does nothing. The new request takes the
        // ticket number and coupon from the server's passenger info, not from changeSeatRequest,
        // and fixes source to 2.
        if (showInfo != null && showInfo.getPassengerInfo() != null && showInfo.getBoardingPass() != null &&
                showInfo.getBoardingPass().getIsSupport() == 1) {
            S2cPassengerInfo pass = showInfo.getPassengerInfo();
            C2sBoardingPass c2s = new C2sBoardingPass();
            c2s.setTktNo(pass.getTktNum());
            c2s.setCoupon(pass.getCoupon());
            c2s.setSource(2);
            Intent boardingActivity = new Intent(CheckSelectSeatInfoActivityNew.this, BoardingCardActivityNew.class);
            boardingActivity.putExtra("request_data", c2s);
            startActivity(boardingActivity);
        }
    }

    /**
     * @Description: 展示条形码信息.
     * @param pBoardingPass
     *            条码信息
     */
    private void showBoardingBarcode(CheckResultBoardingPass pBoardingPass) {
        // Nothing is shown unless both the boarding pass and its bdPassCode exist.
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and in that case
        // the image view is made visible but holds no bitmap.
        if (pBoardingPass != null) {
            if (pBoardingPass.getBdPassCode() != null) {
                byte[] imageArray = pBoardingPass.getBdPassCode().toByteArray();
                if (imageArray != null && imageArray.length >= 0) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
                    barcodeBitmap = bitmap;
                    // Screen brightness is raised to 200, and barcodeShown is set so that onResume
                    // raises it again when the user comes back to this page.
                    ScreenBrightnessUtil.setBrightness(this, 200);
                    barcodeImage.setVisibility(View.VISIBLE);
                    barcodeShown = true;
                    barcodeImage.setImageBitmap(this.barcodeBitmap);
                    if (pBoardingPass.getGuideUrlDes() != null) {
                        barcodePrompt.setText(pBoardingPass.getGuideUrlDes());
                        barcodePrompt.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the prompt's space in the barcode area
                        // when there is no guide description.
                        barcodePrompt.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }

    @Override
    protected void onResume() {
        // Brightness is applied again only after showBoardingBarcode has displayed a barcode in
        // this activity.
        if (barcodeShown) {
            ScreenBrightnessUtil.setBrightness(this, 200);
        }
        super.onResume();
    }

    /**
     * @Description: 选座.
     */
    private void openSeatMap() {
        Intent intent = new Intent();
        // A seat change needs showInfo and an isAllowedModifySeat flag of 1. Any other flag value
        // shows the server's reason, and a missing showInfo does nothing.
        if (showInfo != null) {
            if (showInfo.getIsAllowedModifySeat() == 1) {
                intent.setClass(this, CkiLiveSeatMap.class);
                //标识 从值机页面跳入选座页面
                intent.putExtra("resource", 2);

                // changeSeatRequest is non-null here, because showInfo is only set by the callback
                // of a request that was sent with it. Its seat and name are refreshed from the
                // server reply, so the seat map starts from the passenger's current seat.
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
     * @Description: 取消选座.
     */
    private void openCancelSeatPage() {
        //存在取消界面地址时才打开该界面
        StringBuilder urlBulider = new StringBuilder();
        // Cancelling needs location permission and GPS turned on; if either is missing,
        // checkGpsPermission prompts the user and no page opens. With both available, a location
        // request is issued with the value 300, and the cancel page opens only when the reply has
        // a non-empty pwUrl.
        if (LocationUtil.hasLocationPermission(context) && LocationUtil.isGpsEnabled(context)) {
            LocationUtil.requestLocation(context, 300);
            if (showInfo != null && !TextUtils.isEmpty(showInfo.getPwUrl())) {
                String lng_web = PreferenceStorage.getString("LONGITUDE", "");
                String lat_web = PreferenceStorage.getString("LATITUDE", "");
                // Empty stored coordinates are reported through Logger.upload, but the URL is
                // still built with the empty values.
                if (TextUtils.isEmpty(lng_web) || TextUtils.isEmpty(lat_web)) {
                    Logger.upload(this,
                            3,
                            new String[]{"CheckSelectSeatInfoActivityNew.cancelCki"});
                }
                // Example: pwUrl "P?id=1", longitude "116.4" and latitude "39.9" give
                // "P?id=1&X=116.4&Y=39.9". Because the coordinates are joined with '&', they only
                // form query parameters when pwUrl already has a query string.
                urlBulider.append(showInfo.getPwUrl()).append("&X=").append(lng_web).append("&Y=").append(lat_web);
                Intent urlIntent = new Intent(this, WebViewActivity.class);
                Logger.d("cancel_cki_url", urlBulider.toString());
                urlIntent.putExtra("url", urlBulider.toString());
                urlIntent.putExtra("title", "取消选座");
                startActivity(urlIntent);
                // This page finishes once the web cancel page has started, so going back from that
                // page does not return here.
                finish();
            }
        } else {
            checkGpsPermission();
        }
    }

    /**
     * 检查是否开启GPS.
     */
    private void checkGpsPermission() {
        try {
            // GPS being off is checked first and opens the wireless settings. A missing permission
            // is only reported when GPS is on, and it opens the location source settings. With
            // both in place, LocationUtil.startLocation is called. Any exception, including one
            // from the resource lookups, is printed and swallowed.
            if (!LocationUtil.isGpsEnabled(context)) {
                DialogUtil2.showDialog(this, getResources().getString(R.string.open_gps_title), getResources().getString(R.string.open_gps_content),
                        getResources().getString(R.string.open_gps_setting_btn), getResources().getString(R.string.cancel),
                        new DialogUtil2.NativeDialogAction() {
                            @Override
                            public boolean action(View view) {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                return false;
                            }
                        }, null);

            } else if (!LocationUtil.hasLocationPermission(context)) {
                DialogUtil2.showDialog(this, getResources().getString(R.string.open_gps_auth_title),
                        getResources().getString(R.string.open_gps_auth_content), getResources().getString(R.string.open_gps_setting_btn),
                        getResources().getString(R.string.cancel), new DialogUtil2.NativeDialogAction() {
                            @Override
                            public boolean action(View view) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                return false;
                            }
                        }, null);
            } else {
                LocationUtil.startLocation(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: showCheckInInfo.
     * @Description: 展示值机信息.
     * @param pCheckinInfo
     *            s2c数据 对象.
     */
    protected void showCheckInInfo(S2cShowCkiInfo pCheckinInfo) {

        //温馨提示.
        if (pCheckinInfo.getAttention() != null) {
            checkTips.setText(pCheckinInfo.getAttention());
        }

        // Passenger name and seat are always written when passenger info exists. A null
        // frequent-flyer card type is shown as an empty string.
        if (pCheckinInfo.getPassengerInfo() != null) {
            S2cPassengerInfo passenger = pCheckinInfo.getPassengerInfo();
            //乘机人明细.
            passengerName.setText(passenger.getPassengerName());
            seatNum.setText(passenger.getPaSeatNum());
            String ffpAirCorp = "";
            if (passenger.getFfpType() != null) {
                ffpAirCorp = passenger.getFfpType();
            }
            ffcAircorp.setText(ffpAirCorp);
                // The frequent-flyer row is shown only for a non-empty card number. Otherwise it
                // is hidden and its number text is set to "--".
                if (!TextUtils.isEmpty(passenger.getFfpNum())) {

                    ffcCardNum.setText(passenger.getFfpNum());
                    ffpLayout.setVisibility(View.VISIBLE);
                } else {
                    ffcCardNum.setText("--");
                    ffpLayout.setVisibility(View.GONE);
                }

        }
        //航段信息
        if (pCheckinInfo.getCheckinTravelInfo() != null) {
            S2cCheckinTravelInfo flightInfo = pCheckinInfo.getCheckinTravelInfo();
            // When the flight number is longer than two characters, its first two characters
            // select the airline name and logo. For example, "CA1234" looks up the name for "CA"
            // and the logo "ca". The flight number text is set whatever its length.
            if (!StringUtils.isEmpty(flightInfo.getFltno()) && flightInfo.getFltno().length() > 2) {
                aircorpName.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(flightInfo.getFltno().substring(0, 2)));
                AirlineLogoLoader.load(aircorpLogo, flightInfo.getFltno().substring(0, 2).toLowerCase());
            }
            flightNo.setText(flightInfo.getFltno());
        }

        //值机提示区域.
            if (!TextUtils.isEmpty(pCheckinInfo.getAttention())) {
            checkTipsLayout.setVisibility(View.GONE);
            checkTipsText.setText(pCheckinInfo.getAttention());
            } else {
            checkTipsLayout.setVisibility(View.GONE);
            }

            //显示电子登机牌
        if (pCheckinInfo.getBoardingPass() != null) {
            CheckResultBoardingPass boardingPass = pCheckinInfo.getBoardingPass();
            if (boardingPass != null) {
                boardingTips.setText(boardingPass.getBoardingPassAttention());
                // With isSupport 1, the barcode area replaces the boarding layout, the barcode is
                // decoded and the arrow is shown. Any other value shows the boarding layout with
                // the red icon and no arrow. In both branches the pass description replaces the
                // attention text set just before.
                if (boardingPass.getIsSupport() == 1) {
                    boardingLayout.setVisibility(View.GONE);
                    barcodeLayout.setVisibility(View.VISIBLE);
                    showBoardingBarcode(pCheckinInfo.getBoardingPass());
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
     * @Title: showMessageDialog.
     * @Description:信息提示弹出框Dialog.
     * @param pMessage
     *            提示信息.
     */
    private void showMessageDialog(String pMessage) {
        // Shows the message with no title and a single OK button that has no action attached.
        DialogUtil2.showDialog(CheckSelectSeatInfoActivityNew.this, null, pMessage, getApplicationContext().getResources().getString(R.string.dialog_ok), null,
                null, null);
    }

}
