/*
 * Payment screen that loads an order request, shows its amount, the offered channels and either a
 * fixed deadline or a running countdown. When the pay button is pressed, it asks the server for
 * signed parameters and hands them to the Alipay SDK or to WeChat. Alipay results return as a
 * message to mHandler, and other results are read from the shared UmeSystem.payCode when the
 * screen resumes. On success it notifies the server and then routes to the next screen by
 * businessType and the intent's "BusinessType" extra. EventBus registration lets other screens
 * close it.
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
import com.alipay.pay.PayResult;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.c2s.C2sCommonPayStatusNotify;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.event.TicketClearStackEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cCommonPayStatusNotify;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.pay.s2c.S2cCommonPay;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonPayActivity extends AbstractActivity implements View.OnClickListener {
    TextView tvPayCounting;

    TextView tvPayAmount;

    RadioButton rbAlipay;

    RelativeLayout rlAlipay;

    RadioButton rbWechat;

    RelativeLayout rlWechat;

    Button loginButton;

    CommonTitleBar commonToolbar;

    View viewSeperateLine;

    /**
     * Drives the countdown; the runnable reposts itself through this handler once per tick.
     */
    Handler timecountHandler = new Handler();

    private Context mContext;

    private C2sCommonPay c2sCommonPay;

    private int payType;

    /**
     * Set by getParam only; it stays 0 on the template path, which sends getPayStatus down its
     * non-H5 branch.
     */
    private int businessType; // 1:H5 2:other

    private boolean isFromJSAPI;

    View.OnClickListener arrBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showCancelDialog();
        }
    };

    /**
     * getTemplateParam sets this to 1 when the template JSON parses; onCreate reads it after
     * super.onCreate to decide whether the intent extras must be read.
     */
    private int jumpType; // Skip type 0:Other page to here 1:Template page to
                          // here

    private boolean isAblePay = true;

    public String getPageId() {
        return "117000";
    }

    public static Map getParameters() {
        return new HashMap<String, Object>();
    }

    /**
     * Milliseconds left to pay, taken from the request and lowered by 1000 on every tick.
     */
    private long paymentTimeout;

    /**
     * Tick interval in milliseconds.
     */
    private long timeCounting = 1000;

    Runnable timeCountRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // The next tick is queued first, so the countdown keeps running even if updating
                // the text throws; in the expiry branch, removeCallbacks cancels this very post.
                timecountHandler.postDelayed(timeCountRunnable, timeCounting);
                // With 60000 ms, ticks show 60000 down to 0 (61 updates); on the next tick the
                // value is -1000, so paying is disabled and the loop stops.
                if (paymentTimeout >= 0) {
                    tvPayCounting.setText(getString(R.string.common_pay_timecounting)
                            + UmeDateTime.skypeasCenterTimeCounting(paymentTimeout));
                } else {
                    isAblePay = false;
                    timecountHandler.removeCallbacks(timeCountRunnable);
                }
                paymentTimeout -= 1000;
            } catch (Exception e) {
                SystemLog.error("CommonPayActivity", "timeCountRunnable is Wrong");
                e.printStackTrace();
            }
        }
    };

    /**
     * Passed to AliPayRequest; only message 1 is handled, and its obj is the result map wrapped by
     * PayResult.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000"))// 支付成功
                {
                    // On status 9000, the server is told of the payment before the result screen
                    // is chosen.
                    payStatusNotify();// 支付状态通知
                    getPayStatus(); // 获取支付结果
                } else// 支付失败
                {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                    // 判断resultStatus为“8000”则代表但用户可能已经支付成功，用户可以界面的“支付状态”文字来确定订单状态
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // A pending result skips the server notification but still moves on to the
                        // result routing.
                        getPayStatus(); // 获取支付结果
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.common_pay_repeat),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.common_pay_faild),
                                Toast.LENGTH_SHORT).show();
                        // For JSAPI callers, a failure result is stored with RESULT_OK (-1) but
                        // the screen stays open; the result reaches the caller once the screen
                        // finishes.
                        if (isFromJSAPI) {
                            Intent intent = new Intent();
                            intent.putExtra("JSAPI_RESULT", "payFaild");
                            setResult(-1, intent);
                        }
                    }
                }
            }
            break;
            default:
                break;
            }
        }
    };

    /**
     * Must run after setContentView. Both the rows and the radio buttons report to onClick, which
     * keeps the two choices exclusive by hand.
     */
    private void findView() {
        tvPayCounting = (TextView) findViewById(R.id.tv_pay_counting);
        tvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        rlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rbWechat = (RadioButton) findViewById(R.id.rb_wechat);
        rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        loginButton = (Button) findViewById(R.id.login_button);
        commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        viewSeperateLine = findViewById(R.id.view_seperate_line);
        rlAlipay.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        rbWechat.setOnClickListener(this);
        rbAlipay.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pay_layout);
        findView();
        // Paired with the unregister in onDestroy; it is needed for the close event handled in
        // onEventMainThread.
        EventBus.getDefault().register(this);
        mContext = this;
        if (jumpType == 0) {
            getParam();
        }
        // Runs even when no order was parsed; initPanel then sets up only the title bar and
        // returns.
        initPanel();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(UmeSystem.payCode)) {
            // A code of "0" counts as success. It is cleared before handling, so a later resume
            // does not notify and route a second time.
            if (UmeSystem.payCode.equals("0")) {
                UmeSystem.payCode = null;

                // 支付状态通知
                payStatusNotify();
                // 获取支付结果
                getPayStatus();
            } else {
                // Any other non-empty code is treated as a failure, but it is reported and cleared
                // only for JSAPI callers.
                if (isFromJSAPI) {
                    UmeSystem.payCode = null;
                    Intent intent = new Intent();
                    intent.putExtra("JSAPI_RESULT", "payFaild");
                    setResult(-1, intent);
                }
            }
        }

    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // The template path always gets a 60000 ms timeout, so initPanel starts the
                // countdown unless a deadline string is present.
                c2sCommonPay = new GsonBuilder().create().fromJson(jsonStr, C2sCommonPay.class);
                if (c2sCommonPay != null) {
                    jumpType = 1;
                    c2sCommonPay.setPaymentTimeout(60000);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onBack() {
        showCancelDialog();
        return true;
    }

    /**
     * Get param
     */
    private void getParam() {
        try {
            if (getIntent() != null) {
                // A missing "CommonPayType" extra throws here. The catch swallows it, leaving
                // c2sCommonPay null and businessType at 0.
                if (getIntent().getStringExtra("CommonPayType").equals("H5")) {
                    businessType = 1;
                    c2sCommonPay = new GsonBuilder().create().fromJson(getIntent().getStringExtra("CommonPayJsonParam"),
                            new TypeToken<C2sCommonPay>() {
                            }.getType());
                    // Only the H5 path with PageJumpFrom "JsApi" reports results back through
                    // setResult.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("PageJumpFrom"))
                            && getIntent().getStringExtra("PageJumpFrom").equals("JsApi")) {
                        isFromJSAPI = true;
                    }
                } else {
                    businessType = 2;
                    // Non-H5 callers pass the request as a Serializable extra instead of JSON.
                    c2sCommonPay = (C2sCommonPay) getIntent().getSerializableExtra("CommonPayParam");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Init panel
     */
    private void initPanel() {
        commonToolbar.setReturnOrRefreshClick(arrBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getResources().getString(R.string.common_pay_page_title));
        if (c2sCommonPay == null) {
            return;
        }
        tvPayAmount.setText(getResources().getString(R.string.carservice_money_symbol) + c2sCommonPay.getAmount());
        if (c2sCommonPay.isSupportAliPay()) {
            rlAlipay.setVisibility(View.VISIBLE);
        }
        if (c2sCommonPay.isSupportWeChatPay()) {
            rlWechat.setVisibility(View.VISIBLE);
        }
        if (c2sCommonPay.isSupportAliPay() && c2sCommonPay.isSupportWeChatPay()) {
            viewSeperateLine.setVisibility(View.VISIBLE);
        }
        // A fixed deadline text takes precedence; the countdown runs only when there is no
        // deadline and the timeout is non-zero.
        if (!TextUtils.isEmpty(c2sCommonPay.getPaymentDeadline())) {
            tvPayCounting.setVisibility(View.VISIBLE);
            String deadLineString = c2sCommonPay.getPaymentDeadline();
            String format = String.format(getResources().getString(R.string.common_pay_dead_line), deadLineString);
            tvPayCounting.setText(format);
        } else {
            if (c2sCommonPay.getPaymentTimeout() != 0) {
                paymentTimeout = c2sCommonPay.getPaymentTimeout();
                tvPayCounting.setVisibility(View.VISIBLE);
                timecountHandler.post(timeCountRunnable);
            } else {
                tvPayCounting.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            // Once the countdown has expired, the pay button only shows a timeout dialog, and
            // confirming it closes the screen.
            if (!isAblePay) {
                DialogUtil.showMaterialDialog(mContext, mContext.getResources().getString(R.string.tip),
                        mContext.getResources().getString(R.string.common_pay_timeout),
                        mContext.getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        }, null);
                return;
            }
            // Plugin id "301" selects Alipay and "302" selects WeChat. payType records the choice
            // for the request callback and for the JSAPI result label in getPayStatus.
            if (rbAlipay.isChecked()) {// alipay
                getPayParamService("301");
                payType = 1;
            } else if (rbWechat.isChecked()) {
                getPayParamService("302");
                payType = 2;
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.common_pay_none), Toast.LENGTH_LONG).show();
            }
            // Countly
            if (getIntent().getIntExtra("BusinessType", 0) == 3 || getIntent().getIntExtra("BusinessType", 0) == 2)
                CountlyHelper.recordEventToCountly("\u901a\u7528\u652f\u4ed8", new String[] { "\u63a5\u9001\u673a" });
        } else if (id == R.id.rl_wechat) {
            // Each branch leaves exactly one of the two channels checked.
            rbAlipay.setChecked(false);
            rbWechat.setChecked(true);
        } else if (id == R.id.rb_wechat) {
            rbWechat.setChecked(true);
            rbAlipay.setChecked(false);
        } else if (id == R.id.rl_alipay || id == R.id.rb_alipay) {
            rbAlipay.setChecked(true);
            rbWechat.setChecked(false);
        }
    }

    /**
     * The plugin id is written into the shared request object, so the same mutated object is later
     * passed on to CommonPayResultActivity.
     */
    private void getPayParamService(String pluginID) {
        c2sCommonPay.setPluginId(pluginID);
        UmeHttp.defaultRequest().pid("1130005").data(c2sCommonPay).request(new RequestCallback<S2cCommonPay>(this, true) {
            @Override
            public void onRequestSuccess(S2cCommonPay s2cCommonPay, boolean isChangeData) {
                try {
                    // A null response does nothing: no SDK call is made and no message is shown.
                    if (s2cCommonPay != null) {
                        if (payType == 1) {
                            AliPayRequest aliPayRequest = null;
                            // A ready-made order string takes the single-argument Alipay form;
                            // otherwise the order spec is sent with its separate signature and
                            // sign type.
                            if (!TextUtils.isEmpty(s2cCommonPay.getOrderString())) {
                                aliPayRequest = new AliPayRequest(CommonPayActivity.this,
                                        s2cCommonPay.getOrderString(), mHandler);
                            } else {
                                aliPayRequest = new AliPayRequest(CommonPayActivity.this, s2cCommonPay.getOrderSpec(),
                                        s2cCommonPay.getSign(), s2cCommonPay.getSignType(), mHandler);
                            }
                            aliPayRequest.aliPayExecute();
                        } else {
                            // The WeChat request is built from the server's prepay fields under
                            // the app id in UmeSystem, with extData set to "finish".
                            IWXAPI api = WXAPIFactory.createWXAPI(CommonPayActivity.this,
                                    UmeSystem.ConstShareKey.WECHAT_ID, true);
                            api.registerApp(UmeSystem.ConstShareKey.WECHAT_ID);

                            PayReq req = new PayReq();
                            req.appId = UmeSystem.ConstShareKey.WECHAT_ID;
                            req.partnerId = s2cCommonPay.getPartnerId();
                            req.prepayId = s2cCommonPay.getPrepayId();
                            req.nonceStr = s2cCommonPay.getNoncestr();
                            req.timeStamp = s2cCommonPay.getTimeStamp();
                            req.packageValue = s2cCommonPay.getPackageId();
                            req.sign = s2cCommonPay.getSign();
                            req.extData = "finish";
                            api.sendReq(req);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports result status "1" for this order's account, tenant and order ids. The response is
     * ignored, and routing does not wait for it.
     */
    private void payStatusNotify() {
        C2sCommonPayStatusNotify status = new C2sCommonPayStatusNotify();
        status.setResultStatus("1");
        status.setAccountId(c2sCommonPay.getAccountId());
        status.setTenantId(c2sCommonPay.getTenantId());
        status.setOrderId(c2sCommonPay.getOrderId());
        UmeHttp.defaultRequest().pid("1130006").data(status).request(new RequestCallback<S2cCommonPayStatusNotify>(this, false) {
            @Override
            public void onRequestSuccess(S2cCommonPayStatusNotify notify, boolean isChangeData) {

            }
        });
    }

    /**
     * The H5 path posts an order-status event, labels the JSAPI result with the channel and
     * closes. Otherwise the "BusinessType" extra decides: 1 posts a result event and closes; 0
     * opens the result screen but stays open; 2 just closes; 3 opens the car order detail; 4 opens
     * the ticket order detail, posts a stack-clear event and closes. Any other value does nothing.
     */
    private void getPayStatus() {
        if (businessType == 1) {
            EventBus.getDefault().post(new CommonPayEvent.CommonPayGetOrderStatus(1));
            if (isFromJSAPI) {
                Intent intent = new Intent();
                intent.putExtra("JSAPI_RESULT", payType == 1 ? "Alipay" : "Wechat");
                setResult(-1, intent);
            }
            finish();
        } else {
            if (getIntent().getIntExtra("BusinessType", 0) == 1) {
                EventBus.getDefault().post(new CommonPayEvent.CommonPayResult());
                finish();
            } else if (getIntent().getIntExtra("BusinessType", 0) == 0) {
                Intent intent = new Intent();
                intent.putExtra("payparam", c2sCommonPay);
                intent.setClass(this, CommonPayResultActivity.class);
                startActivity(intent);
            } else if (getIntent().getIntExtra("BusinessType", 0) == 2) {
                finish();
            } else if (getIntent().getIntExtra("BusinessType", 0) == 3) {
                // 接送机：沿用源界面传入的intent参数，跳转到订单详情界面
                Intent intent = getIntent();
                // This reuses the incoming intent with all its extras, retargeted to the detail
                // screen, so this activity's own intent object is changed.
                intent.setClassName(this, UmeClass.CAR_ORDER_DETAIL);
                startActivity(intent);
            } else if (getIntent().getIntExtra("BusinessType", 0) == 4) {
                Intent intent = getIntent();
                intent.setClassName(this, "com.norsabex.android.msky.ticket.activity.TicketOrderDetailActivity");
                startActivity(intent);
                EventBus.getDefault().post(new TicketClearStackEvent());
                finish();
            }
        }
    }

    /**
     * Asks for confirmation before leaving. Confirming with BusinessType 3 first opens the car
     * order detail; the cancel button has no callback.
     */
    private void showCancelDialog() {
        DialogUtil.showMaterialDialog(mContext, getResources().getString(R.string.tip),
                getResources().getString(R.string.common_pay_back_tips),
                mContext.getResources().getString(R.string.dialog_ok),
                getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (CommonPayActivity.this.getIntent().getIntExtra("BusinessType", 0) == 3) {
                            // 接送机：沿用源界面传入的intent参数，跳转到订单详情界面
                            Intent intent = CommonPayActivity.this.getIntent();
                            intent.setClassName(CommonPayActivity.this, UmeClass.CAR_ORDER_DETAIL);
                            startActivity(intent);
                        }
                        finish();
                    }
                }, null);
    }

    /**
     * Any close event posted on the default EventBus finishes this screen while it is registered.
     */
    @Subscribe
    public void onEventMainThread(CommonPayEvent.CommonPayCloseActivity result) {
        if (result != null) {
            finish();
        }
    }
}
