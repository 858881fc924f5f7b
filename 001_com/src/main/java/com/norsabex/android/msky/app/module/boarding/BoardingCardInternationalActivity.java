/*
 * Displays an international flight's boarding pass after check-in and lets the passenger change or
 * cancel the seat or export the pass to a wallet. onCreate settles checkinId and then calls
 * requestCheckinInfo. Its callback stores the response in pass, derives boardingCard for export,
 * and fills, styles and decorates the views through showBoardingPass. The click handlers read pass
 * and the wallet code reads boardingCard, so every action depends on that first response having
 * succeeded. Export takes one of two paths: a Huawei broadcast built from boardingCard after a
 * server record call, or a launcher shortcut plus a pk pass download handed to a background
 * thread.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.database.Cursor;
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
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.DataRequestCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.HuaweiUtil;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetIntlPkPassRuler;
import com.norsabex.android.msky.app.entity.c2s.param.C2sIntlShowCkiInfoRuler;
import com.braranor.android.lib.common.c2s.C2sRecordHuaweiWallet;
import com.norsabex.android.msky.app.entity.parameter.BoardingCardInternationalParam;
import cn.hx.msky.mob.p1.s2c.data.S2cBoardingCard;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingPassInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cBoardingPassStyle;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetBoardingPass;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;
import com.braranor.android.lib.common.s2c.S2cRecordHuaweiWallet;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cRemarks;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.passbook.PassbookListActivity;
import com.norsabex.android.msky.checkin.boarding.CkiLiveSeatMap;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 国际航班值机完成后的登机牌展现形式
 */
public class BoardingCardInternationalActivity extends AbstractActivity {
    /**
     * 登机口
     */
    @Bind(R.id.boarding_pass_gate_tv)
    TextView         boardingPassGateTv;
    /**
     * 登机牌号
     */
    @Bind(R.id.boarding_pass_no_tv)
    TextView         boardingPassNoTv;
    /**
     * 舱位等级
     */
    @Bind(R.id.cabin_tv)
    TextView         cabinTv;
    /**
     * 始发地三字码
     */
    @Bind(R.id.dept_code_tv)
    TextView         deptCodeTv;
    /**
     * 目的地三字码
     */
    @Bind(R.id.dest_code_tv)
    TextView         destCodeTv;
    /**
     * 目的地城市
     */
    @Bind(R.id.dest_city_tv)
    TextView         destCityTv;
    /**
     * 始发地城市
     */
    @Bind(R.id.dept_city_tv)
    TextView         deptCityTv;
    /**
     * 登机口
     */
    @Bind(R.id.boarding_tv)
    TextView         boardingTv;
    /**
     * 航班日期标题
     */
    @Bind(R.id.flight_date_title_tv)
    TextView         flightDateTitleTv;
    /**
     * 航班号
     */
    @Bind(R.id.flight_no_tv)
    TextView         flightNoTv;
    /**
     * 贵宾室内容描述
     */
    @Bind(R.id.lounge_content_tv)
    TextView         loungeContentTv;
    /**
     * 姓名
     */
    @Bind(R.id.name_with_title_tv)
    TextView         nameWithTitleTv;
    /**
     * 二维码
     */
    @Bind(R.id.qr_code_imag_iv)
    ImageView        qrCodeImagIv;
    /**
     * 备注信息
     */
    @Bind(R.id.remarks_wv)
    WebView          remarksWv;
    /**
     * 航空公司logo
     */
    @Bind(R.id.airline_logo_iv)
    ImageView        airlineLogoIv;
    /**
     * 联盟logo
     */
    @Bind(R.id.alliance_logo_iv)
    ImageView        allianceLogoIv;
    /**
     * 登机牌标题
     */
    @Bind(R.id.boarding_pass_title_tv)
    TextView         boardingPassTitleTv;
    /**
     * 航班号标题
     */
    @Bind(R.id.flight_no_title_tv)
    TextView         flightNoTitleTv;
    /**
     * 座位号标题
     */
    @Bind(R.id.seat_number_title_tv)
    TextView         seatNumberTitleTv;
    /**
     * 座位号
     */
    @Bind(R.id.seat_number_tv)
    TextView         seatNumberTv;
    /**
     * 起飞时间标题
     */
    @Bind(R.id.dept_time_title_tv)
    TextView         deptTimeTitleTv;
    /**
     * 起飞时间
     */
    @Bind(R.id.dept_time_tv)
    TextView         deptTimeTv;
    /**
     * 姓名标题
     */
    @Bind(R.id.name_with_title_title_tv)
    TextView         nameWithTitleTitleTv;
    /**
     * 登机口标题
     */
    @Bind(R.id.boarding_pass_gate_title_tv)
    TextView         boardingPassGateTitleTv;
    /**
     * 常旅客号码标题
     */
    @Bind(R.id.ffp_no_title_tv)
    TextView         ffpNoTitleTv;
    /**
     * 常旅客号
     */
    @Bind(R.id.ffp_no_tv)
    TextView         ffpNoTv;
    /**
     * 常旅客等级标题
     */
    @Bind(R.id.ffp_class_title_tv)
    TextView         ffpClassTitleTv;
    /**
     * 常旅客等级
     */
    @Bind(R.id.ffp_class_tv)
    TextView         ffpClassTv;
    /**
     * 安卓添加卡包
     */
    @Bind(R.id.add_to_wallet_tv)
    TextView         addToWalletTv;
    /**
     * 温馨提醒信息
     */
    @Bind(R.id.attention)
    TextView         attentionTv;
    /**
     * 登机牌上半部分
     */
    @Bind(R.id.ll_top)
    LinearLayout     llTop;
    /**
     * 登机牌下半部分
     */
    @Bind(R.id.ll_bottom)
    LinearLayout     llBottom;
    /**
     * 撕裂处
     */
    @Bind(R.id.divider_ll)
    LinearLayout     dividerLl;
    /**
     * 添加卡包
     */
    @Bind(R.id.add_to_wallet_rl)
    RelativeLayout   addToWalletRl;
    /**
     * 重要提示
     */
    @Bind(R.id.important_reminder_ll)
    LinearLayout     importantReminderLl;
    /**
     * 贵宾室提示
     */
    @Bind(R.id.lounge_tips_ll)
    LinearLayout     loungeTipsLl;
    /**
     * 值机标识
     */
    private String   checkinId;
    /**
     * 贵宾室标题
     */
    @Bind(R.id.lounge_title_tv)
    TextView         loungeTitleTv;
    /**
     * 登机牌信息
     */
    S2cGetBoardingPass pass;
    /**
     * The handler is built during construction on the thread creating the activity, normally the
     * main thread, so handleMessage runs there; it holds the activity only weakly.
     */
    final Handler    handler = new MyHandler(this);
    /**
     * 温馨提醒
     */
    @Bind(R.id.ll_attention_new)
    LinearLayout     attentionNewLl;
    /**
     * Wallet-export copy of the pass, rebuilt by buildBoardingCard on each successful detail
     * response and null before that. recordHuaweiWallet reads it directly, so it must be set
     * before the import dialog's confirm button runs.
     */
    S2cBoardingCard  boardingCard;
    /**
     * 票号
     */
    String           tktNo   = "";
    /**
     * 航段
     */
    private String   coupon  = "";
    /**
     * Set by fillPassInfo from the CityDao lookup of the route codes; buildBoardingCard copies
     * whatever these two fields hold at the moment it runs.
     */
    private String   deptCityName;
    private String   destCityName;
    private C2sIntlShowCkiInfoRuler ckiInfoRuler;

    /**
     * Static, so it keeps no implicit reference to the outer activity; it reaches the activity
     * only through the weak reference, and a message arriving after the activity has been
     * collected is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<BoardingCardInternationalActivity> weak;

        MyHandler(final BoardingCardInternationalActivity activity) {
            weak = new WeakReference<BoardingCardInternationalActivity>(activity);
        }

        /*
         * (non-Javadoc)
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(final Message msg) {
            BoardingCardInternationalActivity activity = weak.get();
            // A message is acted on only when the activity is still reachable and obj is an
            // S2cRecordHuaweiWallet; any other message, including one with a null obj, is ignored.
            if (activity != null && msg != null && msg.obj != null && msg.obj instanceof S2cRecordHuaweiWallet) {
                S2cRecordHuaweiWallet result=(S2cRecordHuaweiWallet) msg.obj;
                // Success needs both errCode 0 and isSuccess true. For example, errCode 0 with
                // isSuccess false still shows the server's errMsg as a toast.
                if(result.getErrCode()==0&&result.isSuccess()){
                    activity.sendHuaweiPassBroadcast();
                } else{
                    AppUtils.showToast(activity, result.getErrMsg());
                }
            }
        }
    }

    /**
     * 事件监听
     *
     * @param view the view
     */
    @OnClick({R.id.btn_change_seat, R.id.btn_cancel_seat, R.id.add_to_wallet_rl })
    public void onClick(final View view) {
        // Dispatches by the ids wired in the binder. Change and cancel receive the current pass,
        // which is null until the detail response succeeds, and both methods do nothing on null.
        switch (view.getId()) {
        case R.id.btn_change_seat://更换座位
            changeSeat(pass);
            break;
        case R.id.btn_cancel_seat:
            cancelSeat(pass);
            break;
        case R.id.add_to_wallet_rl:
            addToWallet();
            break;
        default:
            break;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.norsabex.android.msky.app.module.AbstractActivity#onCreate(android.os
     * .Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boarding_card_international);
        // ButterKnife.bind must follow setContentView, because its required lookups search the
        // inflated layout. initTitleBar also needs the layout to be present for findViewById.
        ButterKnife.bind(this);
        initTitleBar();
        // The extra is copied only when non-empty. Otherwise checkinId keeps any template value,
        // or stays null and the detail request carries a null id.
        if (!AppUtils.isEmpty(getIntent().getStringExtra("checkinId"))) {
            checkinId = getIntent().getStringExtra("checkinId");
        }
        // The request reads checkinId when it is built, so it must run after the intent extra has
        // been applied.
        requestCheckinInfo();
    }

    /**
     * Parses the inherited jsonStr with Gson into a BoardingCardInternationalParam and takes its
     * checkinId. An empty jsonStr leaves checkinId alone, malformed JSON is caught and only
     * logged, and a JSON null yields no data, so the ruler created just before keeps no id.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                ckiInfoRuler = new C2sIntlShowCkiInfoRuler();
                BoardingCardInternationalParam data = gson.fromJson(jsonStr, BoardingCardInternationalParam.class);
                if (data != null) {
                    checkinId = data.getCheckinId();
                    ckiInfoRuler.setCheckinId(checkinId);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        // The title bar is looked up directly rather than through the binder; the inherited
        // systemBack handler serves as its return action.
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        commonTitleBar.setTitle("座位信息");
    }

    /**
     * 登机牌样式。
     *
     * @param boardingPassStyle the boarding pass style
     */
    private void applyPassStyle(final S2cBoardingPassStyle boardingPassStyle) {
        // Each of the four style colours is optional and applied only when non-empty.
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB"; anything it cannot
        // parse throws IllegalArgumentException, which is not caught here.
        if (boardingPassStyle != null) {
            if (!AppUtils.isEmpty(boardingPassStyle.getMainTitleColor())) {
                // The title colour also covers deptCodeTv and destCodeTv, so the airport codes
                // follow the headings rather than the value colour.
                int mainTitleColor = Color.parseColor(boardingPassStyle.getMainTitleColor());
                boardingPassTitleTv.setTextColor(mainTitleColor);
                flightNoTitleTv.setTextColor(mainTitleColor);
                seatNumberTitleTv.setTextColor(mainTitleColor);
                deptCodeTv.setTextColor(mainTitleColor);
                destCodeTv.setTextColor(mainTitleColor);
                flightDateTitleTv.setTextColor(mainTitleColor);
                deptTimeTitleTv.setTextColor(mainTitleColor);
                nameWithTitleTitleTv.setTextColor(mainTitleColor);
                boardingPassGateTitleTv.setTextColor(mainTitleColor);
                ffpNoTitleTv.setTextColor(mainTitleColor);
                ffpClassTitleTv.setTextColor(mainTitleColor);
            }
            if (!AppUtils.isEmpty(boardingPassStyle.getFontColor())) {
                int fontColor = Color.parseColor(boardingPassStyle.getFontColor());
                flightNoTv.setTextColor(fontColor);
                seatNumberTv.setTextColor(fontColor);
                boardingTv.setTextColor(fontColor);
                deptTimeTv.setTextColor(fontColor);
                nameWithTitleTv.setTextColor(fontColor);
                boardingPassGateTv.setTextColor(fontColor);
                ffpNoTv.setTextColor(fontColor);
                ffpClassTv.setTextColor(fontColor);
            }
            if (!AppUtils.isEmpty(boardingPassStyle.getTopBarColor())) {
                int topBarColor = Color.parseColor(boardingPassStyle.getTopBarColor());
                cabinTv.setBackgroundColor(topBarColor);
            }
            if (!AppUtils.isEmpty(boardingPassStyle.getBackgroundColor())) {
                // The casts require llTop and llBottom to have GradientDrawable backgrounds, such
                // as shape drawables from the layout. setColor changes only their fill, while the
                // divider gets a plain background colour.
                int backgroundColor = Color.parseColor(boardingPassStyle.getBackgroundColor());
                ((GradientDrawable)llTop.getBackground()).setColor(backgroundColor);
                ((GradientDrawable)llBottom.getBackground()).setColor(backgroundColor);
                dividerLl.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * 获取登机牌详情
     */
    private void requestCheckinInfo() {
        // This replaces any ruler built in getTemplateParam. Only the checkinId field, taken from
        // the intent or the template, is sent.
        ckiInfoRuler = new C2sIntlShowCkiInfoRuler();
        ckiInfoRuler.setCheckinId(checkinId);
        // The wrapper hands the parsed response in as the first argument. A null response leaves
        // the screen untouched, and a non-zero errCode only shows errMsg as a toast.
        DataRequestCallBack callBack = new DataRequestCallBack() {
            @Override
            public void notifyUi(final Object view, final Object argObject, final Object eObject) {
                S2cGetBoardingPass boardingPass = (S2cGetBoardingPass) view;
                if (boardingPass != null) {
                    if (boardingPass.getErrCode() == 0) {
                        // pass is stored first so the seat buttons and requestPkPass see this
                        // response. boardingCard is built next, so it takes deptCityName and
                        // destCityName as they stood before this response's fillPassInfo ran.
                        pass = boardingPass;
                        boardingCard = buildBoardingCard(boardingPass);
                        showBoardingPass(boardingPass);
                    } else {
                        AppUtils.showToast(getApplicationContext(), boardingPass.getErrMsg());
                    }
                }
            }
        };
        OkHttpWrapper oh = new OkHttpWrapper(this);
        oh.setCallBack(callBack);
        // Service code "1402009" and the trailing arguments go to OkHttpWrapper unchanged;
        // S2cGetBoardingPass tells it which class to parse the reply into.
        oh.request(S2cGetBoardingPass.class, "1402009", true, ckiInfoRuler, 3, "2.0");
    }

    /**
     * 显示登机牌。
     *
     * @param pass the pass
     */
    private void showBoardingPass(final S2cGetBoardingPass pass) {
        // The text fields are filled even when the nested boarding pass is missing. Style, QR
        // code, logos and remarks all need it and are skipped as a group otherwise.
        if (pass != null) {
            //填充登机牌信息
            fillPassInfo(pass);
            if (pass.getBoardingPass() != null) {
                applyPassStyle(pass.getBoardingPass().boardingPassStyle);
                //展现二维码
                showQrCode(pass.getBoardingPass().boardingPassInfo != null
                        ? pass.getBoardingPass().boardingPassInfo.getQrCodeImag() : null);
                //加载航空公司和联盟 logo,
                loadLogos(pass.getBoardingPass().boardingPassStyle);
                //展现登机牌上的备注信息
                showRemarks(pass.getBoardingPass().boardingPassInfo);
            }
        }
    }

    /**
     * 填充登机牌信息
     *
     * @param pass the pass
     */
    private void fillPassInfo(final S2cGetBoardingPass pass) {
        // Takes one of two paths. With nested boardingPassInfo it fills every field from that
        // object. Otherwise it falls back to the flat top-level fields of the response and shows
        // boardingPassEmptyTips in the cabin bar.
        if (pass != null) {
            //温馨提醒
            if (!AppUtils.isEmpty(pass.getCheckinAttention())) {
                attentionNewLl.setVisibility(View.VISIBLE);
                attentionTv.setText(pass.getCheckinAttention());
            }
            nameWithTitleTv.setText(pass.getPassengerName());

            if (pass.getBoardingPass() != null && pass.getBoardingPass().boardingPassInfo != null) {
                S2cBoardingPassInfo passPassInfo = pass.getBoardingPass().boardingPassInfo;
                // The cabin description wins over the raw cabin code. For example, desc "Business"
                // with cabin "C" shows "Business"; an empty desc shows "C"; if both are empty the
                // bar keeps its current text.
                if (!AppUtils.isEmpty(passPassInfo.getCabinDesc())) {
                    cabinTv.setText(passPassInfo.getCabinDesc());
                } else if (!AppUtils.isEmpty(passPassInfo.getCabin())) {
                    cabinTv.setText(passPassInfo.getCabin());
                }

                boardingPassNoTv.setText(passPassInfo.getBoardingPassNum());
                flightNoTv.setText(passPassInfo.getFlightNo());
                seatNumberTv.setText(passPassInfo.getSeatNumber());
                deptCodeTv.setText(passPassInfo.getDeptCode());
                destCodeTv.setText(passPassInfo.getDestCode());
                // City names come from the local CityDao lookup by code, not from the response,
                // and are kept in fields for buildBoardingCard.
                deptCityName= queryCityName(passPassInfo.getDeptCode());
                destCityName=queryCityName(passPassInfo.getDestCode());
                deptCityTv.setText(deptCityName);
                destCityTv.setText(destCityName);

                // The same gate value goes into both boardingTv and boardingPassGateTv.
                boardingTv.setText(passPassInfo.getBoardingPassGate());
                deptTimeTv.setText(passPassInfo.getDeptTime());

                ffpNoTv.setText(passPassInfo.getFfpNo());
                ffpClassTv.setText(passPassInfo.getFfpClass());

                // The lounge section appears only when title and content are both non-empty;
                // having one without the other leaves it at the layout's visibility.
                if (!AppUtils.isEmpty(passPassInfo.getLoungeTitle()) && !AppUtils.isEmpty(passPassInfo
                        .getLoungeContent())) {
                    loungeTipsLl.setVisibility(View.VISIBLE);
                    loungeTitleTv.setText(passPassInfo.getLoungeTitle());
                    loungeContentTv.setText(passPassInfo.getLoungeContent());
                }
                boardingPassGateTv.setText(passPassInfo.getBoardingPassGate());
                ffpNoTv.setText(passPassInfo.getFfpNo());
                ffpClassTv.setText(passPassInfo.getFfpClass());
                //是否支持华为钱包
                if (pass.isAndSupportWallet()) {
                    addToWalletRl.setVisibility(View.VISIBLE);
                }
            } else {
                //未取到登机牌信息的数据填充
                cabinTv.setText(pass.getBoardingPassEmptyTips());
                // In this fallback each field is set only when the response has a non-empty value,
                // so the layout's placeholder text survives any gaps. flightDate is shown in the
                // departure-time view.
                if (!AppUtils.isEmpty(pass.getDeptCode())) {
                    deptCodeTv.setText(pass.getDeptCode());
                }
                if (!AppUtils.isEmpty(pass.getDestCode())) {
                    destCodeTv.setText(pass.getDestCode());
                }
                if (!AppUtils.isEmpty(pass.getFfpNo())) {
                    ffpNoTv.setText(pass.getFfpNo());
                }
                if (!AppUtils.isEmpty(pass.getFlightDate())) {
                    deptTimeTv.setText(pass.getFlightDate());
                }
                if (!AppUtils.isEmpty(pass.getFlightNo())) {
                    flightNoTv.setText(pass.getFlightNo());
                }
                if (!AppUtils.isEmpty(pass.getPassengerName())) {
                    nameWithTitleTv.setText(pass.getPassengerName());
                }
                // Each city lookup runs twice, once for the check and once for the text, and these
                // results are not stored in deptCityName or destCityName.
                if(!AppUtils.isEmpty(queryCityName(pass.getDeptCode()))){
                    deptCityTv.setText(queryCityName(pass.getDeptCode()));
                }
                if(!AppUtils.isEmpty(queryCityName(pass.getDestCode()))){
                    destCityTv.setText(queryCityName(pass.getDestCode()));
                }
            }
        }
    }

    /**
     * 展现二维码。
     *
     * @param bytes the bytes
     */
    private void showQrCode(final byte[] bytes) {
        // Null or empty bytes leave the QR view as it is. decodeByteArray returns null for bytes
        // that are not a decodable image, and that case is also ignored.
        if (bytes == null || bytes.length == 0) {

            return;
        }
        Bitmap bt = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bt != null) {
            qrCodeImagIv.setImageBitmap(bt);
        }
    }

    /**
     * 加载航空公司和联盟 logo。
     *
     * @param boardingPassStyle the boarding pass style
     */
    private void loadLogos(final S2cBoardingPassStyle boardingPassStyle) {
        // Each logo is requested only when its URL is non-empty; ServiceInitializer.loadImage is
        // given the target view and no callback.
        if (boardingPassStyle == null) {
            return;
        }
        //加载航空公司logo
        if (!AppUtils.isEmpty(boardingPassStyle.getAirlineLogo())) {
            ServiceInitializer.loadImage(boardingPassStyle.getAirlineLogo(), airlineLogoIv, null);
        }
        //加载联盟logo
        if (!AppUtils.isEmpty(boardingPassStyle.getAllianceLogo())) {
            ServiceInitializer.loadImage(boardingPassStyle.getAllianceLogo(), allianceLogoIv, null);
        }
    }

    private void showRemarks(final S2cBoardingPassInfo passPassInfo) {
        // A non-null remarks list makes the reminder section visible even when the list is empty.
        // The content of every remark is joined in order, with no separator, into one HTML string.
        if (passPassInfo != null && passPassInfo.getRemarks() != null) {
            importantReminderLl.setVisibility(View.VISIBLE);
            ArrayList<S2cRemarks> remarksList = passPassInfo.getRemarks();
            StringBuilder sb=new StringBuilder();
            for (S2cRemarks s2cRemarks : remarksList) {
              sb.append(s2cRemarks.getContent());
            }
            // With a null base URL the WebView uses about:blank as the page's base; the string is
            // loaded as text/html in UTF-8.
            remarksWv.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
            remarksWv.getSettings().setJavaScriptEnabled(true);
        }
    }

    /**
     * 更换座位。
     *
     * @param passOut 登机牌详细信息
     */
    private void changeSeat(final S2cGetBoardingPass passOut) {
        // Opening the seat map needs isAllowedModifySeat equal to 1; any other value shows
        // reasonOfNotAllowedModify in a dialog. The C2sChangeSeat extra carries the passenger name
        // and current seat, and goes out empty when the name is null.
        Intent intent = new Intent();
        C2sChangeSeat c2sSeatInfo = new C2sChangeSeat();
        if (passOut != null) {
            if (passOut.getIsAllowedModifySeat() == 1) {
                intent.setClass(BoardingCardInternationalActivity.this, CkiLiveSeatMap.class);
                intent.putExtra("resource", 2);
                if (passOut != null && passOut.getPassengerName() != null) {
                    if (passOut.getBoardingPass() != null && passOut.getBoardingPass().boardingPassInfo != null) {
                        c2sSeatInfo.setSelectedSeatNum(passOut.getBoardingPass().boardingPassInfo.getSeatNumber());
                    }
                    c2sSeatInfo.setPassengerName(passOut.getPassengerName());
                }
                intent.putExtra("c2sSeatInfo", c2sSeatInfo);
                startActivity(intent);
            } else {
                showDialog(passOut.getReasonOfNotAllowedModify());
            }
        }
    }

    /*
     *取消选座
     */
    private void cancelSeat(final S2cGetBoardingPass passOut) {
        // Follows the same rule as changeSeat, using isAllowedCancel: a value of 1 opens the
        // cancel page, and anything else shows the refusal reason.
        if (passOut != null) {
            if (passOut.getIsAllowedCancel() == 1) {
                openCancelSeatPage(passOut);
            } else {
                showDialog(passOut.getReasonOfNotAllowedCancel());
            }
        }
    }

    /**
     * 打开取消跳转页面。
     *
     * @param passOut 登机牌详细信息
     */
    private void openCancelSeatPage(final S2cGetBoardingPass passOut) {
        // Opens pwUrl in WebViewActivity and finishes this screen, so backing out of the web page
        // does not return here. With an empty URL the tap does nothing and shows no message.
        if (passOut != null) {
            if (!TextUtils.isEmpty(passOut.getPwUrl())) {
                String urlStr = passOut.getPwUrl();
                Intent intent = new Intent(BoardingCardInternationalActivity.this, WebViewActivity.class);
                LogUtils.log("cancel_cki_url", urlStr);
                intent.putExtra("url", urlStr);
                intent.putExtra("title", "取消选座");
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Shows a one-button dialog with no title and no listeners, using the app's dialog_ok string
     * as the button text.
     */
    private void showDialog(final String message) {
        DialogUtils.showDialog(BoardingCardInternationalActivity.this, null, message, getApplicationContext()
                        .getResources().getString(R.string.dialog_ok), null, null,
                null);
    }


    /**
     * 添加到钱包。
     */
    private void addToWallet() {
        // Build.DEVICE and Build.BRAND must both match exactly, case included. Only then is the
        // Huawei path taken, passing false so the already-imported check is skipped. Every other
        // device gets the shortcut, unless the "passbook_shortcut" preference is false (it
        // defaults to true), followed by the pk pass request.
        if(Build.DEVICE.equals("HWNTS") && Build.BRAND.equals("HONOR")){
            addToHuaweiWallet(false, pass);
        } else {
            if (PreferenceUtils.getBoolean("passbook_shortcut", true)) {
                addPassbookShortcut();
            }
            requestPkPass();
        }
    }

    /**
     * Add boarding card to huawei wallet.
     *
     * @param isStartMsgService whether an already imported card is skipped
     * @param pass the pass
     */
    private void addToHuaweiWallet(final boolean isStartMsgService, final S2cGetBoardingPass pass) {
        // When isStartMsgService is true and pass is non-null, a non-empty preference stored under
        // tktNo plus the card's coupon ends the call before the dialog; for example, "T123" and
        // "1" give the key "T1231". Otherwise the import dialog is shown, and its confirm button
        // calls recordHuaweiWallet.
        addToWalletTv.setText("添加航旅登机牌至卡包");
        if (isStartMsgService && pass != null
            && !TextUtils.isEmpty(PreferenceUtils.getString((tktNo + boardingCard.getCoupon()), ""))) {
            return;
        }
        DialogUtils.showDialog(BoardingCardInternationalActivity.this, getString(R.string.huawei_wallet_title),
            getString(R.string.huawei_wallet_tips), "导入", "取消", new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    recordHuaweiWallet();
                }
            }, null);
    }

    /**
     * 添加钱包快捷访问。
     */
    private void addPassbookShortcut() {
        // Uses the launcher INSTALL_SHORTCUT broadcast to add a passbook shortcut that opens
        // PassbookListActivity with uintype 0. Setting "duplicate" to false asks the launcher not
        // to add a second copy.
        if (!isPassbookShortcutExists()) {
            Intent shortcutintent = new Intent("android.intent.action.MAIN");
            shortcutintent.setClassName(this, PassbookListActivity.class.getName());
            shortcutintent.addCategory("android.intent.category.LAUNCHER");
            shortcutintent.putExtra("uintype", 0);
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutintent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.passbook));
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this,
                    R.drawable.passbook_icon));
            intent.putExtra("duplicate", false);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendOrderedBroadcast(intent, null);
        }
    }

    /**
     * 钱包快捷访问是否存在。
     *
     * @return true, if successful
     */
    private boolean isPassbookShortcutExists() {
        // Looks for a favorites row titled with the passbook string, first in
        // com.android.launcher.settings and then in com.android.launcher2.settings. The first
        // cursor is closed before the second query replaces it, and finally closes whichever
        // cursor remains. An unknown provider gives a null cursor, and any exception is logged;
        // both cases report false.
        boolean result = false;
        Uri uri = null;
        String title = "title";
        String url = "content://com.android.launcher.settings/favorites?notify=true";
        Cursor cursor = null;

        try {
            uri = Uri.parse(url);
            cursor = getContentResolver().query(uri, new String[] {title }, "title=?", new String[] {
                getString(R.string.passbook) }, null);

            if (cursor != null && cursor.moveToNext()) {
                result = true;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                url = "content://com.android.launcher2.settings/favorites?notify=true";
                cursor = getContentResolver().query(Uri.parse(url), new String[] {title }, "title=?", new String[] {
                    getString(R.string.passbook) }, null);

                if (cursor != null && cursor.moveToNext()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 请求电子登机牌。
     */
    private void requestPkPass() {
        // Nothing is sent unless pass has nested boardingPassInfo, so a tap before a full detail
        // response is silently ignored. The ruler carries the airline, checkinId and the fixed
        // source "AndWallet".
        C2sGetIntlPkPassRuler ruler = new C2sGetIntlPkPassRuler();
        if (pass != null && pass.getBoardingPass() != null && pass.getBoardingPass().boardingPassInfo != null) {
            ruler.setAirline(pass.getBoardingPass().boardingPassInfo.getAirline());
            ruler.setCheckinId(checkinId);
            ruler.setSource("AndWallet");
            DataRequestCallBack pkPassCallBack = new DataRequestCallBack() {
                @Override
                public void notifyUi(final Object view, final Object view1, final Object view2) {
                    S2cGetPkPass pkPass = (S2cGetPkPass) view;
                    handlePkPass(pkPass);
                }
            };
            OkHttpWrapper oh = new OkHttpWrapper(this);
            oh.setCallBack(pkPassCallBack);
            oh.request(S2cGetPkPass.class, "1402010", true, ruler);
        }
    }

    /**
     * 处理电子登机牌。
     *
     * @param pkPass the pk pass
     */
    private void handlePkPass(final S2cGetPkPass pkPass) {
        // A null reply is ignored and a non-zero errCode shows errMsg. Only a reply with errCode 0
        // is handed to PkPassImportTask on a new thread, which keeps that work off the main
        // thread.
        if (pkPass != null) {
            if (pkPass != null && pkPass.getErrCode() != 0) {
                AppUtils.showToast(getApplicationContext(), pkPass.getErrMsg());
            } else {
                new Thread(new PkPassImportTask(this, pkPass)).start();
            }
        }
    }

    /**
     * 录入华为钱包。
     */
    final void recordHuaweiWallet() {
        // The record request carries only flight date, flight number and seat from boardingCard,
        // through a wrapper built on the application context. On errCode 0 the pass is broadcast
        // to the wallet; a failure or a null reply passes without any message.
        C2sRecordHuaweiWallet request = new C2sRecordHuaweiWallet();
        request.setFlightDate(boardingCard.getFlightDate());
        request.setFlightNo(boardingCard.getFlightNo());
        request.setSeatNo(boardingCard.getSeatNo());
        OkHttpWrapper oh = new OkHttpWrapper(getApplicationContext());
        DataRequestCallBack callBack = new DataRequestCallBack() {
            @Override
            public void notifyUi(final Object view, final Object argObject, final Object eObject) {
                S2cRecordHuaweiWallet result = (S2cRecordHuaweiWallet) view;
                if (result != null && result.getErrCode() == 0) {
                    sendHuaweiPassBroadcast();
                }
            }
        };
        oh.setCallBack(callBack);
        oh.request(S2cRecordHuaweiWallet.class, "1401003", false, request, 3);
    }

    /**
     * 发送 广播给华为 钱包，目的在于将 登机牌 导入华为钱包.
     */
    final void sendHuaweiPassBroadcast() {
        // Needs the QR bytes in boardingCard; without them nothing is broadcast.
        if (boardingCard == null || boardingCard.getBdPassCode() == null) {
            return;
        }
        ByteArrayOutputStream codeBytes = boardingCard.getBdPassCode();
        // The QR bytes travel as a Base64 string inside the JSON, because the whole flight
        // description is passed as one string extra.
        String encodedPassCode = new String(org.apache.commons.codec.binary.Base64.encodeBase64(codeBytes.toByteArray()));
        Intent intent = new Intent();
        intent.setAction("com.huawei.imax.passbook.flight");

        JsonObject flightInfo = new JsonObject();
        flightInfo.addProperty("flightNo", boardingCard.getFlightNo());
        flightInfo.addProperty("flightDate", boardingCard.getFlightDate());
        flightInfo.addProperty("passengerName", boardingCard.getPassengerName());
        flightInfo.addProperty("seatNo", boardingCard.getSeatNo());
        flightInfo.addProperty("boardingGate", boardingCard.getBdGate());
        flightInfo.addProperty("boardingTime", boardingCard.getBdTime());
        flightInfo.addProperty("boardingPass", encodedPassCode);
        flightInfo.addProperty("description", boardingCard.getPrompt());
        // The guide URL is percent-encoded with Uri.encode before it goes into the JSON.
        flightInfo.addProperty("descriptionUrl", Uri.encode(boardingCard.getGuideUrl()));
        flightInfo.addProperty("deptCode", boardingCard.getDept());
        flightInfo.addProperty("destCode", boardingCard.getDest());

        intent.putExtra("flightInfo", flightInfo.toString());
        // reqId joins ticket number and coupon with no separator, for example "T123" and "1" give
        // "T1231", the same form as the preference key checked in addToHuaweiWallet.
        intent.putExtra("reqId", boardingCard.getTktNo() + boardingCard.getCoupon());
        Log.d("HuaweiUtil", "sendBroadCast action:" + "com.huawei.imax.passbook.flight");
        HuaweiUtil.sendToSystemReceivers(this, intent);
    }

    /**
     * 构建导入钱包所需的登机牌数据。
     *
     * @param pass the pass
     * @return the boarding card
     */
    final S2cBoardingCard buildBoardingCard(final S2cGetBoardingPass pass) {
        // Returns a card even when the nested info is missing, with none of its fields set in that
        // case. Otherwise it copies flight, route, gate, time, seat, cabin and FFP values from the
        // response, takes tktNo, coupon and the city names from this activity's fields, and sets
        // terminals, prompt and guide URL to empty strings.
        S2cBoardingCard boardingCard = new S2cBoardingCard();
        if (pass.getBoardingPass() != null && pass.getBoardingPass().boardingPassInfo != null) {
            S2cBoardingPassInfo boardingPassInfo = pass.getBoardingPass().boardingPassInfo;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                // ByteArrayOutputStream.write(byte[]) is declared to throw IOException, hence the
                // catch. Null QR bytes make it throw, leaving the card without a pass code while
                // the remaining fields are still filled. Closing this stream has no effect, so the
                // stored stream keeps its bytes.
                bytes.write(boardingPassInfo.getQrCodeImag());
                boardingCard.setBdPassCode(bytes);
                bytes.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boardingCard.setFlightNo(boardingPassInfo.getFlightNo());
            boardingCard.setDept(boardingPassInfo.getDeptCode());
            boardingCard.setDest(boardingPassInfo.getDestCode());
            boardingCard.setDeptCityName(deptCityName);
            boardingCard.setDestCityName(destCityName);
            boardingCard.setDeptTerminal("");
            boardingCard.setDestTerminal("");
            boardingCard.setBdGate(boardingPassInfo.getBoardingPassGate());
            boardingCard.setBdTime(boardingPassInfo.getDeptTime());
            boardingCard.setTktNo(tktNo);
            boardingCard.setCoupon(coupon);
            boardingCard.setPassengerName(pass.getPassengerName());
            boardingCard.setSeatNo(boardingPassInfo.getSeatNumber());
            boardingCard.setCabin(boardingPassInfo.getCabin());
            boardingCard.setFfp(boardingPassInfo.getFfpNo());
            boardingCard.setPrompt("");
            boardingCard.setGuideUrl("");
            boardingCard.setErrCode(pass.getErrCode());
            boardingCard.setErrMsg(pass.getErrMsg());
            boardingCard.setFlightDate(boardingPassInfo.getFlightDate());
        }
        return boardingCard;
    }
    /**
     * Delegates to the CityDao singleton, passing the application context, which lives longer than
     * this activity.
     */
    private String queryCityName(String code){
        return CityDao.getInstance(getApplicationContext()).getCityName(code);
    }
}
