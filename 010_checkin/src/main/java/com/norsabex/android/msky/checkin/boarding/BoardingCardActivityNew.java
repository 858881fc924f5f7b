/*
 * Shows a check-in boarding card. The card data comes either from a network request built from
 * intent extras or template JSON, or from a card object already placed in the intent. Both routes
 * apply the same handling: a negative error code opens an error dialog; otherwise a
 * BoardingPassBean is built, saved through SqliteBoardingPassAdapter and shown, with the QR bytes
 * decoded into the image view. A broadcast receiver, registered in initTitleBar and unregistered
 * in onDestroy, listens for the wallet acknowledgement, stores the returned ticket id under ticket
 * number plus coupon and opens it. Clicks lead to the passbook screen, a full-size QR screen, a
 * cancel-check-in flow or a guide page, and a Handler routes progress results, including a
 * passbook parse done on a worker thread.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.external.lib.ResponseHandler;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sRecordHuaweiWallet;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cBoardingCard;
import com.braranor.android.lib.common.s2c.S2cBoardingPass;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;
import com.braranor.android.lib.common.s2c.S2cRecordHuaweiWallet;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteBoardingPassAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.BoardingPassBean;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInServiceRecommendParameter;
import com.norsabex.android.msky.checkin.passbook.PassbookActivity;
import com.norsabex.android.msky.checkin.passbook.PassbookParser;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.ByteArrayOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * 获取值机登机牌，显示二维码
 */
public class BoardingCardActivityNew extends AbstractActivity implements View.OnClickListener
{
    private LinearLayout passengerInfoLayout;//乘机人信息1
    private LinearLayout passengerInfoLayout2;//乘机人信息2
    private TextView passengerNameTitle;//乘机人标题
    private TextView passengerNameValue;//乘机人值
    private TextView cabinTitle;//舱位等级
    private TextView cabinValue;//舱位等级值
    private TextView seatNoTitle;//座位号
    private TextView seatNoValue;//座位号值
    private TextView boardingTimeTitle;//登机时间
    private TextView boardingTimeValue;//登机时间值
    private TextView gateTitle;//登机口
    private TextView gateValue;//登机口值
    private TextView ffpTitle;//常客卡号
    private TextView ffpValue;//常客卡号值
    private TextView aircorpNameView;//航空公司名称
    private ImageView aircorpIcon;//航空公司图标
    private TextView flightNoView;//航班号
    private TextView flightDateView;//航班日期
    private TextView deptAirportView;//始发机场
    private TextView destAirportView;//到达机场
    /**
     * Set only from a non-empty guide URL in the card; while it is empty, clicking the guide
     * button does nothing.
     */
    private String guideUrl;
    private ImageView qrCodeView;//二维码
    private TextView qrCodeStatusView;//二维码状态
    /**
     * Fallback QR image bytes from the intent extra "bitmatBytes"; they are used only when the
     * card carries no pass code stream of its own.
     */
    byte[] bitmapBytes;//二维码字节数组
    private Bitmap qrBitmap;//二维码图片
    private Button addToWalletButton;//添加到钱包按钮
    private Button userGuideButton;//使用指南按钮
    private BoardingPassBean boardingPass;//登机牌信息
    /**
     * A non-null request (from the "request_data" extra or from getTemplateParam) selects the
     * network path in initFromIntent; null selects the path that reads a ready card from the
     * intent.
     */
    private C2sBoardingPass boardingPassRequest;//登记牌请求
    private String flyDate;
    private CommonTitleBar titleBar;
    private TextView cancelView;
    /**
     * Controls the wallet button, which showBoardingPass makes visible only when a QR image is
     * actually decoded and shown.
     */
    private boolean showAddToWallet;//是否显示添加到钱包
    private CheckInServiceRecommendParameter recommendParam;
    /**
     * While false, a case 2 message for request id 129 finishes the activity after hiding the QR
     * view.
     */
    private Boolean finishOnReturn = false;
    private S2cBoardingCard boardingCard;
    /**
     * First travel segment from an S2cBoardingPass passed in the intent; it decides whether the
     * cancel-check-in link appears and supplies the flight data for the cancel flow.
     */
    private S2cTravelSub travelSub;
    /**
     * Cleared by requestBoardingCard; when a pass has no QR bytes, the QR view and cancel link are
     * hidden only if a request was sent.
     */
    private boolean noRequestSent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boarding_card_activity);
        // Views must be bound before initFromIntent, because the intent path fills them
        // synchronously through handleCardData.
        initViews();
        initFromIntent();
    }


    /**
     * 解析intent上的数据，根据数据来源进行相应的处理。
     */
    private void initFromIntent(){
        // With no extras at all, nothing is loaded and the screen keeps its layout defaults.
        if(getIntent().getExtras()!=null){
            if(getIntent().getExtras().containsKey("request_data")){
                boardingPassRequest=(C2sBoardingPass) getIntent().getExtras().get("request_data");
            }
            if(getIntent().getExtras().containsKey("flydate")){
                flyDate=getIntent().getStringExtra("flydate");
            }

            if(boardingPassRequest!=null){
                // The ticket number is looked up with dashes stripped, e.g. "781-1234567890"
                // becomes "7811234567890", together with the coupon and the current user's
                // nickname.
                PassbookBean bean = SqliteActivityAdapter.getInstance().searchPassbookBean(boardingPassRequest.getTktNo().replaceAll("-", ""),
                        boardingPassRequest.getCoupon(),UmeSystem.userInfo.getPnickname());
                if(bean==null){
                    showAddToWallet=true;
                }
                showAddToWallet =true;
                // On this path the card arrives asynchronously in the request callback rather than
                // through handleCardData.
                requestBoardingCard();
            }else{
                // The "data" extra may hold an S2cBoardingPass; anything else yields null here,
                // and only its first travel segment is kept.
                Object passData = getIntent().getExtras().getSerializable("data");
                S2cBoardingPass frompnr= passData instanceof S2cBoardingPass ? (S2cBoardingPass) passData : null;
                if(frompnr!=null&&frompnr.getS2ctravelSub()!=null){
                	S2cTravelSub sub = frompnr.getS2ctravelSub()[0];
                    travelSub = sub;
                    PassbookBean bean = SqliteActivityAdapter.getInstance().searchPassbookBean(sub.getPflytknum().replaceAll("-", ""),sub.getPcoupon(),UmeSystem.userInfo.getPnickname());
                    if(bean==null){
                        showAddToWallet =true;
                    }
                    showAddToWallet =true;
                }
                // Read before handleCardData so the fallback bytes are ready when the card has no
                // pass code.
                bitmapBytes=getIntent().getByteArrayExtra("bitmatBytes");
                // handleCardData reads the same "data" extra again but accepts only an
                // S2cBoardingCard; any other type there ends in the "数据异常" toast and finish.
                handleCardData(getIntent().getExtras());
            }
        }
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                recommendParam = gsonBuilder.create().fromJson(jsonStr, CheckInServiceRecommendParameter.class);
                if (recommendParam != null) {
                    boardingPassRequest = new C2sBoardingPass();
                    boardingPassRequest.setTktNo(recommendParam.getTktNo());
                    boardingPassRequest.setCoupon(recommendParam.getCoupon());
                    boardingPassRequest.setSource(recommendParam.getResource());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both info layouts reuse the same child ids (tv_title1..3, tv_content1..3), so each lookup is
     * scoped to its own layout to reach different views; the titles are fixed here and only the
     * values are filled later.
     */
    private void initViews(){
        initTitleBar();
        passengerInfoLayout=(LinearLayout)findViewById(R.id.ll_passenger_info);
        passengerInfoLayout2=(LinearLayout)findViewById(R.id.ll_passenger_info2);
        passengerNameTitle=(TextView)passengerInfoLayout.findViewById(R.id.tv_title1);
        passengerNameTitle.setText("姓名");
        passengerNameValue=(TextView)passengerInfoLayout.findViewById(R.id.tv_content1);
        cabinTitle=(TextView)passengerInfoLayout.findViewById(R.id.tv_title2);
        cabinTitle.setText("舱位等级");
        cabinValue=(TextView)passengerInfoLayout.findViewById(R.id.tv_content2);
        seatNoTitle=(TextView)passengerInfoLayout.findViewById(R.id.tv_title3);
        seatNoTitle.setText("座位号");
        seatNoValue=(TextView)passengerInfoLayout.findViewById(R.id.tv_content3);
        boardingTimeTitle=(TextView)passengerInfoLayout2.findViewById(R.id.tv_title1);
        boardingTimeTitle.setText("登机时间");
        boardingTimeValue=(TextView)passengerInfoLayout2.findViewById(R.id.tv_content1);
        gateTitle=(TextView)passengerInfoLayout2.findViewById(R.id.tv_title2);
        gateTitle.setText("登机口");
        gateValue=(TextView)passengerInfoLayout2.findViewById(R.id.tv_content2);
        ffpTitle=(TextView)passengerInfoLayout2.findViewById(R.id.tv_title3);
        ffpTitle.setText("常客卡");
        ffpValue=(TextView)passengerInfoLayout2.findViewById(R.id.tv_content3);
        aircorpNameView=(TextView)findViewById(R.id.tv_aircorp_name);
        aircorpIcon=(ImageView)findViewById(R.id.iv_aircorp);
        flightNoView=(TextView)findViewById(R.id.tv_flight_no);
        flightDateView=(TextView)findViewById(R.id.tv_flight_date);
        deptAirportView=(TextView)findViewById(R.id.tv_dept_airport);
        destAirportView=(TextView)findViewById(R.id.tv_dest_airport);
        qrCodeView=(ImageView)findViewById(R.id.iv_dimensionalCode);
        qrCodeStatusView =(TextView) findViewById(R.id.qr_code_status);
        addToWalletButton =(Button)findViewById(R.id.btn_addto_wallet);
        userGuideButton =(Button)findViewById(R.id.btn_user_guide);
        addToWalletButton.setOnClickListener(this);
        userGuideButton.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
    }

    private void initTitleBar() {
        this.titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        cancelView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        cancelView.setOnClickListener(this);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.boarding_card));
        // The acknowledgement receiver is registered here and must stay paired with
        // unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.imax.passbook.flight.ack");
        registerReceiver(ackReceiver, intentFilter);
    }

    public String getPageId() {
        return "104102";
    }

    /**
     * Sends boardingPassRequest and, on success, runs the same display logic as handleCardData on
     * the returned card.
     */
    private void requestBoardingCard(){
        // Cleared before the response arrives, so showBoardingPass can tell that a request was
        // made.
        noRequestSent =false;
        try {
            UmeDateTime.compare_date(flyDate, UmeDateTime.getSysDateYyyymmdd());
        } catch (Exception e) {
        }

        UmeHttp.requestFor(5).pid("1401001").data(boardingPassRequest).doRequest(new RequestCallback<S2cBoardingCard>(this) {
            public void onRequestSuccess(S2cBoardingCard respBean, boolean isCacheData)
            {
                onCardLoaded(respBean,isCacheData);
            }

            public void onCardLoaded(S2cBoardingCard bc,boolean isCacheData){
            boardingCard=bc;
            if(boardingCard!=null){
                // A negative error code means failure and shows the server message; zero or
                // positive continues to display.
                if(boardingCard.getErrCode()<0){//有错误。
                    showErrorDialog(boardingCard.getErrMsg());
                }else{
                    // Without a pass code the QR view and both buttons are hidden up front; the
                    // pass is still built and shown for its text fields.
                    if(boardingCard.getBdPassCode()== null) {
                        qrCodeView.setVisibility(View.INVISIBLE);
                        addToWalletButton.setVisibility(View.GONE);
                        userGuideButton.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(boardingCard.getGuideUrl()))
                        guideUrl =boardingCard.getGuideUrl();
                    boardingPass=new BoardingPassBean();
                    boardingPass.setRealName(boardingCard.getPassengerName());
                    boardingPass.setCoupon(boardingCard.getCoupon());
                    boardingPass.setTktNum(boardingCard.getTktNo());
                    boardingPass.setPrompt(boardingCard.getPrompt());
                    // QR bytes are taken from the server's code stream first, then from the intent
                    // fallback; if neither exists, showBoardingPass takes its no-QR branch.
                    if(boardingCard.getBdPassCode()!=null){
                        boardingPass.setBdpCodeBytes(boardingCard.getBdPassCode().toByteArray());
                    }
                    else if(bitmapBytes!=null){
                        boardingPass.setBdpCodeBytes(bitmapBytes);
                    }
                    // The pass is stored before it is displayed, so a stored copy exists even if
                    // display later fails.
                    SqliteBoardingPassAdapter.insertOrUpdate(boardingPass);
                    showBoardingPass(boardingPass,boardingCard);
                        // The wallet import dialog is offered automatically only when both
                        // Build.DEVICE and Build.BRAND match; needCheck true skips it once a
                        // ticket id is stored for this ticket.
                        if (Build.DEVICE.equals("HWNTS") && Build.BRAND.equals("HONOR")){//仅适配HONOR
                            showHuaweiWalletDialog(true);
                        }
                }
            }else{
                // A null response is treated as bad data: a toast is shown and the screen closes.
                UmeSystem.showToast(BoardingCardActivityNew.this, "数据异常");
                finish();
            }
        }
            @Override
            public void onRequestError(int errCode, String errMsg) {
                // Errors are left entirely to the base callback's handling.
                super.onRequestError(errCode, errMsg);
            }
        });
    }


    /**
     *
     * 显示登机牌的名称，二维码，提做信息以及飞机信息.
     * @param boardingPass
     */
    private void showBoardingPass(BoardingPassBean boardingPass,S2cBoardingCard boardingCard){
        // Each text view is written only when its value is non-empty, so missing fields keep the
        // layout's default text.
        if(boardingCard!=null){
            // The first two characters of the flight number serve as the airline code, e.g.
            // "HU7181" gives "HU" for the name lookup and "hu" for the icon; the number must be
            // longer than two characters.
            if(!Tools.isEmptyString(boardingCard.getFlightNo())&&boardingCard.getFlightNo().length()>2){
                aircorpNameView.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(boardingCard.getFlightNo().substring(0, 2)));
                Airline.setAirCorpIcon(aircorpIcon, boardingCard.getFlightNo().substring(0, 2).toLowerCase());
                flightNoView.setText(boardingCard.getFlightNo());
            }
            if(!TextUtils.isEmpty(boardingCard.getFlightDate())){
                flightDateView.setText(boardingCard.getFlightDate());
            }
            if(!TextUtils.isEmpty(boardingCard.getDeptCityName())){
                // City name and terminal are joined with no separator, e.g. "Beijing" and "T2"
                // show as "BeijingT2"; the terminal is appended only when present.
                StringBuilder sb=new StringBuilder();
                sb.append(boardingCard.getDeptCityName());
                if(!TextUtils.isEmpty(boardingCard.getDeptTerminal())){
                    sb.append(boardingCard.getDeptTerminal());
                }
                deptAirportView.setText(sb.toString());
            }
            if(!TextUtils.isEmpty(boardingCard.getDestCityName())){
                StringBuilder sb=new StringBuilder();
                sb.append(boardingCard.getDestCityName());
                if(!TextUtils.isEmpty(boardingCard.getDestTerminal())){
                    sb.append(boardingCard.getDestTerminal());
                }
                destAirportView.setText(sb.toString());
            }
            if(!TextUtils.isEmpty(boardingCard.getPassengerName())){
                passengerNameValue.setText(boardingCard.getPassengerName());
            }
            if(!TextUtils.isEmpty(boardingCard.getCabin())){
                cabinValue.setText(boardingCard.getCabin());
            }
            if(!TextUtils.isEmpty(boardingCard.getSeatNo())){
                seatNoValue.setText(boardingCard.getSeatNo());
            }
            if(!TextUtils.isEmpty(boardingCard.getBdTime())){
                boardingTimeValue.setText(boardingCard.getBdTime());
            }
            if(!TextUtils.isEmpty(boardingCard.getBdGate())){
                gateValue.setText(boardingCard.getBdGate());
            }
            if(!TextUtils.isEmpty(boardingCard.getFfp())){
                ffpValue.setText(boardingCard.getFfp());
            }
        }
        if(boardingPass != null){
            byte[] bitmaBytes = boardingPass.getBdpCodeBytes();
            if(bitmaBytes!=null && bitmaBytes.length>=0){
                // Screen brightness is raised to 200 whenever a QR image is about to be shown, to
                // help scanning.
                SystemSettinsUtil.setBrightness(this,200);
                qrBitmap = BitmapFactory.decodeByteArray(bitmaBytes, 0, bitmaBytes.length);
                qrCodeView.setVisibility(View.VISIBLE);
                qrCodeView.setImageBitmap(qrBitmap);
                // The status label appears only when both status text and color are present; the
                // color must be in a form Color.parseColor accepts, such as "#FF0000", or it
                // throws IllegalArgumentException.
                if(!Tools.hasEmptyString(new String[]{boardingCard.getStatus(),boardingCard.getStatusColor()})){
                    qrCodeStatusView.setVisibility(View.VISIBLE);
                    qrCodeStatusView.setText(boardingCard.getStatus());
                    qrCodeStatusView.setBackgroundColor(Color.parseColor(boardingCard.getStatusColor()));
                }
                if(showAddToWallet){
                    addToWalletButton.setVisibility(View.VISIBLE);
                }
            }else{//没有二维码
                // Without a QR image, the QR view and cancel link are hidden only after a network
                // request; on the intent path they are left as they are.
                if(!noRequestSent){
                    qrCodeView.setVisibility(View.INVISIBLE);
                    cancelView.setVisibility(View.INVISIBLE);
                }
            }
        }else{
            qrCodeView.setVisibility(View.INVISIBLE);
        }
        if(travelSub!=null){
            String pflynum = travelSub.getPflynum();
            // The cancel link is shown only when the segment's flight number starts with "hu" in
            // any case, e.g. "HU7181" or "hu7181".
            if(pflynum!=null&&pflynum.length()>=2){
                String airline_code = pflynum.substring(0, 2);
                if(airline_code.equalsIgnoreCase("hu")) {
                    cancelView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Messages carry a "requestid" int in their data bundle; what 1 means success, 2 failure, 3
     * network trouble, and 9527 is posted internally by the passbook worker thread.
     */
    final private Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            Bundle data = msg.getData();
            int requestId = data.getInt("requestid");
            switch (msg.what) {
                case 1:
                    if(requestId==220){
                        // Progress opens here and is closed in case 9527 once the parsed passbook
                        // comes back.
                        SysProgress.showProgress(BoardingCardActivityNew.this, handler);
                        final S2cGetPkPass result=(S2cGetPkPass) data.getSerializable("data");
                        // A non-zero error code shows the server message, a null result is
                        // ignored, and only an error-free result is parsed.
                        if(result!=null&&result.getErrCode()!=0){
                            UmeSystem.showToast(BoardingCardActivityNew.this.getApplicationContext(), result.getErrMsg());
                        }else if(result==null){
                        }else{//成功请求到数据
                            // Parsing runs off the handler thread, since it reads the passbook
                            // stamp from the database; the result returns as a 9527 message so the
                            // activity is started back on the handler thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    long stamp = SqliteActivityAdapter.getInstance().getPassbookStamp(UmeSystem.userInfo.getPnickname());
                                    // The ticket number is again stripped of dashes to match how
                                    // passbook entries are searched in initFromIntent.
                                    PassbookBean bean = PassbookParser.parse(UmeSystem.userInfo.getPnickname(),boardingPass.getTktNum().replaceAll("-", ""),boardingPass.getCoupon(),stamp,result,getApplicationContext());
                                    android.os.Message msg =handler.obtainMessage();
                                    msg.obj=bean;
                                    msg.what=9527;
                                    msg.sendToTarget();
                                }
                            }).start();
                        }
                    }
                    if(requestId==129){
                        // For request id 129 the message bundle is expected to hold the card under
                        // "data", just like the intent extras.
                        handleCardData(msg.getData());
                    }

                    break;
                case 2:
                    if(requestId==129){
                        qrCodeView.setVisibility(View.INVISIBLE);
                        if(!finishOnReturn){
                            finish();
                        }
                    }
                    break;
                case 3:
                    // On network trouble the settings prompt is shown and the QR view is hidden,
                    // since no code could be loaded.
                    showNetSetting();
                    qrCodeView.setVisibility(View.INVISIBLE);
                    break;
                case 9527:
                    SysProgress.closeProgress();
                    PassbookBean entity= (PassbookBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",entity);
                    // The bean goes under "data" with refresh set to 1 for PassbookActivity.
                    bundle.putInt("refresh",1);
                    Intent intent = new Intent(BoardingCardActivityNew.this, PassbookActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks the user's mobile number before opening BoardingActivity for cancellation: an empty
     * number or one rejected by NetHelper.isMobile only shows a long toast explaining what to fix.
     */
    private void openBoardingActivity(S2cTravelSub travelSub){
        String pmob = null;
        if(UmeSystem.userInfo!=null){
            pmob = UmeSystem.userInfo.getPmob();
        }
        if(TextUtils.isEmpty(pmob)){
            Toast.makeText(this.getApplicationContext(), "请在账户设置填写您的手机号码,值机短信会发送到您的手机上", Toast.LENGTH_LONG).show();
        }else if(!NetHelper.isMobile(pmob)){
            Toast.makeText(this.getApplicationContext(), "您账户中填写的手机号码格式不正确，请重新填写，值机短信会发送到您的手机上", Toast.LENGTH_LONG).show();
        }else{
            String airline=null;
            if(travelSub.getPflynum()!=null){
                // Airline code is the first two characters of the segment's flight number, as in
                // showBoardingPass.
                airline = travelSub.getPflynum().substring(0,2);
            }
            if(UmeSystem.userInfo.getPmob()==null){
                UmeSystem.userInfo.setPmob("");
            }
            String deptCode = travelSub.getPbegaddress();

            // The intent combines the user's certificate, name, mobile and session ids with the
            // segment's flight, route, ticket and coupon data.
            Intent intent = new Intent();
            intent.putExtra("certNo", UmeSystem.userInfo.getPcert());
            intent.putExtra("certType", "NI");
            intent.putExtra("airline", airline);
            intent.putExtra("mobile", UmeSystem.userInfo.getPmob());
            intent.putExtra("name", UmeSystem.userInfo.getPrealname());
            intent.putExtra("deptCity", deptCode);
            intent.putExtra("flightNo", travelSub.getPflynum());
            intent.putExtra("flightDate", travelSub.getPflydate());
            intent.putExtra("destCity", travelSub.getPendaddress());
            intent.putExtra("tktNo", travelSub.getPflytknum());
            intent.putExtra("coupon", travelSub.getPcoupon());
            intent.putExtra("cid", UmeSystem.getClientId());
            intent.putExtra("uid", UmeSystem.userInfo.getId());
            intent.putExtra("sid", UmeSystem.getSid());
            intent.putExtra("type", 2);
            intent.setClass(this, BoardingActivity.class);
            startActivity(intent);
        }
    }

    /**
     *
     * 显示异常提示.
     * @param error
     */
    private void showErrorDialog(String error){
        DialogUtil.showErrorMsgDialog(BoardingCardActivityNew.this, error);
    }

    /**
     * Mirrors the request callback's handling, but takes the card from a bundle's "data" entry; a
     * missing or differently typed entry counts as bad data and closes the screen.
     */
    private void handleCardData(Bundle data) {
        Object cardData = data.getSerializable("data");
        boardingCard= cardData instanceof S2cBoardingCard ? (S2cBoardingCard) cardData : null;
        if(boardingCard!=null){
            if(boardingCard.getErrCode()<0){//有错误。
                showErrorDialog(boardingCard.getErrMsg());
            }else{
                if(boardingCard.getBdPassCode()== null) {
                    qrCodeView.setVisibility(View.INVISIBLE);
                    addToWalletButton.setVisibility(View.GONE);
                    userGuideButton.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(boardingCard.getGuideUrl())){
                    guideUrl =boardingCard.getGuideUrl();
                }

                boardingPass=new BoardingPassBean();
                boardingPass.setRealName(boardingCard.getPassengerName());
                boardingPass.setCoupon(boardingCard.getCoupon());
                boardingPass.setTktNum(boardingCard.getTktNo());
                boardingPass.setPrompt(boardingCard.getPrompt());
                // The same priority as the network path applies: server code stream first, then
                // the intent's fallback bytes.
                if(boardingCard.getBdPassCode()!=null){
                    boardingPass.setBdpCodeBytes(boardingCard.getBdPassCode().toByteArray());
                }
                else if(bitmapBytes!=null){
                    boardingPass.setBdpCodeBytes(bitmapBytes);
                }
                SqliteBoardingPassAdapter.insertOrUpdate(boardingPass);
                showBoardingPass(boardingPass,boardingCard);
                if (Build.DEVICE.equals("HWNTS") && Build.BRAND.equals("HONOR")){//仅适配HONOR
                    showHuaweiWalletDialog(true);
                }
            }
        }else{
            UmeSystem.showToast(BoardingCardActivityNew.this, "数据异常");
            finish();
        }
    }

    /**
     * Relabels the wallet button and shows the import dialog. With needCheck false it is always
     * shown; with true it is shown only when no ticket id is stored under ticket number plus
     * coupon, e.g. ticket "7811234567890" and coupon "1" use key "78112345678901". A null card
     * also lets it show.
     */
    private void showHuaweiWalletDialog(boolean needCheck) {
        addToWalletButton.setText("添加航旅登机牌至卡包");
        String tip = getString(R.string.huawei_wallet_tips);
        if(!needCheck || boardingCard==null || TextUtils.isEmpty(PreferenceData.getMQCString(boardingCard.getTktNo()+boardingCard.getCoupon(),""))){
            DialogUtil.showMaterialDialog(BoardingCardActivityNew.this, getString(R.string.huawei_wallet_title), tip, "导入", "取消", new MaterialDialog.SingleButtonCallback() {
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Confirming first broadcasts the pass to the wallet, then reports the import
                    // to the server.
                    sendHuaweiWalletBroadcast();
                    recordHuaweiWallet();
                }
            }, null);
        }
    }

    /**
     * Handles the wallet acknowledgement sent after a broadcast import; its id lets the wallet's
     * flight entry be opened later.
     */
    private BroadcastReceiver ackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.huawei.imax.passbook.flight.ack")){
                //成功之后返回的MQC字段，通过该id可查询华为钱包中航班数据的详情
                String ticketId = intent.getStringExtra("ticketId");
                intent.getStringExtra("reqId");
                // The id is saved under the same ticket-plus-coupon key the dialog check reads,
                // which stops the automatic prompt for this ticket from then on.
                if(boardingCard!=null)
                    PreferenceData.putMQCString(boardingCard.getTktNo()+boardingCard.getCoupon(),ticketId);//保存对应票的mqc

                // The wallet view is opened by a custom-scheme URI with the id appended as
                // ticketId, and only when an id came back.
                if(!TextUtils.isEmpty(ticketId)){
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("imax_passbook://com.huawei.imax/passbook/flight/view?ticketId=" + ticketId));
                    startActivity(intent2);
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Unregistering here balances the registration in initTitleBar; the bitmap is recycled
        // after super to free its pixel memory once the screen is gone.
        unregisterReceiver(ackReceiver);
        super.onDestroy();
        if(qrBitmap!=null&&!qrBitmap.isRecycled()){
            qrBitmap.recycle();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // On the matched device the import dialog opens without the stored-id check; elsewhere
        // PassbookActivity opens with the ticket and coupon when a pass exists, plus a fromApp
        // flag.
        if (viewId == R.id.btn_addto_wallet) {//添加到钱包
            if (Build.DEVICE.equals("HWNTS") && Build.BRAND.equals("HONOR")){//仅适配HONOR
                showHuaweiWalletDialog(false);
            }else {
                Intent in = new Intent(BoardingCardActivityNew.this, PassbookActivity.class);
                if (boardingPass != null) {
                    PassbookBean bean = new PassbookBean();
                    bean.setTknum(boardingPass.getTktNum());
                    bean.setCoupon(boardingPass.getCoupon());
                    in.putExtra("data", bean);
                }
                in.putExtra("fromApp", true);
                startActivity(in);
            }
        } else if (viewId == R.id.iv_dimensionalCode) {//点击二维码
            // The full-screen activity receives the stored QR bytes, which can be null when the
            // pass has none.
            if (boardingPass != null) {
                Intent intent = new Intent(this, BoardingCard_ShowActivity.class);
                intent.putExtra("bitmap", boardingPass.getBdpCodeBytes());
                startActivity(intent);
            }
        } else if (viewId == R.id.titlebar_tv_right) {//取消值机
            // The cancel link is made visible by showBoardingPass only when travelSub is set, and
            // confirming passes that segment to openBoardingActivity.
            AlertDialog.Builder builder = new AlertDialog.Builder(BoardingCardActivityNew.this);
            builder.setTitle("提示");
            builder.setMessage("确认取消值机?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openBoardingActivity(travelSub);
                }
            });
            builder.setNegativeButton("取消", null);
            DialogUtil.showDialog(BoardingCardActivityNew.this, builder.create());
        } else if (viewId == R.id.btn_user_guide) {//使用指南
            if (!TextUtils.isEmpty(guideUrl)){
                Intent guideIntent = new Intent();
                guideIntent.setClass(this, WebViewActivity.class);
                guideIntent.putExtra("url", guideUrl);
                guideIntent.putExtra("title", "使用指导");
                startActivity(guideIntent);
            }
        }
    }

    private void recordHuaweiWallet() {
        // Reports the imported flight's date, number and seat to the server; a non-null response
        // is passed to ResponseHandler and nothing else happens.
        C2sRecordHuaweiWallet huaweiWallet = new C2sRecordHuaweiWallet();
        huaweiWallet.setFlightDate(this.boardingCard.getFlightDate());
        huaweiWallet.setFlightNo(this.boardingCard.getFlightNo());
        huaweiWallet.setSeatNo(this.boardingCard.getSeatNo());
        // The callback is built on the application context with false as its second argument, so
        // it is not tied to this activity.
        UmeHttp.requestFor(3).pid("1401003").data(huaweiWallet).request(new RequestCallback<S2cRecordHuaweiWallet>(getApplicationContext(), false) {
                    public void onRequestSuccess(S2cRecordHuaweiWallet respBean, boolean isCacheData)
                    {
                        onWalletRecorded(respBean,isCacheData);
                    }

                    public void onWalletRecorded(S2cRecordHuaweiWallet resp, boolean isCacheData){
                        if(resp!=null){
                            ResponseHandler.handle(resp);
                        }
                    }
        });
    }

    private void sendHuaweiWalletBroadcast(){
        // Broadcasts only when the card has a pass code stream; otherwise the wallet gets nothing.
        if(this.boardingCard!=null
                && this.boardingCard.getBdPassCode()!=null) {
            ByteArrayOutputStream b64 = this.boardingCard.getBdPassCode();
            // The raw QR bytes are Base64-encoded for the JSON field, e.g. bytes 0x00 0x01 0x02
            // become "AAEC".
            String encodedBoardingCode = new String(Base64.encodeBase64(b64.toByteArray()));
            Intent intent = new Intent();
            intent.setAction("com.huawei.imax.passbook.flight");
            JsonObject flightInfo = new JsonObject();
            flightInfo.addProperty("flightNo", this.boardingCard.getFlightNo());
            flightInfo.addProperty("flightDate", this.boardingCard.getFlightDate());
            flightInfo.addProperty("passengerName", this.boardingCard.getPassengerName());
            flightInfo.addProperty("seatNo", this.boardingCard.getSeatNo());
            flightInfo.addProperty("boardingGate", this.boardingCard.getBdGate());
            flightInfo.addProperty("boardingTime", this.boardingCard.getBdTime());
            flightInfo.addProperty("boardingPass",encodedBoardingCode);
            // The guide URL is percent-encoded with Uri.encode before being placed in the JSON.
            flightInfo.addProperty("descriptionUrl",Uri.encode(this.boardingCard.getGuideUrl()));
            flightInfo.addProperty("deptCode",this.boardingCard.getDept());
            flightInfo.addProperty("destCode",this.boardingCard.getDest());
            intent.putExtra("flightInfo",flightInfo.toString());
            // The request id is ticket number plus coupon, the same key the acknowledgement
            // receiver stores the returned ticket id under.
            intent.putExtra("reqId",this.boardingCard.getTktNo()+this.boardingCard.getCoupon());
            SystemLog.d("HuaweiUtil", "sendBroadCast action:com.huawei.imax.passbook.flight");
            HuaweiUtil.sendToSystemReceivers(this, intent);
        }
    }
}
