/*
 * Shows an international boarding pass fetched from the server and lets the passenger change or
 * cancel the seat or add the pass to a wallet. onCreate binds the views, reads an optional
 * checkinId extra and calls loadBoardingPass. On success that call stores the response in
 * boardingPass, derives boardingCard from it, and then fills the text, colours, QR image, logos
 * and HTML remarks. The seat buttons read boardingPass later and do nothing while it is still
 * null. The wallet button branches on the device: one model gets a system broadcast carrying the
 * card as JSON, followed by a server record call, while other devices open the passbook page with
 * a request object.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.tools.logging.ObjectLogger;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sRecordHuaweiWallet;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cBoardingCard;
import com.braranor.android.lib.common.s2c.S2cRecordHuaweiWallet;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetIntlPkPassRuler;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sIntlShowCkiInfoRuler;
import com.norsabex.android.msky.checkin.boarding.s2c.BoardingCardInternationalParam;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingPassInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingPassStyle;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetBoardingPass;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cRemarks;
import com.norsabex.android.msky.checkin.passbook.PassbookActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;

public class BoardingCardInternationalActivity extends AbstractActivity {
    TextView boardingPassTitleText, addToWalletText, attentionText;

    TextView seatNumberText, deptCityText, destCityText, boardingText, deptTimeText, passengerNameText, ffpNoText;

    TextView ffpClassText, gateText, deptCodeText, destCodeText;

    TextView boardingPassNoText;

    /**
     * flight date
     */
    TextView flightDateTitleText;

    TextView flightNoText;

    TextView ffpClassTitleText;

    /**
     * lounge info
     */
    TextView loungeTitleText;
    TextView loungeContentText;

    /**
     * cabin class
     */
    TextView cabinText;
    ImageView qrCodeImage;
    WebView remarksWebView;
    /**
     * airline and alliance logos
     */
    ImageView airlineLogoImage, allianceLogoImage;

    /**
     * titles
     */
    TextView flightNoTitleText, seatNumberTitleText, deptTimeTitleText, passengerNameTitleText, gateTitleText, ffpNoTitleText;

    /**
     * layout
     */
    LinearLayout topLayout, bottomLayout, dividerLayout, reminderLayout, loungeTipsLayout, attentionLayout;

    /**
     * Add to wallet
     */
    RelativeLayout addToWalletLayout;

    /**
     * opens the passbook page with the passbook data carried by message 9527
     */
    private final Handler passbookHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 9527: {
                    // Closes the progress indicator before leaving, so it does not stay on screen
                    // over the passbook page.
                    SysProgress.closeProgress();
                    PassbookBean passbookBean = (PassbookBean) message.obj;
                    Bundle bundle = new Bundle();
                    // The bean goes into the bundle under the key "data", so PassbookBean must be
                    // Serializable for putSerializable to accept it.
                    bundle.putSerializable("data", passbookBean);
                    Intent intent = new Intent(BoardingCardInternationalActivity.this, PassbookActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Holds the last response with errCode 0 and stays null until one arrives; the change, cancel
     * and wallet handlers all read it.
     */
    private S2cGetBoardingPass boardingPass;

    /**
     * Request body for loading the pass; it is built either by getTemplateParam from the template
     * JSON or by loadBoardingPass from the intent's checkinId, and the intent value replaces the
     * template one.
     */
    private C2sIntlShowCkiInfoRuler showCkiInfoRuler;

    /**
     * Set only when the intent carries a non-empty "checkinId" extra; it is also copied into the
     * passbook request in onAddToWallet.
     */
    private String checkinId;

    /**
     * Filled by fillPassInfo from the static city table and copied by buildBoardingCard, so the
     * card gets whatever these hold at the moment it is built.
     */
    private String deptCityName;
    private String destCityName;

    /**
     * Card derived from boardingPass by buildBoardingCard; the wallet dialog, broadcast and record
     * call read its fields.
     */
    private S2cBoardingCard boardingCard;

    /**
     * Both start empty; buildBoardingCard copies them into the card, and their concatenation keys
     * the wallet preference lookup and forms the broadcast's reqId.
     */
    private String tktNo = "";
    private String coupon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boarding_card_international);

        // Views must be bound before loadBoardingPass, because its success callback writes into
        // them.
        initViews();
        initTitleBar();

        // When the extra is missing or empty, checkinId stays null and loadBoardingPass sends
        // whatever ruler getTemplateParam built.
        if (!Tools.isEmptyString(getIntent().getStringExtra("checkinId"))) {
            checkinId = getIntent().getStringExtra("checkinId");
        }
        loadBoardingPass();
    }

    private void initViews() {

        gateText = (TextView) findViewById(R.id.boarding_pass_gate_tv);
        boardingPassNoText = (TextView) findViewById(R.id.boarding_pass_no_tv);
        cabinText = (TextView) findViewById(R.id.cabin_tv);
        deptCodeText = (TextView) findViewById(R.id.dept_code_tv);
        destCodeText = (TextView) findViewById(R.id.dest_code_tv);
        destCityText = (TextView) findViewById(R.id.dest_city_tv);
        deptCityText = (TextView) findViewById(R.id.dept_city_tv);
        boardingText = (TextView) findViewById(R.id.boarding_tv);
        flightDateTitleText = (TextView) findViewById(R.id.flight_date_title_tv);
        flightNoText = (TextView) findViewById(R.id.flight_no_tv);
        loungeContentText = (TextView) findViewById(R.id.lounge_content_tv);
        loungeTitleText = (TextView) findViewById(R.id.lounge_title_tv);
        passengerNameText = (TextView) findViewById(R.id.name_with_title_tv);
        qrCodeImage = (ImageView) findViewById(R.id.qr_code_imag_iv);
        remarksWebView = (WebView) findViewById(R.id.remarks_wv);

        airlineLogoImage = (ImageView) findViewById(R.id.airline_logo_iv);
        allianceLogoImage = (ImageView) findViewById(R.id.alliance_logo_iv);

        boardingPassTitleText = (TextView) findViewById(R.id.boarding_pass_title_tv);
        flightNoTitleText = (TextView) findViewById(R.id.flight_no_title_tv);
        seatNumberTitleText = (TextView) findViewById(R.id.seat_number_title_tv);

        seatNumberText = (TextView) findViewById(R.id.seat_number_tv);
        deptTimeTitleText = (TextView) findViewById(R.id.dept_time_title_tv);

        deptTimeText = (TextView) findViewById(R.id.dept_time_tv);
        passengerNameTitleText = (TextView) findViewById(R.id.name_with_title_title_tv);

        gateTitleText = (TextView) findViewById(R.id.boarding_pass_gate_title_tv);

        ffpNoTitleText = (TextView) findViewById(R.id.ffp_no_title_tv);

        ffpNoText = (TextView) findViewById(R.id.ffp_no_tv);
        ffpClassTitleText = (TextView) findViewById(R.id.ffp_class_title_tv);
        ffpClassText = (TextView) findViewById(R.id.ffp_class_tv);

        addToWalletText = (TextView) findViewById(R.id.add_to_wallet_tv);
        attentionText = (TextView) findViewById(R.id.attention);

        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        dividerLayout = (LinearLayout) findViewById(R.id.divider_ll);
        addToWalletLayout = (RelativeLayout) findViewById(R.id.add_to_wallet_rl);
        reminderLayout = (LinearLayout) findViewById(R.id.important_reminder_ll);
        loungeTipsLayout = (LinearLayout) findViewById(R.id.lounge_tips_ll);
        attentionLayout = (LinearLayout) findViewById(R.id.ll_attention_new);

        // Each click listener passes the current boardingPass field, so clicks before a successful
        // load reach the handlers with null.
        findViewById(R.id.btn_change_seat).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // change seat
                onChangeSeat(boardingPass);

            }
        });

        findViewById(R.id.btn_cancel_seat).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel seat
                onCancelSeat(boardingPass);

            }
        });

        addToWalletLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onAddToWallet();
            }
        });

    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson json = new GsonBuilder().create();
                showCkiInfoRuler = new C2sIntlShowCkiInfoRuler();
                BoardingCardInternationalParam param = json.fromJson(jsonStr, BoardingCardInternationalParam.class);
                if (param != null) {
                    showCkiInfoRuler.setCheckinId(param.getCheckinId());
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The back arrow reuses the inherited systemBack handler; the logo is hidden and the title
        // is fixed text.
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("座位信息");
    }

    /**
     * apply color, style to boarding card
     *
     * @param boardingPassStyle
     */
    private void applyStyle(S2cBoardingPassStyle boardingPassStyle) {
        // Each colour is applied only when its string is non-empty. Color.parseColor accepts forms
        // such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on anything it
        // cannot parse, so the server must send colours in those formats.
        if (boardingPassStyle != null) {
            // main title color
            if (!Tools.isEmptyString(boardingPassStyle.getMainTitleColor())) {
                // The main title colour also goes to the airport code texts, not only to the field
                // captions.
                int color = Color.parseColor(boardingPassStyle.getMainTitleColor());
                boardingPassTitleText.setTextColor(color);
                flightNoTitleText.setTextColor(color);
                seatNumberTitleText.setTextColor(color);
                deptCodeText.setTextColor(color);
                destCodeText.setTextColor(color);
                flightDateTitleText.setTextColor(color);
                deptTimeTitleText.setTextColor(color);
                passengerNameTitleText.setTextColor(color);
                gateTitleText.setTextColor(color);
                ffpNoTitleText.setTextColor(color);
                ffpClassTitleText.setTextColor(color);
            }
            // subtitle, content color
            if (!Tools.isEmptyString(boardingPassStyle.getFontColor())) {
                int color = Color.parseColor(boardingPassStyle.getFontColor());
                flightNoText.setTextColor(color);
                seatNumberText.setTextColor(color);
                boardingText.setTextColor(color);
                deptTimeText.setTextColor(color);
                passengerNameText.setTextColor(color);
                gateText.setTextColor(color);
                ffpNoText.setTextColor(color);
                ffpClassText.setTextColor(color);
            }
            // cabin background color
            if (!Tools.isEmptyString(boardingPassStyle.getTopBarColor())) {
                // Only the cabin label's background is recoloured with the top-bar colour.
                int color = Color.parseColor(boardingPassStyle.getTopBarColor());
                cabinText.setBackgroundColor(color);
            }
            // boarding card background color
            if (!Tools.isEmptyString(boardingPassStyle.getBackgroundColor())) {
                int color = Color.parseColor(boardingPassStyle.getBackgroundColor());
                // The top and bottom layouts must use GradientDrawable backgrounds, or this cast
                // throws. setColor changes the fill while keeping the shape, such as rounded
                // corners, which a plain setBackgroundColor would replace.
                GradientDrawable topBackground = (GradientDrawable) topLayout.getBackground();
                topBackground.setColor(color);
                GradientDrawable bottomBackground = (GradientDrawable) bottomLayout.getBackground();
                bottomBackground.setColor(color);
                dividerLayout.setBackgroundColor(color);
            }
        }
    }

    /**
     * load boarding pass from server
     */
    private void loadBoardingPass() {
        // An intent-supplied checkinId takes priority: it replaces any ruler from getTemplateParam
        // with a new one holding just that id.
        if (checkinId != null) {
            showCkiInfoRuler = new C2sIntlShowCkiInfoRuler();
            showCkiInfoRuler.setCheckinId(checkinId);
        }
        // The request number, pid and version identify the server operation; the callback runs
        // with the parsed S2cGetBoardingPass.
        UmeHttp.requestFor(3).pid("1402009").version("2.0").data(showCkiInfoRuler)
                .request(new RequestCallback<S2cGetBoardingPass>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cGetBoardingPass response, boolean isFromCache) {
                        // A null response is ignored silently, and a non-zero errCode only shows
                        // errMsg as a toast, leaving the screen and both shared fields unchanged.
                        if (response != null) {
                            if (response.getErrCode() != 0) {
                                UmeSystem.showToast(BoardingCardInternationalActivity.this, response.getErrMsg());
                            } else {
                                // The order matters: the field is stored first so the buttons can
                                // act, then the card is derived, and the views are filled last.
                                boardingPass = response;
                                boardingCard = buildBoardingCard(boardingPass);
                                showBoardingPass(response);
                            }
                        }
                    }

                });
    }

    /**
     * show boarding pass
     *
     * @param boardingPass
     */
    private void showBoardingPass(S2cGetBoardingPass boardingPass) {
        // Text is always filled first. Style, QR, logos and remarks need the nested boarding pass
        // object and are skipped when it is null.
        if (boardingPass != null) {
            fillPassInfo(boardingPass);
            if(boardingPass.getBoardingPass() != null){
                applyStyle(boardingPass.getBoardingPass().boardingPassStyle);
                if (boardingPass.getBoardingPass().boardingPassInfo != null) {
                    // The QR image is read from boardingPassInfo, so it is shown only when that
                    // info object exists.
                    showQrCode(boardingPass.getBoardingPass().boardingPassInfo.getQrCodeImag());
                }
                loadLogos(boardingPass.getBoardingPass().boardingPassStyle);
                showRemarks(boardingPass.getBoardingPass().boardingPassInfo);
            }
        }
    }

    /**
     * fill passenger and flight info
     *
     * @param boardingPass
     */
    private void fillPassInfo(S2cGetBoardingPass boardingPass) {
        if (boardingPass != null) {
            // The attention block is only ever made visible here, never hidden, so it keeps its
            // layout visibility when the text is empty.
            if (!Tools.isEmptyString(boardingPass.getCheckinAttention())) {
                attentionLayout.setVisibility(View.VISIBLE);
                attentionText.setText(boardingPass.getCheckinAttention());
            }
            passengerNameText.setText(boardingPass.getPassengerName());
            if (boardingPass.getBoardingPass() != null && boardingPass.getBoardingPass().boardingPassInfo != null) {
                S2cBoardingPassInfo passInfo = boardingPass.getBoardingPass().boardingPassInfo;
                // Cabin label priority: a description such as "Business" wins over the raw cabin
                // code, and if both are empty the label keeps its previous text.
                if (!Tools.isEmptyString(passInfo.getCabinDesc())) {
                    cabinText.setText(passInfo.getCabinDesc());
                } else if (!Tools.isEmptyString(passInfo.getCabin())) {
                    cabinText.setText(passInfo.getCabin());
                }
                boardingPassNoText.setText(passInfo.getBoardingPassNum());
                flightNoText.setText(passInfo.getFlightNo());
                seatNumberText.setText(passInfo.getSeatNumber());
                deptCodeText.setText(passInfo.getDeptCode());
                destCodeText.setText(passInfo.getDestCode());

                /**
                 * get city name from static data
                 */
                deptCityName = cityNameByCode(passInfo.getDeptCode());
                destCityName = cityNameByCode(passInfo.getDestCode());

                deptCityText.setText(deptCityName);
                destCityText.setText(destCityName);
                // The gate value fills both boardingText here and gateText further down.
                boardingText.setText(passInfo.getBoardingPassGate());

                deptTimeText.setText(passInfo.getDeptTime());
                ffpNoText.setText(passInfo.getFfpNo());
                ffpClassText.setText(passInfo.getFfpClass());
                // The lounge tips appear only when both title and content are non-empty; if only
                // one is present, the block stays in its layout state.
                if(!Tools.isEmptyString(passInfo.getLoungeTitle()) && !Tools.isEmptyString(passInfo.getLoungeContent())){
                    loungeTipsLayout.setVisibility(View.VISIBLE);
                    loungeTitleText.setText(passInfo.getLoungeTitle());
                    loungeContentText.setText(passInfo.getLoungeContent());
                }


                gateText.setText(passInfo.getBoardingPassGate());
                ffpNoText.setText(passInfo.getFfpNo());
                ffpClassText.setText(passInfo.getFfpClass());

                // The wallet entry is shown only when the server flags wallet support, and only in
                // this branch, where pass info exists.
                if (boardingPass.isAndSupportWallet()) {
                    addToWalletLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Without pass info, the cabin label shows the server's empty-pass tip. The
                // top-level fields overwrite a view only when they are non-empty, so blank values
                // leave the layout's default text in place.
                cabinText.setText(boardingPass.getBoardingPassEmptyTips());

                if (!Tools.isEmptyString(boardingPass.getDeptCode())) {
                    deptCodeText.setText(boardingPass.getDeptCode());
                }
                if (!Tools.isEmptyString(boardingPass.getDestCode())) {
                    destCodeText.setText(boardingPass.getDestCode());
                }

                if (!Tools.isEmptyString(boardingPass.getFfpNo())) {
                    ffpNoText.setText(boardingPass.getFfpNo());
                }
                if (!Tools.isEmptyString(boardingPass.getFlightDate())) {
                    deptTimeText.setText(boardingPass.getFlightDate());
                }
                if (!Tools.isEmptyString(boardingPass.getFlightNo())) {
                    flightNoText.setText(boardingPass.getFlightNo());
                }
                if (!Tools.isEmptyString(boardingPass.getPassengerName())) {
                    passengerNameText.setText(boardingPass.getPassengerName());
                }
                // City names are looked up a second time for setText instead of reusing the first
                // result; an empty name leaves the view untouched.
                if (!Tools.isEmptyString(cityNameByCode(boardingPass.getDeptCode()))) {
                    deptCityText.setText(cityNameByCode(boardingPass.getDeptCode()));
                }
                if (!Tools.isEmptyString(cityNameByCode(boardingPass.getDestCode()))) {
                    destCityText.setText(cityNameByCode(boardingPass.getDestCode()));
                }

            }

        }

    }

    /**
     * show QR code to ImageView
     *
     * @param qrCodeData
     */
    private void showQrCode(byte[] qrCodeData) {
        // Null or zero-length data is skipped. decodeByteArray returns null for bytes that are not
        // a decodable image, and then the ImageView keeps its previous content.
        if (qrCodeData != null && qrCodeData.length != 0) {
            Bitmap qrCodeBmp = BitmapFactory.decodeByteArray(qrCodeData, 0, qrCodeData.length);
            if (qrCodeBmp != null) {
                qrCodeImage.setImageBitmap(qrCodeBmp);
            }
        }
    }

    /**
     * load logos
     */
    private void loadLogos(final S2cBoardingPassStyle boardingPassStyle) {
        // Without a style object there are no logo URLs, so the layout's default images stay.
        if (boardingPassStyle == null) {
            return;
        }
        // airline logo
        if (!Tools.isEmptyString(boardingPassStyle.getAirlineLogo())) {
            // Each logo loads independently; an empty URL skips only that image view.
            ImageLoaderUtil.loadeImage(boardingPassStyle.getAirlineLogo(), airlineLogoImage, null);
        }

        // alliance logo
        if (!Tools.isEmptyString(boardingPassStyle.getAllianceLogo())) {
            ImageLoaderUtil.loadeImage(boardingPassStyle.getAllianceLogo(), allianceLogoImage, null);
        }
    }

    /**
     * show remarks to WebView
     */
    private void showRemarks(S2cBoardingPassInfo boardingPassInfo) {
        // The remark contents are joined in list order with no separator into one HTML page. A
        // non-null but empty list still reveals the reminder block, showing an empty page.
        if(boardingPassInfo != null && boardingPassInfo.getRemarks() != null){
            reminderLayout.setVisibility(View.VISIBLE);
            ArrayList<S2cRemarks> remarksData = boardingPassInfo.getRemarks();
            StringBuilder remarksHtml = new StringBuilder();
            for(S2cRemarks remarks : remarksData){
                remarksHtml.append(remarks.getContent());
            }
            // With a null base URL, the HTML loads without an origin, and relative links inside
            // the remarks have nothing to resolve against.
            remarksWebView.loadDataWithBaseURL(null, remarksHtml.toString(), "text/html","utf-8", null);
            remarksWebView.getSettings().setJavaScriptEnabled(true);//支持js
        }
    }

    /**
     * 换座位
     *
     * @param boardingPass
     */
    private void onChangeSeat(S2cGetBoardingPass boardingPass) {
        // A seat-map intent and an empty seat request are built up front, but they are used only
        // on the allowed path.
        Intent toCkiSeatMap = new Intent();
        C2sChangeSeat c2sSeatInfo = new C2sChangeSeat();
        if (boardingPass != null) {
            // Only the value 1 allows a seat change; any other value shows the server-supplied
            // reason in a dialog.
            if (boardingPass.getIsAllowedModifySeat() == 1) {
                toCkiSeatMap.setClass(BoardingCardInternationalActivity.this, CkiLiveSeatMap.class);
                // The seat map receives the extra "resource" = 2 and the C2sChangeSeat request.
                // The current seat is prefilled only when the passenger name is non-null and pass
                // info exists.
                toCkiSeatMap.putExtra("resource", 2);
                if (boardingPass != null && boardingPass.getPassengerName() != null) {
                    if (boardingPass.getBoardingPass() != null && boardingPass.getBoardingPass().boardingPassInfo != null) {
                        c2sSeatInfo.setSelectedSeatNum(boardingPass.getBoardingPass().boardingPassInfo.getSeatNumber());
                    }
                    c2sSeatInfo.setPassengerName(boardingPass.getPassengerName());
                }
                toCkiSeatMap.putExtra("c2sSeatInfo", c2sSeatInfo);
                startActivity(toCkiSeatMap);
            } else {
                showMessage(boardingPass.getReasonOfNotAllowedModify());
            }
        }
    }

    /**
     * Same gate as changing the seat: isAllowedCancel must equal 1, otherwise the server's reason
     * is shown.
     */
    private void onCancelSeat(S2cGetBoardingPass boardingPass) {
        if (boardingPass != null) {
            if (boardingPass.getIsAllowedCancel() == 1) {
                openCancelPage(boardingPass);
            } else {
                showMessage(boardingPass.getReasonOfNotAllowedCancel());
            }
        }
    }

    private void openCancelPage(final S2cGetBoardingPass boardingPass) {
        // Does nothing when pwUrl is empty. Otherwise the cancel page opens in the in-app
        // WebViewActivity and this activity finishes, so it is not left in the back stack under
        // the cancel flow.
        if (boardingPass != null && !TextUtils.isEmpty(boardingPass.getPwUrl())) {
            String cancelUrl = boardingPass.getPwUrl();
            Intent intent = new Intent(BoardingCardInternationalActivity.this, WebViewActivity.class);
            SystemLog.debug("cancel_cki_url", cancelUrl);
            intent.putExtra("url", cancelUrl);
            intent.putExtra("title", "取消值机");
            startActivity(intent);
            finish();
        }
    }

    private void showMessage(String message) {
        // A one-button dialog with the OK label and no title or callbacks; a null message comes
        // from the server reason fields unchanged.
        DialogUtil.showMaterialDialog(this, null, message, getApplicationContext().getResources().getString(R.string.dialog_ok),null, null, null);
    }

    /**
     * add to Huawei wallet on HONOR HWNTS devices, otherwise open passbook
     */
    private void onAddToWallet() {
        // The exact, case-sensitive match on both the DEVICE and BRAND strings selects the
        // broadcast path; every other device takes the passbook path.
        if (Build.DEVICE.equals("HWNTS") && Build.BRAND.equals("HONOR")) {
            showWalletDialog(false, boardingPass);
        } else {
            Intent intent = new Intent(BoardingCardInternationalActivity.this, PassbookActivity.class);
            C2sGetIntlPkPassRuler data = new C2sGetIntlPkPassRuler();
            // If the pass or its info is missing, the chained call throws NullPointerException.
            // The catch prints it and returns, so the passbook page does not open.
            try {
                data.setAirline(boardingPass.getBoardingPass().boardingPassInfo.getAirline());
                data.setCheckinId(checkinId);
                // Source is fixed to "AndWallet". The passbook page receives this request together
                // with flags marking it as an international pass opened from the app.
                data.setSource("AndWallet");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            intent.putExtra("internationalData", data);
            intent.putExtra("isInternational", true);
            intent.putExtra("fromApp", true);
            // passbook
            startActivity(intent);
        }
    }

    /**
     * show native wallet dialog
     *
     * @param isFromPreview
     * @param boardingPassData
     */
    private void showWalletDialog(boolean isFromPreview, S2cGetBoardingPass boardingPassData) {
        // The wallet label is retitled first, whether or not the dialog appears.
        addToWalletText.setText("添加航旅登机牌至卡包");
        // When isFromPreview is false, short-circuiting shows the dialog without looking at the
        // other conditions. Only when it is true and data is present does the preference stored
        // under tktNo plus coupon decide, and a non-empty stored value suppresses the dialog.
        if (!isFromPreview || boardingPassData == null
                || TextUtils.isEmpty(PreferenceData.getMQCString(tktNo + boardingCard.getCoupon(), ""))) {
            DialogUtil.showMaterialDialog(this, getString(R.string.huawei_wallet_title),
                    getString(R.string.huawei_wallet_tips), "导入", "取消",
                    new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // On confirming, the card is broadcast to the system wallet first and
                            // then the import is reported to the server; cancelling does neither.
                            sendHuaweiWalletBroadcast();
                            recordHuaweiWallet();
                        }
                    }, null);
        }
    }

    /**
     * Sends flight date, flight number and seat from boardingCard to the server. The response is
     * only logged, and errors go to the default RequestCallback handling.
     */
    private void recordHuaweiWallet() {
        C2sRecordHuaweiWallet data = new C2sRecordHuaweiWallet();
        data.setFlightDate(boardingCard.getFlightDate());
        data.setFlightNo(boardingCard.getFlightNo());
        data.setSeatNo(boardingCard.getSeatNo());
        UmeHttp.requestFor(5).pid("1401003").data(data).doRequest(
                new RequestCallback<S2cRecordHuaweiWallet>(BoardingCardInternationalActivity.this, false) {

                    @Override
                    public void onRequestSuccess(S2cRecordHuaweiWallet response, boolean isFromCache) {
                        if (response != null) {
                            ObjectLogger.log(response);
                        }
                    }

                    @Override
                    public void onRequestError(int requestId, String exceptionInfo) {
                        super.onRequestError(requestId, exceptionInfo);
                    }
                });
    }

    private void sendHuaweiWalletBroadcast() {
        // Nothing is sent without the card or its QR bytes, because the broadcast's boardingPass
        // property is built from those bytes.
        if (boardingCard == null || boardingCard.getBdPassCode() == null) {
            return;
        }
        ByteArrayOutputStream baos = boardingCard.getBdPassCode();
        // commons-codec encodeBase64 returns unchunked Base64 bytes with no line breaks, which are
        // turned into a String so they can be embedded as one JSON value.
        String encodedString = new String(Base64.encodeBase64(baos.toByteArray()));
        Intent intent = new Intent();
        // The action string selects the system wallet receiver; all flight data travels as one
        // JSON string in the "flightInfo" extra.
        intent.setAction("com.huawei.imax.passbook.flight");
        JsonObject flightInfo = new JsonObject();
        flightInfo.addProperty("flightNo", boardingCard.getFlightNo());
        flightInfo.addProperty("flightDate", boardingCard.getFlightDate());
        flightInfo.addProperty("passengerName", boardingCard.getPassengerName());
        flightInfo.addProperty("seatNo", boardingCard.getSeatNo());
        flightInfo.addProperty("boardingGate", boardingCard.getBdGate());
        flightInfo.addProperty("boardingTime", boardingCard.getBdTime());
        flightInfo.addProperty("boardingPass", encodedString);
        flightInfo.addProperty("description", boardingCard.getPrompt());
        // Uri.encode percent-encodes the guide URL so that it passes as a single component value.
        flightInfo.addProperty("descriptionUrl", Uri.encode(boardingCard.getGuideUrl()));
        flightInfo.addProperty("deptCode", boardingCard.getDept());
        flightInfo.addProperty("destCode", boardingCard.getDest());

        intent.putExtra("flightInfo", flightInfo.toString());
        // reqId is the ticket number followed by the coupon, for example "7841234567890" + "1"
        // gives "78412345678901".
        intent.putExtra("reqId", boardingCard.getTktNo() + boardingCard.getCoupon());
        SystemLog.d("HuaweiUtil", "sendBroadCast action:com.huawei.imax.passbook.flight");
        HuaweiUtil.sendToSystemReceivers(this, intent);
    }

    /**
     * Returns a fresh card in every case. When the response has no pass info, the card is returned
     * with only its defaults, none of the fields below set.
     */
    private S2cBoardingCard buildBoardingCard(S2cGetBoardingPass boardingPassResult) {
        S2cBoardingCard data = new S2cBoardingCard();
        if(boardingPassResult.getBoardingPass() == null || boardingPassResult.getBoardingPass().boardingPassInfo == null){
            return data;
        }
        S2cBoardingPassInfo boardingPass = boardingPassResult.getBoardingPass().boardingPassInfo;
        ByteArrayOutputStream boardingPassCode = new ByteArrayOutputStream();
        try {
            // write(byte[]) throws NullPointerException when the QR data is null; the catch prints
            // it and skips setBdPassCode, so the broadcast later finds no code and returns.
            // Closing a ByteArrayOutputStream has no effect, and its bytes stay readable.
            boardingPassCode.write(boardingPass.getQrCodeImag());
            data.setBdPassCode(boardingPassCode);
            boardingPassCode.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.setFlightNo(boardingPass.getFlightNo());
        data.setDept(boardingPass.getDeptCode());
        data.setDest(boardingPass.getDestCode());
        data.setDeptCityName(deptCityName);
        data.setDestCityName(destCityName);
        // Terminals, prompt and guide URL are fixed blank values, so the broadcast sends those
        // properties empty.
        data.setDeptTerminal("");
        data.setDestTerminal("");
        data.setBdGate(boardingPass.getBoardingPassGate());
        // The boarding time field is filled from the departure time, because no separate boarding
        // time is read here.
        data.setBdTime(boardingPass.getDeptTime());
        data.setTktNo(tktNo);
        data.setCoupon(coupon);
        data.setPassengerName(boardingPassResult.getPassengerName());
        data.setSeatNo(boardingPass.getSeatNumber());
        data.setCabin(boardingPass.getCabin());
        data.setFfp(boardingPass.getFfpNo());
        data.setPrompt("");
        data.setGuideUrl("");
        // errCode and errMsg are copied from the response, which on this path always has errCode
        // 0, since loadBoardingPass builds the card only then.
        data.setErrCode(boardingPassResult.getErrCode());
        data.setErrMsg(boardingPassResult.getErrMsg());
        data.setFlightDate(boardingPass.getFlightDate());

        return data;
    }

    /**
     * @param code airport code
     * @return city name
     */
    private String cityNameByCode(String code) {
        // Returns the English city name from the static city-code data for an airport code;
        // fillPassInfo treats an empty result as "leave the view alone".
        String name = StaticDataCitycodeAdapter.getCityEnNameByCode(code);
        return name;
    }

    /**
     * The fixed page identifier this screen reports.
     */
    public String getPageId() {
        return "104109";
    }
}
