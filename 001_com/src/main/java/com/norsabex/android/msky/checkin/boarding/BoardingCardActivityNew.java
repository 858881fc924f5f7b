/*
 * Displays a boarding card: it either takes card data from the launching Intent or sends a network
 * request built from Intent extras or template JSON, then shows flight, passenger and QR-code
 * details. onCreate binds the views and registers ackReceiver before initFromIntent picks a path,
 * and both paths meet in handleCardResponse, which caches a BoardingPassBean and calls showCard.
 * boardingCard, passBean, travelSub and guideUrl are filled along the way and read later by
 * onClick. onClick opens the QR viewer or the guide page, asks to confirm cancelling check-in, or
 * starts a wallet flow. On other devices the wallet flow requests a pass file and adds a launcher
 * shortcut; on one device model it broadcasts the card as JSON to a system wallet app and records
 * the import on the server.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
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

import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sRecordHuaweiWallet;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetPkPass;
import com.braranor.android.lib.common.s2c.S2cRecordHuaweiWallet;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteBoardingPassAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.bean.BoardingPassBean;
import com.braranor.android.lib.common.util.DateUtils;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.ScreenUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetPassbook;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInfoParameter;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingCard;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingPass;
import com.norsabex.android.msky.checkin.passbook.PassbookListActivity;

import java.io.ByteArrayOutputStream;

/**
 * Activity that owns both the display and the wallet and shortcut actions; helper objects such as
 * cardResponseCallback, walletImportListener and uiHandler are constructed with this instance and
 * can reach its package-visible members.
 */
public class BoardingCardActivityNew extends AbstractActivity implements
        View.OnClickListener {
    // 登机牌查询请求参数
    private C2sBoardingPass boardingPassRequest;
    // BoardingPassBean类用于缓存服务端返回的信息，包括二维码图片数据
    BoardingPassBean passBean;
    private TextView rightTitleView;
    private CommonTitleBar titleBar;
    // 航班基本信息显示

    private TextView aircorpNameView;
    private ImageView aircorpLogoView;
    private TextView flightNoView;
    private TextView flightDateView;
    private TextView deptAirportView;
    private TextView destAirportView;
    private String flightDate;
    // 乘机人信息表格

    private TextView passengerNameLabel;
    private TextView passengerNameView;
    private TextView cabinLabel;
    private TextView cabinView;
    private TextView seatLabel;
    private TextView seatView;
    private TextView boardingTimeLabel;
    private TextView boardingTimeView;
    private TextView boardingGateLabel;
    private TextView boardingGateView;
    private TextView frequentFlyerLabel;
    private TextView frequentFlyerView;
    private LinearLayout passengerInfoLayout;
    private LinearLayout passengerInfoLayout2;
    // 二维码图片和状态
    ImageView qrCodeView; 
    private TextView qrStatusView;
    // 记录是否可显示添加到passbook按钮
    private boolean addToWalletAllowed;

    Button addToWalletButton;
    Button userGuideButton;
    /**
     * Decoded from the pass bytes in showCard and recycled in onDestroy if it has not been
     * recycled already.
     */
    private Bitmap qrBitmap;

    /**
     * Last card received; handleCardResponse sets it, and showHuaweiWalletDialog,
     * recordHuaweiWallet and sendHuaweiBroadcast read its ticket, coupon and flight fields.
     */
    S2cBoardingCard boardingCard;
    /**
     * First travel segment from the Intent data; only the Intent path sets it, and showCard uses
     * its flight number to decide whether to show the cancel-check-in title action.
     */
    S2cTravelSub travelSub;
    /**
     * Guide page link copied from the card; the guide button opens it only when it is non-empty.
     */
    String guideUrl;
    /**
     * QR image bytes passed in the Intent under "bitmatBytes"; handleCardResponse uses them only
     * when the card itself carries no pass code.
     */
    byte[] bitmapBytes;
    private CheckInfoParameter checkInfo;

    /**
     * Cleared by requestBoardingCard, so showCard hides the QR view and title action for missing
     * bytes only after a network request, never on the Intent path.
     */
    private boolean firstLoad = true;
    Boolean pending = false;
    /**
     * Registered in initTitleBar and unregistered in onDestroy; the two calls must stay paired for
     * the activity's lifetime.
     */
    private BroadcastReceiver ackReceiver = new passbookAckReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and the views must exist before
        // initFromIntent, whose Intent path renders at once.
        setContentView(R.layout.boarding_card_activity);
        initViews();
        initFromIntent();
    }

    /**
     * 读取Intent参数，请求登机牌或直接展示传入的登机牌
     */
    private void initFromIntent() {
        // Without extras nothing is requested or shown; only the static labels set in initViews
        // appear.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("request_data")) {
                boardingPassRequest = (C2sBoardingPass) getIntent().getExtras()
                        .get("request_data");
            }
            if (getIntent().getExtras().containsKey("flydate")) {
                flightDate = getIntent().getStringExtra("flydate");
            }
            // No request means the Intent already carries the response, which handleCardResponse
            // reads directly from the extras.
            if (boardingPassRequest == null) {
                S2cBoardingPass data = (S2cBoardingPass) getIntent()
                        .getExtras().getSerializable("data");
                if (data != null) {
                    if (data.getS2ctravelSub() != null) {
                        // Only the first segment of the travel array is kept and used.
                        S2cTravelSub firstTravelSub = data.getS2ctravelSub()[0];
                        travelSub = firstTravelSub;
                        if (SqliteActivityAdapter
                                .getInstance()
                                .searchPassbookBean(
                                        firstTravelSub.getPflytknum().replaceAll(
                                                "-", ""),
                                        firstTravelSub.getPcoupon(),
                                        AppContext.userInfo.getPnickname()) == null) {
                            addToWalletAllowed = true;
                        }
                        addToWalletAllowed = true;
                    }
                }
                // Read before handleCardResponse runs, because that method falls back to these
                // bytes when the card has no pass code.
                bitmapBytes = getIntent().getByteArrayExtra("bitmatBytes");
                // The whole extras bundle is passed, and handleCardResponse takes the card from
                // its "data" key.
                handleCardResponse(getIntent().getExtras());
            } else {
                // Same dash-stripped lookup on the request path, keyed by ticket, coupon and the
                // current user's nickname.
                BoardingPassBean passbookBean = SqliteActivityAdapter
                        .getInstance().searchPassbookBean(
                                boardingPassRequest.getTktNo().replaceAll("-",
                                        ""), boardingPassRequest.getCoupon(),
                                AppContext.userInfo.getPnickname());
                if (passbookBean == null) {
                    addToWalletAllowed = true;
                }
                else {
                    addToWalletAllowed = true;
                }
                // Network path: the views are filled only after cardResponseCallback receives the
                // response.
                requestBoardingCard();
            }
        }
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // An empty jsonStr skips parsing entirely, and a JSON null yields a null checkInfo,
            // which also leaves the request untouched.
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();

                checkInfo = gson.fromJson(jsonStr, CheckInfoParameter.class);
                if (checkInfo != null) {
                    boardingPassRequest = new C2sBoardingPass();
                    boardingPassRequest.setTktNo(checkInfo.getTktNo());
                    boardingPassRequest.setCoupon(checkInfo.getCoupon());
                    // The request's source is taken from the parameter's resource field.
                    boardingPassRequest.setSource(checkInfo.getResource());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化页面视图
     */
    private void initViews() {
        // Runs first because it also registers ackReceiver, so the receiver is live before any
        // card is shown.
        initTitleBar();
        passengerInfoLayout = (LinearLayout) findViewById(R.id.ll_passenger_info);
        passengerInfoLayout2 = (LinearLayout) findViewById(R.id.ll_passenger_info2);
        // Both info rows reuse the child ids tv_title1..3 and tv_content1..3, so every lookup is
        // scoped to its own row layout rather than the whole activity.
        passengerNameLabel = (TextView) passengerInfoLayout
                .findViewById(R.id.tv_title1);
        passengerNameLabel.setText("姓名");
        passengerNameView = (TextView) passengerInfoLayout
                .findViewById(R.id.tv_content1);
        cabinLabel = (TextView) passengerInfoLayout.findViewById(R.id.tv_title2);
        cabinLabel.setText("舱位等级");
        cabinView = (TextView) passengerInfoLayout.findViewById(R.id.tv_content2);
        seatLabel = (TextView) passengerInfoLayout.findViewById(R.id.tv_title3);
        seatLabel.setText("座位号");
        seatView = (TextView) passengerInfoLayout.findViewById(R.id.tv_content3);
        boardingTimeLabel = (TextView) passengerInfoLayout2
                .findViewById(R.id.tv_title1);
        boardingTimeLabel.setText("登机时间");
        boardingTimeView = (TextView) passengerInfoLayout2
                .findViewById(R.id.tv_content1);
        boardingGateLabel = (TextView) passengerInfoLayout2
                .findViewById(R.id.tv_title2);
        boardingGateLabel.setText("登机口");
        boardingGateView = (TextView) passengerInfoLayout2
                .findViewById(R.id.tv_content2);
        frequentFlyerLabel = (TextView) passengerInfoLayout2
                .findViewById(R.id.tv_title3);
        frequentFlyerLabel.setText("常客卡");
        frequentFlyerView = (TextView) passengerInfoLayout2
                .findViewById(R.id.tv_content3);
        aircorpNameView = (TextView) findViewById(R.id.tv_aircorp_name);
        aircorpLogoView = (ImageView) findViewById(R.id.iv_aircorp);
        flightNoView = (TextView) findViewById(R.id.tv_flight_no);
        flightDateView = (TextView) findViewById(R.id.tv_flight_date);
        deptAirportView = (TextView) findViewById(R.id.tv_dept_airport);
        destAirportView = (TextView) findViewById(R.id.tv_dest_airport);
        qrCodeView = (ImageView) findViewById(R.id.iv_dimensionalCode);
        qrStatusView = (TextView) findViewById(R.id.qr_code_status);
        addToWalletButton = (Button) findViewById(R.id.btn_addto_wallet);
        userGuideButton = (Button) findViewById(R.id.btn_user_guide);

        // These three views and the title-bar text view from initTitleBar all share onClick, which
        // branches on the view id.
        addToWalletButton.setOnClickListener(this);
        userGuideButton.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTitleView = (TextView) titleBar
                .findViewById(R.id.titlebar_tv_right);
        rightTitleView.setOnClickListener(this);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.boarding_card));
        IntentFilter filter = new IntentFilter();
        // Only this acknowledgement action is listened for; what is done with it lives in
        // passbookAckReceiver.
        filter.addAction("com.huawei.imax.passbook.flight.ack");
        registerReceiver(ackReceiver, filter);
    }

    @Override
    protected void onResume() {// NOSONAR
        super.onResume();
    }

    /**
     * 请求登机牌,显示登机牌相关信息
     */
    private void requestBoardingCard() {
        // Marks that a server request has been made; showCard reads this to decide whether missing
        // QR bytes hide the QR view.
        firstLoad = false;
        try {
            DateUtils.compareDate(flightDate, DateUtils.getCurrentDate());
        } catch (Exception e) {

        }
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new cardResponseCallback(this));
        // Sends boardingPassRequest with this service code and expects an S2cBoardingCard result,
        // which goes to cardResponseCallback.
        okHttpWrapper.request(S2cBoardingCard.class, "1401001", true,
                boardingPassRequest);
    }

    /**
     * 显示登机牌相关的信息
     * 
     * @param passBean
     * @param boardingCard
     */
    final void showCard(BoardingPassBean passBean, S2cBoardingCard boardingCard) {
        if (boardingCard != null) {
            // The airline code is the first two characters, e.g. "HU7181" gives "HU" for the name
            // lookup and "hu" for the logo; numbers of two characters or fewer leave the airline,
            // logo and flight-number views unset.
            if (!StringUtils.isEmpty(boardingCard.getFlightNo())
                    && boardingCard.getFlightNo().length() > 2) {
                aircorpNameView.setText(StaticDataAircorpAdapter
                        .getAirCorpNameByCode(boardingCard.getFlightNo().substring(0,
                                2)));
                AirlineLogoLoader.loadLogo(aircorpLogoView, boardingCard
                        .getFlightNo().substring(0, 2).toLowerCase());
                flightNoView.setText(boardingCard.getFlightNo());
            }
            if (!TextUtils.isEmpty(boardingCard.getFlightDate())) {
                flightDateView.setText(boardingCard.getFlightDate());
            }
            if (!TextUtils.isEmpty(boardingCard.getDeptCityName())) {
                // City and terminal are joined with no separator, so "Haikou" plus "T1" shows as
                // "HaikouT1".
                StringBuilder deptAirport = new StringBuilder();
                deptAirport.append(boardingCard.getDeptCityName());
                if (!TextUtils.isEmpty(boardingCard.getDeptTerminal())) {
                    deptAirport.append(boardingCard.getDeptTerminal());
                }
                deptAirportView.setText(deptAirport.toString());
            }
            if (!TextUtils.isEmpty(boardingCard.getDestCityName())) {
                StringBuilder destAirport = new StringBuilder();
                destAirport.append(boardingCard.getDestCityName());
                if (!TextUtils.isEmpty(boardingCard.getDestTerminal())) {
                    destAirport.append(boardingCard.getDestTerminal());
                }
                destAirportView.setText(destAirport.toString());
            }
            if (!TextUtils.isEmpty(boardingCard.getPassengerName())) {
                passengerNameView.setText(boardingCard.getPassengerName());
            }
            if (!TextUtils.isEmpty(boardingCard.getCabin())) {
                cabinView.setText(boardingCard.getCabin());
            }
            if (!TextUtils.isEmpty(boardingCard.getSeatNo())) {
                seatView.setText(boardingCard.getSeatNo());
            }
            if (!TextUtils.isEmpty(boardingCard.getBdTime())) {
                boardingTimeView.setText(boardingCard.getBdTime());
            }
            if (!TextUtils.isEmpty(boardingCard.getBdGate())) {
                boardingGateView.setText(boardingCard.getBdGate());
            }
            if (!TextUtils.isEmpty(boardingCard.getFfp())) {
                frequentFlyerView.setText(boardingCard.getFfp());
            }
        }
        if (passBean != null) {
            // These bytes come either from the server pass code or from the Intent fallback chosen
            // in handleCardResponse.
            byte[] bdpCodeBytes = passBean.getBdpCodeBytes();

            if (bdpCodeBytes != null && bdpCodeBytes.length >= 0) {
                // 显示二维码进行手机验票
                ScreenUtil.setBrightness(this, 200);
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, in which
                // case the image view is made visible but shows nothing.
                qrBitmap = BitmapFactory.decodeByteArray(bdpCodeBytes, 0,
                        bdpCodeBytes.length);
                qrCodeView.setVisibility(View.VISIBLE);
                qrCodeView.setImageBitmap(qrBitmap);
                // The status badge appears only when both status text and colour are present;
                // Color.parseColor throws IllegalArgumentException for a string that is neither a
                // #RRGGBB or #AARRGGBB value nor a supported colour name.
                if (!StringUtils.hasEmpty(new String[]{boardingCard.getStatus(),
                        boardingCard.getStatusColor()})) {
                    qrStatusView.setVisibility(View.VISIBLE);
                    qrStatusView.setText(boardingCard.getStatus());
                    qrStatusView.setBackgroundColor(Color
                            .parseColor(boardingCard.getStatusColor()));
                }
                // The wallet button is only made visible here, alongside a QR code;
                // handleCardResponse hides it beforehand when the server sends no pass code.
                if (addToWalletAllowed) {
                    addToWalletButton.setVisibility(View.VISIBLE);

                }
            } else if (!firstLoad) {
                qrCodeView.setVisibility(View.INVISIBLE);
                rightTitleView.setVisibility(View.INVISIBLE);
            }
        } else {
            qrCodeView.setVisibility(View.INVISIBLE);
        }
        // Runs after the QR branch, so a flight number starting with "hu" in any case re-shows the
        // title action even if missing bytes just hid it.
        if (travelSub != null) {
            // HU开头的航班显示取消值机按钮
            String carrier = travelSub.getPflynum();
            if (carrier != null && carrier.length() >= 2
                    && carrier.substring(0, 2).equalsIgnoreCase("hu")) {
                rightTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 打开值机界面
     */
    private void openBoardingActivity(S2cTravelSub travelSub) {
        // Check-in needs a mobile number on the account: an empty number, or one
        // NetHelper.isMobile rejects, only shows a long toast and returns without opening
        // anything.
        String aircorpCode = null;
        String udid = null;
        if (AppContext.userInfo != null) {
            udid = AppContext.userInfo.getPmob();
        }
        if (TextUtils.isEmpty(udid)) {
            Toast.makeText(getApplicationContext(),
                    "请在账户设置填写您的手机号码,值机短信会发送到您的手机上", Toast.LENGTH_LONG)
                    .show();
            return;
        } else {
            if (!NetHelper.isMobile(udid)) {
                Toast.makeText(getApplicationContext(),
                        "您账户中填写的手机号码格式不正确，请重新填写，值机短信会发送到您的手机上",
                        Toast.LENGTH_LONG).show();
                return;
            }

        }
        // The airline code is the first two characters of the flight number and stays null when
        // that number is null.
        if (travelSub.getPflynum() != null) {
            aircorpCode = travelSub.getPflynum().substring(0, 2);
        }
        if (AppContext.userInfo.getPmob() == null) {
            AppContext.userInfo.setPmob("");
        }
        String deptCity = travelSub.getPbegaddress();
        Intent intent = new Intent();
        // BoardingActivity receives the passenger, flight and session values as extras, with the
        // certificate type fixed to "NI" and type fixed to 2.
        intent.putExtra("certNo", AppContext.userInfo.getPcert());
        intent.putExtra("certType", "NI");
        intent.putExtra("airline", aircorpCode);
        intent.putExtra("mobile", AppContext.userInfo.getPmob());
        intent.putExtra("name", AppContext.userInfo.getPrealname());
        intent.putExtra("deptCity", deptCity);
        intent.putExtra("flightNo", travelSub.getPflynum());
        intent.putExtra("flightDate", travelSub.getPflydate());
        intent.putExtra("destCity", travelSub.getPendaddress());
        intent.putExtra("tktNo", travelSub.getPflytknum());
        intent.putExtra("coupon", travelSub.getPcoupon());
        intent.putExtra("cid", AppContext.clientId);
        intent.putExtra("uid", AppContext.userInfo.getId());
        intent.putExtra("sid", AppContext.getSessionId());
        intent.putExtra("type", 2);
        intent.setClass(this, BoardingActivity.class);
        startActivity(intent);
    }

    /**
     * Server error text is shown in a dialog through DialogUtil2, and the activity stays open.
     */
    private void showMessage(String message) {
        DialogUtil2.showMessageDialog(this, message);
    }

    /**
     * 加载登机牌显示的响应
     *
     */
    private void handleCardResponse(Bundle bundle) {
        // Expects the card serialized under "data"; a missing card shows a toast and finishes the
        // activity, while a negative error code only shows the server message, so nothing is
        // cached or rendered.
        boardingCard = (S2cBoardingCard) bundle
                .getSerializable("data");

        if (boardingCard != null) {
            if (boardingCard.getErrCode() < 0) {
                showMessage(boardingCard.getErrMsg());
            } else {
                // 判断服务端是否有二维码，如果没有则显示登机口等
                if (boardingCard.getBdPassCode() == null) {
                    // With no server pass code, the QR view and both buttons are hidden here;
                    // showCard may show the QR view and wallet button again if fallback bytes
                    // exist.
                    qrCodeView.setVisibility(View.INVISIBLE);
                    addToWalletButton.setVisibility(View.GONE);
                    userGuideButton.setVisibility(View.GONE);
                }
                // 读取服务端使用说明链接
                if (!TextUtils.isEmpty(boardingCard.getGuideUrl())) {
                    guideUrl = boardingCard.getGuideUrl();
                }
                // 创建登机牌信息数据
                passBean = new BoardingPassBean();
                passBean.setRealName(boardingCard.getPassengerName());
                passBean.setCoupon(boardingCard.getCoupon());
                passBean.setTktNum(boardingCard.getTktNo());
                passBean.setPrompt(boardingCard.getPrompt());
                // ByteArrayOutputStream.toByteArray returns a new copy, so the bean holds its own
                // bytes; the server code takes priority over the Intent fallback.
                if (boardingCard.getBdPassCode() != null) {
                    passBean.setBdpCodeBytes(boardingCard.getBdPassCode()
                            .toByteArray());
                } else if (bitmapBytes != null) {
                    passBean.setBdpCodeBytes(bitmapBytes);
                }
                // 缓存登机牌到数据库
                SqliteBoardingPassAdapter.insertOrUpdate(passBean);

                // Rendering uses the same bean that was just stored, so the screen and the cache
                // show the same pass bytes.
                showCard(passBean, boardingCard);
                // 华为手机直接导入卡包

                if (Build.DEVICE.equals("HWNTS") && Build.BRAND.equals("HONOR")) {
                    showHuaweiWalletDialog(true);
                }
            }
        } else {
            ToastUtil.showToast(this, "数据异常");
            finish();
        }
    }

    /**
     * 显示向华为卡包导入登机牌的Dialog
     *
     * @param isFirst 是否是第一次打开登机牌
     */
    private void showHuaweiWalletDialog(boolean isFirst) {

        // The button is relabelled first. With isFirst true, the dialog appears only when no
        // non-empty preference is stored under ticket plus coupon; e.g. "7811234567890" and "1"
        // give the key "78112345678901". A button tap passes false, so the dialog then always
        // appears.
        addToWalletButton.setText("添加航旅登机牌至卡包");
        if (!isFirst
                || null == boardingCard
                || TextUtils.isEmpty(PreferenceStorage
                        .getString(boardingCard.getTktNo()
                                + boardingCard.getCoupon(), "")))
            DialogUtil2.showDialog(this, getString(R.string.huawei_wallet_title),
                    getString(R.string.huawei_wallet_tips), "导入", "取消",
                    new walletImportListener(this), null);
    }

    @Override
    protected void onDestroy() {// NOSONAR
        // Releases the receiver registered in initTitleBar; the bitmap is recycled after
        // super.onDestroy, and the isRecycled check keeps it from being recycled twice.
        unregisterReceiver(ackReceiver);
        super.onDestroy();
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    /**
     * Created once per activity with a reference to it; its message handling lives in the
     * uiHandler class.
     */
    final Handler uiHandler = new uiHandler(this);

    @Override
    public void onClick(View v) {
        // 响应加到Wallet 的请求
        if (v.getId() == R.id.btn_addto_wallet) {
            // On the matching device the tap goes to the import dialog. Elsewhere it adds the
            // launcher shortcut when the "passbook_shortcut" preference is on (it defaults to
            // true), then requests the pass file if a card has been received.
            if (Build.DEVICE.equals("HWNTS") && Build.BRAND.equals("HONOR")) {
                showHuaweiWalletDialog(false);
            } else {
                // passbook_shortcut 开启时创建桌面快捷方式
                if (PreferenceStorage.getBoolean("passbook_shortcut", true)) {
                    createPassbookShortcut();
                }
                if (passBean != null) {
                    requestPassbook();
                }
            }
        } else if (v.getId() == R.id.iv_dimensionalCode) {
            // 显示二维验票码
            if (passBean != null) {
                // Opens the full-screen viewer with the raw pass bytes under the "bitmap" extra;
                // taps before handleCardResponse creates passBean do nothing.
                Intent showCard = new Intent(this, BoardingCard_ShowActivity.class);
                showCard.putExtra("bitmap", passBean.getBdpCodeBytes());
                startActivity(showCard);
            }
        } else if (v.getId() == R.id.titlebar_tv_right) {
            // The title action only asks for confirmation; the cancel itself runs in
            // cancelConfirmListener when the positive button is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确认取消值机?");
            builder.setPositiveButton("确定", new cancelConfirmListener(this));
            builder.setNegativeButton("取消", null);
            DialogUtil2.showDialog(this, builder.create());
        } else if (v.getId() == R.id.btn_user_guide) {
            if (!TextUtils.isEmpty(guideUrl)) {
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", guideUrl);
                intent.putExtra("title", "使用指导");
                startActivity(intent);
            }
        }
    }

    /**
     * 请求passbook接口
     **/
    private void requestPassbook() {
        // Ticket and coupon come from passBean, which onClick checks for null before calling this;
        // the result goes to passbookResponseCallback as an S2cGetPkPass.
        C2sGetPassbook request = new C2sGetPassbook();
        request.setTktNo(passBean.getTktNum());
        request.setCoupon(passBean.getCoupon());
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(new passbookResponseCallback(this));
        okHttpWrapper.request(S2cGetPkPass.class, "1401002", true, request, 3,
                "2.0");
    }

    /**
     * 向服务端记录华为卡包导入
     **/
    final void recordHuaweiWallet() {
        // Reads boardingCard with no null check, so it must run only after handleCardResponse has
        // stored a card; the wrapper is built on the application context rather than the activity.
        C2sRecordHuaweiWallet request = new C2sRecordHuaweiWallet();
        request.setFlightDate(boardingCard.getFlightDate());
        request.setFlightNo(boardingCard.getFlightNo());
        request.setSeatNo(boardingCard.getSeatNo());
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getApplicationContext());
        okHttpWrapper.setCallBack(new walletRecordCallback(this));
        okHttpWrapper.request(S2cRecordHuaweiWallet.class, "1401003", false,
                request, 3);
    }

    /**
     * 发送导入华为卡包广播
     **/
    final void sendHuaweiBroadcast() {
        // Does nothing without a card or a pass code; the code bytes are Base64-encoded into the
        // JSON "boardingPass" field.
        if (boardingCard != null && boardingCard.getBdPassCode() != null) { // 发送广播添加到华为Passbook
            ByteArrayOutputStream bdPassCode = boardingCard.getBdPassCode();
            String boardingPass = new String(org.apache.commons.codec.binary.Base64.encodeBase64(bdPassCode
                    .toByteArray()));
            Intent it = new Intent();
            it.setAction("com.huawei.imax.passbook.flight");
            JsonObject json = new JsonObject();
            json.addProperty("flightNo", boardingCard.getFlightNo());
            json.addProperty("flightDate", boardingCard.getFlightDate());
            json.addProperty("passengerName", boardingCard.getPassengerName());
            json.addProperty("seatNo", boardingCard.getSeatNo());
            json.addProperty("boardingGate", boardingCard.getBdGate());
            json.addProperty("boardingTime", boardingCard.getBdTime());
            json.addProperty("boardingPass", boardingPass);
            // The guide URL is percent-encoded with Uri.encode before going into the JSON.
            json.addProperty("descriptionUrl",
                    Uri.encode(boardingCard.getGuideUrl()));
            json.addProperty("deptCode", boardingCard.getDept());
            json.addProperty("destCode", boardingCard.getDest());
            it.putExtra("flightInfo", json.toString());
            // reqId is ticket plus coupon, the same concatenation that showHuaweiWalletDialog uses
            // as its preference key.
            it.putExtra("reqId",
                    boardingCard.getTktNo() + boardingCard.getCoupon());
            Logger.debug("HuaweiUtil",
                    "sendBroadCast action:com.huawei.imax.passbook.flight");
            // Delivery to the system receivers goes through HuaweiUtil.sendToSystemReceivers
            // rather than a plain sendBroadcast.
            HuaweiUtil.sendToSystemReceivers(this, it);
        }
    }

    /**
     * 判断桌面是否已有Passbook快捷方式
     *
     */
    private boolean hasPassbookShortcut() {
        // Checks two launcher favorites providers in turn for a row whose title equals the
        // passbook string; any exception is printed and the result stays false.
        boolean isInstallShortcut = false;
        Cursor cursor = null;
        try {
            ContentResolver cr = getContentResolver();
            Uri CONTENT_URI = Uri
                    .parse("content://com.android.launcher.settings/favorites?notify=true");
            cursor = cr.query(
                    CONTENT_URI,
                    new String[] { "title" },
                    "title=?",
                    new String[] { getString(R.string.passbook) }, null);

            if (cursor != null && cursor.moveToNext()) {
                isInstallShortcut = true;
            } else {
                // 再查询 launcher2 的快捷方式
                if (cursor != null) {
                    // The first cursor is closed before the variable is reused, because the
                    // finally block can only close the second one.
                    cursor.close();
                }
                CONTENT_URI = Uri
                        .parse("content://com.android.launcher2.settings/favorites?notify=true");
                cursor = cr.query(
                        CONTENT_URI,
                        new String[] { "title" },
                        "title=?",
                        new String[] { getString(R.string.passbook) }, null);

                if (cursor != null && cursor.moveToNext()) {
                    isInstallShortcut = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isInstallShortcut;
    }

    /**
     * 创建Passbook桌面快捷方式
     **/
    private void createPassbookShortcut() {
        // An existing shortcut found by hasPassbookShortcut stops creation.
        if (hasPassbookShortcut())
            return;
        // The shortcut target is a MAIN/LAUNCHER intent for PassbookListActivity carrying the
        // extra "uintype" 0.
        Intent addShortcutIntent = new Intent("android.intent.action.MAIN");

        addShortcutIntent.setClassName(this,
                PassbookListActivity.class.getName());
        addShortcutIntent.addCategory("android.intent.category.LAUNCHER");
        addShortcutIntent.putExtra("uintype", 0);
        Intent shortcut = new Intent();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortcutIntent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                getString(R.string.passbook));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this,
                        R.drawable.passbook_icon));
        // 不允许重复创建
        shortcut.putExtra("duplicate", false);
        // The INSTALL_SHORTCUT action, together with "duplicate" set to false, asks the launcher
        // not to add a second copy; it is sent as an ordered broadcast with no receiver
        // permission.
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // 发送广播已经安装快捷方式信息给系统
        sendOrderedBroadcast(shortcut, null);
    }
}
