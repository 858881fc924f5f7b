/*
 * Shows the seat already chosen for one checked-in passenger and lets the user open the electronic
 * boarding pass, change the seat or cancel it. onCreate reads the seat-change request and ticket
 * status from the intent extras, sends query "1400017" with that request and routes the reply to
 * businessHandler. updateCkiInfo fills the passenger, flight, frequent flyer and boarding pass
 * views from an S2cShowCkiInfo reply. The click handlers read the showCkiInfo field, so change and
 * cancel do nothing while it is null. The change and cancel buttons are enabled only for the
 * ticket status "CHECKED IN".
 */
package com.norsabex.android.msky.activity.boarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sBoardingPass;
import cn.hx.msky.mob.p1.c2s.param.C2sChangeSeat;
import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cPassengerInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cShowCkiInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.data.CheckResultBoardingPass;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;

/**
 * 选座信息展示页面
 */
public class CheckSelectSeatInfoActivity extends AbstractActivity implements
        View.OnClickListener {
    /**
     * Set to this activity in onCreate; used for toasts and location checks.
     */
    Context context;
    private Button secondaryButton;
    private Button seatChangeButton;//变更座位按钮
    private Button cancelSeatButton;//取消选座按钮
    private TextView attentionText;//注意事项
    private TextView airlineNameText;//航空公司名称
    private ImageView airlineLogo;//航空公司logo
    private TextView flightNumText;//航班号
    private TextView passengerNameText;//乘机人
    private TextView seatNumText;//座位号
    private TextView ffpTypeText;//常旅客卡类型
    private TextView ffpNumText;//常旅客卡号
    private LinearLayout ffpLayout;//常旅客卡层
    private ImageView boardingPassCode;//电子登机牌码图
    private Bitmap boardingPassBitmap;//电子登机牌码图位图
    private ImageView iconImage;//登机牌提示图标
    private TextView titleText;//登机牌提示标题
    private TextView descriptionText;//描述、电子登机牌描述
    private TextView guideUrlText;//引导链接描述
    private ImageView arrowImage;//箭头
    private LinearLayout unsupportedLayout;//不支持电子登机牌layout
    private Button boardingPassButton;//电子登机牌查看按钮
    private TextView scrollAttentionText;//滑动页面中部的注意事项
    private ScrollView scrollView;//可滑动的布局
    private LinearLayout boardingPassContainer;//电子登机牌容器，点击会跳转到原生电子登机牌


    /**
     * The request from the "c2s" extra; it is both the payload of the initial query and, after the
     * current seat and name are copied in, the extra passed to the seat map.
     */
    private C2sChangeSeat seatChangeRequest = null;
    /**
     * The reply shown on this page; the boarding card, change and cancel handlers each check it
     * for null before using it.
     */
    S2cShowCkiInfo showCkiInfo = null;
    /**
     * Becomes true once a boarding pass code bitmap has been decoded and shown, so later resumes
     * also report to PageTracker.
     */
    private boolean bitmapShown = false;

    /**
     * Ticket status from the "tkStatus" extra; when it is non-empty it decides whether the change
     * and cancel buttons are enabled.
     */
    private String ticketStatus;//票的状态

    /**
     * 跳转到电子登机牌
     */
    private void openBoardingCard() {
        // The boarding card opens only when there is passenger info and a boarding pass whose
        // isSupport is 1; otherwise a tap on the pass area does nothing.
        if (showCkiInfo != null && showCkiInfo.getPassengerInfo() != null
                && showCkiInfo.getBoardingPass() != null
                && showCkiInfo.getBoardingPass().getIsSupport() == 1) {
            S2cPassengerInfo passengerInfo = showCkiInfo.getPassengerInfo();
            C2sBoardingPass boardingPass = new C2sBoardingPass();
            // Ticket number and coupon identify which boarding pass BoardingCardActivityNew is to
            // request.
            boardingPass.setTktNo(passengerInfo.getTktNum());
            boardingPass.setCoupon(passengerInfo.getCoupon());
            boardingPass.setSource(2);
            Intent intent = new Intent(CheckSelectSeatInfoActivity.this, BoardingCardActivityNew.class);
            intent.putExtra("request_data", boardingPass);
            startActivity(intent);
        }
    }


    /**
     * 显示错误提示
     * @param contentString :提示信息
     */
    private void showErrorDialog(String contentString) {
        // The dialog is shown on UserSession.currentContext rather than this activity, and its
        // button events go to dialogHandler; only a confirm button is given.
        DialogUtil.showDialog(UserSession.currentContext, dialogHandler, null,
                contentString, getResources().getString(R.string.confirm), null,
                1);
    }

    /**
     * Passed to the BusinessCallback of the "1400017" query in onCreate, so it receives that
     * query's result.
     */
    private Handler businessHandler = new BusinessHandler(CheckSelectSeatInfoActivity.this);


    /**
     * Receives the button events of the error dialog built in showErrorDialog.
     */
    private Handler dialogHandler = new DialogHandler(CheckSelectSeatInfoActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkselectseat_info);
        context = this;
        SystemTitle title = (SystemTitle) findViewById(R.id.systemTitle);
        title.showBackButton();
        title.setBackListener(systemBack);
        title.showTitleText();
        title.requestFocus();
        ((TextView) findViewById(R.id.tv_tag)).setText("座位信息");

        //电子登机牌查看按钮
        boardingPassButton = (Button) findViewById(R.id.checkin_boardingpass_layout).findViewById(R.id.btn_small_btn);
        boardingPassButton.setOnClickListener(this);
        // The surrounding layout also listens, so a tap anywhere on it reaches the
        // checkin_boardingpass_layout case in onClick.
        findViewById(R.id.checkin_boardingpass_layout).setOnClickListener(this);

        //变更座位
        seatChangeButton = (Button) findViewById(R.id.btn_change_seat);
        seatChangeButton.setOnClickListener(this);

        secondaryButton = (Button) findViewById(R.id.btn_secondary_operation);
        secondaryButton.setOnClickListener(this);

        //取消选座
        cancelSeatButton = (Button) findViewById(R.id.btn_cancel_seat);
        cancelSeatButton.setOnClickListener(this);

        //注意事项
        attentionText = (TextView) findViewById(R.id.tv_attention);

        //航空公司logo
        airlineLogo = (ImageView) findViewById(R.id.iv_flight_of_company);

        //航空公司名称
        airlineNameText = (TextView) findViewById(R.id.tv_airline_name);

        //航班号
        flightNumText = (TextView) findViewById(R.id.tv_flight_num);

        //乘客姓名
        passengerNameText = (TextView) findViewById(R.id.tv_passenger);

        //座位号
        seatNumText = (TextView) findViewById(R.id.tv_seat_num);

        //常旅客卡层
        ffpLayout = (LinearLayout) findViewById(R.id.rl_frequent_flyer);

        //常旅客卡类型
        ffpTypeText = (TextView) findViewById(R.id.tv_frequent_flyer_type);

        //常旅客卡号
        ffpNumText = (TextView) findViewById(R.id.tv_frequent_flyer_num);

        //可滑动布局
        scrollView = (ScrollView) findViewById(R.id.checkinPics);

        // This is the same view as the layout whose button was found above; it is shown only for
        // passes that are not supported.
        unsupportedLayout = (LinearLayout) findViewById(R.id.checkin_boardingpass_layout);

        //电子登机牌文字描述
        descriptionText = (TextView) findViewById(R.id.tv_boarding_des);

        //登机牌提示标题
        titleText = (TextView) findViewById(R.id.tv_title);

        //登机牌提示图标
        iconImage = (ImageView) findViewById(R.id.iv_boarding_icon);

        //箭头
        arrowImage = (ImageView) findViewById(R.id.img_arrow);

        //滑动布局中的注意事项
        scrollAttentionText = (TextView) scrollView.findViewById(R.id.tv_attention);

        //电子登机牌容器，用户点击跳转到原生电子登机牌
        boardingPassContainer = (LinearLayout) findViewById(R.id.checkin_boardingpass_container);
        boardingPassContainer.setOnClickListener(this);

        //登机牌码图
        boardingPassCode = (ImageView) boardingPassContainer.findViewById(R.id.checkin_boardingpass);

        //引导链接描述
        guideUrlText = (TextView) boardingPassContainer.findViewById(R.id.checkin_boardingpass_guide_url);
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        guideUrlText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        guideUrlText.getPaint().setAntiAlias(true);
        guideUrlText.setOnClickListener(new GuideUrlClickListener(this));

        // With no extras, seatChangeRequest and ticketStatus both stay null.
        if (getIntent().getExtras() != null) {
            seatChangeRequest = (C2sChangeSeat) getIntent().getExtras().getSerializable("c2s");
            ticketStatus = getIntent().getExtras().getString("tkStatus");

        }

        // The message "选座信息获取失败" is the failure text for this query, and the class name names
        // S2cShowCkiInfo as the reply type.
        if (seatChangeRequest != null) {
            doBusiness(
                    new BusinessRequest("query", "1400017",
                            seatChangeRequest, 3),
                    new BusinessCallback(
                            0,
                            "选座信息获取失败",
                            "cn.hx.msky.mob.p1.s2c.data.S2cShowCkiInfo",
                            businessHandler));
        } else {
            // Without a request no query is sent and the page keeps its layout defaults.
            CommonUtil.showToast(context, "信息获取失败");
        }

        /*
        票状态为 CHECKED IN 时才可变更和取消座位
         */
        if (!TextUtils.isEmpty(ticketStatus)) {
            if ("CHECKED IN".equalsIgnoreCase(ticketStatus)) {
                cancelSeatButton.setEnabled(true);
                seatChangeButton.setEnabled(true);
            } else {
                cancelSeatButton.setEnabled(false);
                seatChangeButton.setEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        // Tracking on resume happens only after a boarding pass code has been shown.
        if (bitmapShown) {
            PageTracker.onResume(this);
        }
        super.onResume();
    }

    /**
     * The info argument must not be null; each section is filled only when its part of the reply
     * is present, so views for missing parts keep their earlier values.
     */
    protected final void updateCkiInfo(S2cShowCkiInfo info) {
        //显示注意事项
        if (info.getAttention() != null) {
            attentionText.setText(info.getAttention());
        }
        //设置个人信息
        if (info.getPassengerInfo() != null) {
            S2cPassengerInfo passengerInfo = info.getPassengerInfo();
            passengerNameText.setText(passengerInfo.getPassengerName());
            seatNumText.setText(passengerInfo.getPaSeatNum());
            //显示常旅客卡号
            String ffpType = "";
            if (passengerInfo.getFfpType() != null) {
                ffpType = passengerInfo.getFfpType();
            }
            ffpTypeText.setText(ffpType);
            // Without a card number the whole card row is hidden; "--" is set only so the hidden
            // view holds no stale number.
            if (!TextUtils.isEmpty(passengerInfo.getFfpNum())) {
                ffpNumText.setText(passengerInfo.getFfpNum());
                ffpLayout.setVisibility(View.VISIBLE);
            } else {
                ffpNumText.setText("--");
                ffpLayout.setVisibility(View.GONE);
            }

        }
        //显示航班信息

        if (info.getCheckinTravelInfo() != null) {
            S2cCheckinTravelInfo travelInfo = info.getCheckinTravelInfo();

            // The first two characters of the flight number pick the airline: for "CA1234", "CA"
            // looks up the name and "ca" the logo. A flight number of two characters or fewer
            // skips both.
            if (!CommonUtil.isEmpty(travelInfo.getFltno()) && travelInfo.getFltno().length() > 2) {
                // The helper is initialised with this context before the name lookup.
                AirlineNameHelper.init(this);
                airlineNameText.setText(AirlineNameHelper.getAirlineName(travelInfo.getFltno().substring(0, 2)));
                airlineLogo.setImageResource(CommonUtil.getAirlineLogo(travelInfo.getFltno().substring(0, 2).toLowerCase()));
            }
            // The flight number is shown even when it is too short to pick an airline.
            flightNumText.setText(travelInfo.getFltno());
        }

        if (!TextUtils.isEmpty(info.getAttention())) {//显示注意事项
            scrollView.setVisibility(View.GONE);
            scrollAttentionText.setText(info.getAttention());
        }else{
            scrollView.setVisibility(View.GONE);
        }

        if (info.getBoardingPass() != null) {
            CheckResultBoardingPass boardingPass = info.getBoardingPass();
            if (boardingPass != null) {
                // Both branches below overwrite this text with getDes().
                descriptionText.setText(boardingPass.getBoardingPassAttention());
                // An isSupport of 1 shows the pass container with its code image and hides the
                // unsupported layout; any other value does the reverse.
                if (boardingPass.getIsSupport() == 1) {
                    unsupportedLayout.setVisibility(View.GONE);
                    boardingPassContainer.setVisibility(View.VISIBLE);

                    CheckResultBoardingPass bdr = info.getBoardingPass();
                    if (bdr != null && bdr.getBdPassCode() != null) {
                        byte[] bytes = bdr.getBdPassCode().toByteArray();
                        if (bytes != null && bytes.length >= 0) {
                            // BitmapFactory.decodeByteArray returns null for bytes it cannot
                            // decode, in which case setImageBitmap clears the image but
                            // bitmapShown is still set.
                            boardingPassBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            // The tracker call here covers the page at the moment the code first
                            // appears; later resumes go through onResume.
                            PageTracker.onResume(this);
                            boardingPassCode.setVisibility(View.VISIBLE);
                            bitmapShown = true;
                            boardingPassCode.setImageBitmap(boardingPassBitmap);
                            if (bdr.getGuideUrlDes() != null) {
                                guideUrlText.setText(bdr.getGuideUrlDes());
                                guideUrlText.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE keeps the guide text's space in the layout, unlike
                                // GONE.
                                guideUrlText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    iconImage.setImageResource(R.drawable.imgbgarrow);
                    titleText.setText(boardingPass.getTitle());
                    descriptionText.setText(boardingPass.getDes());
                    arrowImage.setVisibility(View.VISIBLE);
                } else {//如果不是支持的电子登机牌
                    // This layout stays clickable, but openBoardingCard checks isSupport again, so
                    // a tap here opens nothing.
                    unsupportedLayout.setVisibility(View.VISIBLE);
                    iconImage.setImageResource(R.drawable.flight_status_airline_s_logo);
                    descriptionText.setText(boardingPass.getDes());
                    titleText.setText(boardingPass.getTitle());
                    arrowImage.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            //跳转到电子登机牌
            case R.id.checkin_boardingpass_layout:
            case R.id.checkin_boardingpass_container:
                openBoardingCard();
                break;

            //变更座位
            case R.id.btn_change_seat:
                intent = new Intent();
                if (null != showCkiInfo) {
                    // A value of 1 allows the change; any other value shows the server's reason in
                    // a dialog.
                    if (showCkiInfo.getIsAllowedModifySeat() == 1) {
                        intent.setClass(this, CkiLiveSeatMap.class);
                        intent.putExtra("resource", 2);
                        if (showCkiInfo != null && showCkiInfo.getPassengerInfo() != null) {
                            // The current seat and passenger name are written into the shared
                            // request before it is passed on, so the seat map receives them.
                            seatChangeRequest.setSelectedSeatNum(showCkiInfo.getPassengerInfo().getPaSeatNum());
                            seatChangeRequest.setPassengerName(showCkiInfo.getPassengerInfo().getPassengerName());
                        }
                        intent.putExtra("c2sSeatInfo", seatChangeRequest);
                        startActivity(intent);
                    } else {
                        showErrorDialog(showCkiInfo.getReasonOfNotAllowedModify());
                    }
                }

                break;
            //取消选座
            case R.id.btn_cancel_seat:
                if (null != showCkiInfo) {
                    // A value of 1 allows cancelling; otherwise the dialog shows
                    // getReasonOfNotAllowedModify, the same reason text the change path uses.
                    if (showCkiInfo.getIsAllowedCancel() == 1) {
                        StringBuilder cancelCkiRequest = new StringBuilder();
                        // The cancel page is opened only when both network location and GPS are
                        // on; otherwise a dialog asks the user to deal with whichever is off.
                        if (CommonUtil.isNetworkLocationEnabled(context) && CommonUtil.isGpsEnabled(context)) {
                            CommonUtil.requestLocation(context);

                            if (null != showCkiInfo && !TextUtils.isEmpty(showCkiInfo.getPwUrl())) {
                                // The coordinates come from stored preferences and default to
                                // empty strings, so the URL can carry "&X=&Y=" when nothing is
                                // stored.
                                String longitude = PreferenceData.getMQCString("LONGITUDE", "");
                                String latitude = PreferenceData.getMQCString("LATITUDE", "");
                                cancelCkiRequest.append(showCkiInfo.getPwUrl()).append("&X=").append(longitude).append("&Y=").append(latitude);
                                Intent cancelCkiIntent = new Intent(CheckSelectSeatInfoActivity.this, WebViewActivity.class);
                                Logger.debug("cancel_cki_url", cancelCkiRequest.toString());
                                cancelCkiIntent.putExtra("url", cancelCkiRequest.toString());
                                cancelCkiIntent.putExtra("title", "取消选座");
                                startActivity(cancelCkiIntent);
                                // Finishing here means going back from the web page does not
                                // return to this page.
                                finish();
                            }
                        } else {
                            try {
                                // GPS off is checked first, so when both providers are off the GPS
                                // dialog is the one shown.
                                if (!CommonUtil.isGpsEnabled(context)) {
                                    DialogUtil.showDialog(CheckSelectSeatInfoActivity.this,
                                            new CancelFlightListener(CheckSelectSeatInfoActivity.this),
                                            getResources().getString(R.string.text_cancel_check_in),
                                            getResources().getString(R.string.text_cancel_check_in_des),
                                            getResources().getString(R.string.cancel),
                                            getResources().getString(R.string.text_cancel_check_ok),
                                            1);
                                } else if (!CommonUtil.isNetworkLocationEnabled(context)) {
                                    DialogUtil.showDialog(CheckSelectSeatInfoActivity.this,
                                            new ReCheckinListener(CheckSelectSeatInfoActivity.this),
                                            getResources().getString(R.string.text_has_check_in),
                                            getResources().getString(R.string.text_has_check_in_des),
                                            getResources().getString(R.string.cancel),
                                            getResources().getString(R.string.text_has_check_in_ok),
                                            1);
                                } else {
                                    CommonUtil.requestLocation(context);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        showErrorDialog(showCkiInfo.getReasonOfNotAllowedModify());
                    }

                }

                break;

            default:
                break;
        }
    }
}
