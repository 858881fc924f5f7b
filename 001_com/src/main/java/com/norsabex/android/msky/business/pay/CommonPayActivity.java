/*
 * Shows a checkout page where the user picks Alipay or WeChat Pay for an order handed in by the
 * previous screen, asks the server for signed payment parameters and hands them to the chosen
 * payment SDK. onCreate binds the views, registers on the EventBus and reads payParam from the
 * Intent, unless templateLoaded was already set by getTemplateParam. It then shows the amount, the
 * supported options and either a fixed deadline or a per-second countdown. Alipay results come
 * back through aliPayHandler, and onResume reacts to a success code in AppSession.payResultCode.
 * Both paths end in jumpToResult, which either posts an event and closes or opens
 * CommonPayResultActivity, whose ClosePayEvent later closes this page.
 */
package com.norsabex.android.msky.business.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.pay.AliPayRequest;
import com.alipay.pay.Result;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.config.AppSession;
import com.braranor.android.lib.common.event.Events;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.pay.s2c.S2cCommonPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公共支付界面
 * 
 */
public class CommonPayActivity extends AbstractActivity implements View.OnClickListener
{

    /**
     * 倒计时控件
     */
    TextView                                tvCountdown;

    /**
     * 应支付金额控件
     */
    TextView                                tvAmount;

    /**
     * 支付宝支付控件
     */
    RadioButton                             rbAlipay;

    /**
     * 支付宝选项布局
     */
    RelativeLayout                          rlAlipay;

    /**
     * 微信支付控件
     */
    RadioButton                             rbWechat;

    /**
     * 微信选项布局
     */
    RelativeLayout                          rlWechat;

    /**
     * 立即支付控件
     */
    Button                                  loginButton;

    /**
     * 标题控件
     */
    CommonTitleBar                          titleBar;

    /**
     * 分隔线控件
     */
    View                                    separatorLine;

    /**
     * 本地主线程Handler
     */
    Handler                                 handler           = new Handler();

    /**
     * 顶部返回事件监听
     */
    View.OnClickListener                    backClickListener = new View.OnClickListener() {

                                                                  // Sends the title bar's return button through the
                                                                  // same confirmation dialog that onBack uses for the
                                                                  // system back key.
                                                                  @Override
                                                                  public void onClick(View v)
                                                                  {
                                                                      confirmExit();
                                                                  }
                                                              };

    /**
     * 上一个界面传入的支付数据
     */
    private C2sCommonPay                    payParam;

    /**
     * 上一个页面的跳转模式 1为H5跳转模式，2为客户端跳转模式
     */
    private int                             jumpMode;

    /**
     * 支付宝或微信支付服务方式
     */
    private int                             payType;

    /**
     * 通用上下文Context
     */
    private Context                         context;

    /**
     * 支付是否有效标志位
     */
    private boolean                         payValid          = true;

    /**
     * 倒计时间隔时间1秒
     */
    private long                            countdownIntervalMillis = 1000;

    /**
     * 剩余倒计时时间
     */
    private long                            remainingMillis;

    /**
     * HTML模板加载标志位
     */
    private int                             templateLoaded;

    /**
     * The order matters here: views are bound before initTitleAndState touches them, and payParam
     * is read before initTitleAndState uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pay_layout);
        bindViews();
        // Registering lets onEventMainThread receive ClosePayEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The dialogs and AliPayRequest use this context.
        context = this;
        // HTML模板未加载时读取客户端数据
        if (templateLoaded == 0)
        {
            // When templateLoaded is still 0, the Intent is the only source of payParam.
            readPayParam();
        }
        initTitleAndState();
    }

    /**
     * 控件和事件监听绑定
     */
    private void bindViews()
    {
        tvCountdown = (TextView) findViewById(R.id.tv_pay_counting);
        tvAmount = (TextView) findViewById(R.id.tv_pay_amount);
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        rlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rbWechat = (RadioButton) findViewById(R.id.rb_wechat);
        rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        loginButton = (Button) findViewById(R.id.login_button);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        separatorLine = (View) findViewById(R.id.view_seperate_line);
        // Both the row layouts and the radio buttons themselves are routed to onClick. There, each
        // selection sets both buttons explicitly, so exactly one is checked afterwards.
        rlAlipay.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        rbWechat.setOnClickListener(this);
        rbAlipay.setOnClickListener(this);
    }

    /**
     * 请求支付参数接口并发起支付
     */
    private void requestPay(String pluginId)
    {
        // The pluginId is written into payParam itself, so the request body sent below carries the
        // chosen channel.
        payParam.setPluginId(pluginId);
        OkRequestCallBack loadingStatusCallback = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object t, String cmdId, String... respInfos)
            {
                // The response is delivered already parsed as S2cCommonPay; a null result is
                // ignored and the user stays on the page.
                S2cCommonPay result = (S2cCommonPay) t;
                if (result != null)
                {
                    try
                    {
                        // payType picks the SDK. Value 1 launches AliPayRequest, whose outcome
                        // arrives as a message on aliPayHandler. Any other value builds a WeChat
                        // PayReq from the server's partner, prepay, nonce, timestamp, package and
                        // sign fields.
                        if (payType == 1)
                        {
                            new AliPayRequest(context, result.getOrderSpec(), result.getSign(), result.getSignType(), aliPayHandler).aliPayExecute();
                        }
                        else
                        {
                            // The app id comes from AppSession rather than from the server
                            // response, and the same value is registered and placed in the
                            // request.
                            IWXAPI api = WXAPIFactory.createWXAPI(CommonPayActivity.this, AppSession.ThirdPartyKeys.wechatAppId, true);
                            api.registerApp(AppSession.ThirdPartyKeys.wechatAppId);
                            PayReq request = new PayReq();
                            request.appId = AppSession.ThirdPartyKeys.wechatAppId;
                            request.partnerId = result.getPartnerId();
                            request.prepayId = result.getPrepayId();
                            request.nonceStr = result.getNoncestr();
                            request.timeStamp = result.getTimeStamp();
                            request.packageValue = result.getPackageId();
                            request.sign = result.getSign();
                            request.extData = "finish";
                            // No result is read back here; onResume later checks
                            // AppSession.payResultCode for the value "0".
                            api.sendReq(request);
                        }
                    }
                    catch (Exception e)
                    {
                        // Exceptions from either SDK call are printed and swallowed, which leaves
                        // the user on this page.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String cmdId, Exception e, String... respInfos)
            {

            }
        };
        OkHttpWrapper basicHttpWrapper = new OkHttpWrapper(this);
        basicHttpWrapper.setCallBack(loadingStatusCallback);
        // The callback above receives the reply, parsed into S2cCommonPay.
        basicHttpWrapper.request(S2cCommonPay.class, "1130003", true, this.payParam);
    }

    /**
     * 读取客户端数据
     */
    private void readPayParam()
    {
        try
        {
            if (getIntent() != null)
            {
                // If CommonPayType is absent, getStringExtra gives null and equals throws. The
                // catch below then leaves payParam null and jumpMode at 0, so jumpToResult falls
                // through to its BusinessType checks.
                if (getIntent().getStringExtra("CommonPayType").equals("H5"))
                {
                    // If the JSON is malformed, Gson throws and the catch below leaves payParam
                    // unset.
                    jumpMode = 1;
                    // 此处为H5，所以客户端数据为JSON字符串转化为java对象
                    payParam = new GsonBuilder().create().fromJson(getIntent().getStringExtra("CommonPayJsonParam"), new TypeToken<C2sCommonPay>() {}.getType());
                }
                else
                {
                    jumpMode = 2;
                    // Client mode expects a Serializable C2sCommonPay under the key
                    // CommonPayParam; if that extra is missing, payParam is null.
                    payParam = (C2sCommonPay) getIntent().getSerializableExtra("CommonPayParam");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题，倒计时等视图状态
     */
    private void initTitleAndState()
    {

        // 顶部标题及返回键事件监听
        titleBar.setReturnOrRefreshClick(backClickListener);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.common_pay_page_title));

        // Without payParam, no amount, option row or countdown is set, so the screen keeps its
        // layout defaults.
        if (payParam != null)
        {
            // 设置应支付金额
            tvAmount.setText(getResources().getString(R.string.carservice_money_symbol) + payParam.getAmount());
            // 设置支付宝view是否显示
            if (payParam.isSupportAliPay())
            {
                rlAlipay.setVisibility(View. VISIBLE);
            }
            // 设置微信view是否显示
            if (payParam.isSupportWeChatPay())
            {
                rlWechat.setVisibility(View. VISIBLE);
            }
            // 设置分隔线是否显示
            if (payParam.isSupportAliPay() && payParam.isSupportWeChatPay())
            {
                separatorLine.setVisibility(View. VISIBLE);
            }
            // 设置倒计时或者截止时间
            if (!TextUtils.isEmpty(payParam.getPaymentDeadline()))
            {
                // A non-empty deadline takes precedence over a timeout. The text is static and no
                // countdown runs, so payValid stays true.
                tvCountdown.setVisibility(View. VISIBLE);
                String deadLine = payParam.getPaymentDeadline();
                deadLine = String.format(getResources().getString(R.string.common_pay_dead_line), deadLine);
                tvCountdown.setText(deadLine);
            }
            else if (payParam.getPaymentTimeout() != 0)
            {
                // 计时器
                remainingMillis = payParam.getPaymentTimeout();
                tvCountdown.setVisibility(View. VISIBLE);
                // The timeout is in milliseconds. For example, the 60000 that getTemplateParam
                // sets shows 61 values from 60000 down to 0 at one-second steps, and the next run
                // marks the payment invalid.
                handler.post(countdownTask);
            }
            else
            {
                // With neither a deadline nor a timeout, no limit is shown and payValid is never
                // cleared.
                tvCountdown.setVisibility(View. GONE);
            }
        }
    }

    /**
     * 支付完成跳转到支付结果界面
     */
    private void jumpToResult()
    {
        // H5跳转模式，通知上一个界面支付结果并关闭
        if (jumpMode == 1)
        {
            // H5 mode is checked first, so for an H5 caller BusinessType is never consulted.
            EventBus.getDefault().post(new Events.H5PayResultEvent(1));
            finish();
        }
        // 业务类型1，通知业务方并关闭
        else if (getIntent().getIntExtra("BusinessType", 0) == 1)
        {
            EventBus.getDefault().post(new Events.BusinessPayEvent());
            finish();
        }
        // 业务类型0，跳转到支付结果界面
        else if (getIntent().getIntExtra("BusinessType", 0) == 0)
        {
            // This screen stays open in the result-page branches. It is closed later by the
            // ClosePayEvent that CommonPayResultActivity posts.
            Intent intent = new Intent();
            intent.putExtra("payparam", payParam);
            intent.setClass(this, CommonPayResultActivity.class);
            startActivity(intent);
        }
        // 业务类型2，跳转到支付结果界面
        else if (getIntent().getIntExtra("BusinessType", 0) == 2)
        {
            // Any BusinessType outside 0 to 2 matches no branch, so nothing happens after a
            // successful payment.
            Intent intent = new Intent();
            intent.putExtra("payparam", payParam);
            intent.setClass(this, CommonPayResultActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 弹出确认退出界面
     */
    private void confirmExit()
    {
        // Only the OK button gets a callback that finishes the activity; the cancel label is
        // passed without one.
        DialogUtil.showMaterialDialog(context, getResources().getString(R.string.tip), getResources().getString(R.string.common_pay_back_tips), context.getResources()
                .getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {
                        finish();
                    }
                }, null);
    }

    @Override
    protected void getTemplateParam()
    {
        super.getTemplateParam();
        try
        {
            // jsonStr is an inherited field, read after the super call.
            if (!TextUtils.isEmpty(jsonStr))
            {
                payParam = new GsonBuilder().create().fromJson(jsonStr, C2sCommonPay.class);
                if (payParam != null)
                {
                    // Setting templateLoaded to 1 stops onCreate from replacing this payParam with
                    // Intent data.
                    templateLoaded = 1;
                    // Template-sourced payments always get a 60000 ms timeout, whatever the
                    // payload held. initTitleAndState then runs the countdown, unless
                    // paymentDeadline is non-empty.
                    payParam.setPaymentTimeout(60000);

                }
            }
        }
        catch (JsonSyntaxException e)
        {
            // Only JSON syntax errors are caught here, and payParam keeps whatever value it had
            // before.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onBack()
    {
        // The back key shows the exit dialog instead of leaving the page directly.
        confirmExit();
        return true;
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        // 选中支付宝付款
        if (viewId == R.id.rl_alipay)
        {
            rbAlipay.setChecked(true);
            rbWechat.setChecked(false);
        }
        // 选中微信付款
        else if (viewId == R.id.rl_wechat)
        {
            rbAlipay.setChecked(false);
            rbWechat.setChecked(true);
        }
        // 提交进行付款
        else if (viewId == R.id.login_button)
        {
            // Only countdownTask clears payValid. So this timeout dialog can appear only after a
            // countdown has run out, and its OK button closes the page.
            if (!payValid)
            {
                DialogUtil.showMaterialDialog(context, context.getResources().getString(R.string.tip), context.getResources().getString(R.string.common_pay_timeout), context
                        .getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {
                        finish();
                    }
                }, null);
            }
            else
            {
                if (rbAlipay.isChecked())
                {
                    // Plugin id "301" goes with payType 1 (Alipay SDK), and "302" with payType 2
                    // (WeChat).
                    requestPay("301");
                    payType = 1;
                }
                else if (rbWechat.isChecked())
                {
                    requestPay("302");
                    payType = 2;
                }
                else
                {
                    // Reached when neither option is checked.
                    Toast.makeText(getApplicationContext(), getString(R.string.common_pay_none), Toast.LENGTH_LONG).show();
                }
            }
        }
        // 选中微信付款
        else if (viewId == R.id.rb_wechat)
        {
            rbWechat.setChecked(true);
            rbAlipay.setChecked(false);
        }
        // 选中支付宝付款
        else if (viewId == R.id.rb_alipay)
        {
            rbAlipay.setChecked(true);
            rbWechat.setChecked(false);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // isEmpty guards against null before equals, and only the code "0" triggers the result
        // flow. The code is cleared before jumping, so a later resume does not repeat the jump.
        if (!TextUtils.isEmpty(AppSession.payResultCode) && AppSession.payResultCode.equals("0"))
        {
            AppSession.payResultCode = null;
            jumpToResult();
        }
    }

    // 支付宝取得支付结果返回
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    // Only messages with what == 1 are handled. Result parses the raw string that
                    // AliPayRequest placed in msg.obj.
                    Result payResult = new Result((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004"))
                    {
                        // 跳转到支付结果页面
                        jumpToResult();
                    }
                    else if (TextUtils.equals(resultStatus, "5000"))
                    {

                        Toast.makeText(getApplicationContext(), getString(R.string.common_pay_repeat), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // 提示用户支付失败
                        Toast.makeText(getApplicationContext(), getString(R.string.common_pay_faild), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        };
    };

    /**
     * 倒计时Runnable
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run()
        {
            try
            {
                // The next tick is queued before the work below, so an exception caught here does
                // not stop the countdown. In the expiry branch, removeCallbacks cancels the tick
                // that was just queued.
                handler.postDelayed(countdownTask, countdownIntervalMillis);
                if (remainingMillis >= 0)
                {
                    tvCountdown.setText(getString(R.string.common_pay_timecounting) + UmeDateTime.skypeasCenterTimeCounting(remainingMillis));

                }
                else
                {
                    payValid = false;
                    handler.removeCallbacks(countdownTask);
                }
                // Each run subtracts a fixed 1000. For example, 2500 shows 2500, 1500 and 500; the
                // next run sees -500 and sets payValid to false.
                remainingMillis = remainingMillis - 1000;
            }
            catch (Exception e)
            {
                AppLog2.error("CommonPayActivity", "timeCountRunnable is Wrong");
                e.printStackTrace();
            }
        }

    };

    /**
     * 支付结果页关闭时结束本界面
     */
    @Subscribe
    public void onEventMainThread(Events.ClosePayEvent event)
    {
        // Closes this page when CommonPayResultActivity is left by its title bar or the back key,
        // both of which post this event.
        if (event != null)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this page after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
