/*
 * Checkout page that lets the user pay an order with Alipay or WeChat Pay. Pay parameters come
 * from template JSON in getTemplateParam, or else from the launching intent as H5 JSON or a
 * serialized object. setupViews shows the amount, the offered methods and either a deadline or a
 * countdown. The pay button sends a pay request with a plugin id, and its reply goes to
 * PayCallback; once a WeChat pay code of "0" is seen on resume, the page returns to its caller.
 * EventBus links this page to the result page, which closes it by posting CommonPayCloseActivity.
 */
package com.norsabex.android.msky.app.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.norsabex.android.msky.business.pay.s2c.S2cCommonPay;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 统一收银台，目前支持支付宝、微信支付
 *
 */
public class CommonPayActivity extends AbstractActivity
{
    @Bind(R.id.common_toolbar) CommonTitleBar commonToolbar;
    @Bind(R.id.tv_pay_counting) TextView tvPayCounting;
    @Bind(R.id.tv_pay_amount) TextView tvPayAmount;
    @Bind(R.id.rb_alipay) RadioButton rbAlipay;
    @Bind(R.id.rl_alipay) RelativeLayout rlAlipay;
    @Bind(R.id.rb_wechat) RadioButton rbWechat;
    @Bind(R.id.rl_wechat) RelativeLayout rlWechat;
    @Bind(R.id.login_button) Button loginButton;
    @Bind(R.id.view_seperate_line) View viewSeperateLine;
    
    /**
     * Null when no source could be parsed; setupViews then leaves the amount and pay methods
     * unset.
     */
    private C2sCommonPay payParam;//目前需要的参数信息
    private int payMode;//支付模式，1:H5支付，2:运用内部Native支付
    int payType;//支付类型，1:支付宝，2:微信支付
    Handler handler = new Handler();
    Context context;
    /**
     * Used as the title bar's return click handler.
     */
    View.OnClickListener clickListener = new PayClickListener(this);
    private MSkyApplication        app;
    boolean paymentValid = true;//订单是否在有效期内
    /**
     * Countdown tick period in ms, 1000.
     */
    long countdownInterval = 1*1000;
    /**
     * Remaining time in ms, copied from the order's payment timeout when the countdown starts.
     */
    long timeoutMillis;
    Runnable countdownTask = new CountdownRunnable(this);
    Handler timeoutHandler = new TimeoutHandler(this);
    /**
     * 0 until getTemplateParam parses a template into payParam, then 1, which makes onCreate skip
     * intent parsing.
     */
    private int paramSource;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pay_layout);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive the result page's close event; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        context = this;
        // A payParam parsed from a template wins over intent extras.
        if ( paramSource == 0 ) 
        {
            parseIntentParams();//解析Intent参数
        }
        setupViews();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        app = (MSkyApplication)getApplicationContext();
        // A WeChat pay code of "0" (set by WXPayEntryActivity) sends the user back to the caller.
        // It is cleared first, so a later resume does not repeat the return.
        if(!TextUtils.isEmpty(UmeSystem.payCode)&& UmeSystem.payCode.equals("0") ) 
        {
            UmeSystem.payCode = null;
            returnToCaller();
        }
    }
    
    /**
     * @see com.norsabex.android.msky.app.module.AbstractActivity#getTemplateParam()
     */
    @Override
    protected void getTemplateParam()
    {
        super.getTemplateParam();
        try
        {
            // jsonStr is set by the base class; when it is empty, payParam is left as it was.
            if ( !TextUtils.isEmpty(jsonStr) ) 
            {
                payParam = new GsonBuilder().create().fromJson(jsonStr, C2sCommonPay.class);
                if(payParam != null)
                {
                    paramSource  = 1;
                    // A template order always gets a 60 * 1000 = 60000 ms timeout, so a countdown
                    // of 60 s shows unless a deadline is given.
                    payParam.setPaymentTimeout(60*1000);//单位为ms
                }
            }
        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * @see com.norsabex.android.msky.app.module.AbstractActivity#onBack()
     */
    @Override
    protected boolean onBack()
    {
        // Back always asks for confirmation first; returning true stops the base class from
        // closing the page.
        confirmBack();
        return true;
    }
    
    /**
     * 解析出入的参数
     */
    private void parseIntentParams()
    {
        try
        {
            if (getIntent() != null) 
            {
                // If the CommonPayType extra is absent, equals throws, the catch below absorbs it,
                // and payMode stays 0 with payParam null.
                if ( getIntent().getStringExtra("CommonPayType").equals("H5") ) 
                {
                    payMode = 1;
                    // In H5 mode the parameters arrive as JSON and are parsed with the type from
                    // PayParamTypeToken; other modes take a serialized C2sCommonPay.
                    payParam = new GsonBuilder().create().fromJson(getIntent().getStringExtra("CommonPayJsonParam"), new PayParamTypeToken(this).getType());
                } 
                else 
                {
                    payMode = 2;
                    payParam = (C2sCommonPay)getIntent().getSerializableExtra("CommonPayParam");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private void setupViews()
    {
        commonToolbar.setReturnOrRefreshClick(clickListener);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getResources().getString(R.string.common_pay_page_title));
        if ( payParam != null ) 
        {
            // Amount shown as the currency symbol string followed by the raw amount value.
            tvPayAmount.setText(getResources().getString(R.string.carservice_money_symbol)+payParam.getAmount());
            if ( payParam.isSupportAliPay() )//如果支持支付宝，则显示支付宝支付
            {
                rlAlipay.setVisibility(View.VISIBLE);
            }
            if ( payParam.isSupportWeChatPay() )//如果支持微信支付，则显示微信支付
            {
                rlWechat.setVisibility(View.VISIBLE);
            }
            // The separator line appears only when both methods are offered.
            if ( payParam.isSupportAliPay() && payParam.isSupportWeChatPay() ) 
            {
                viewSeperateLine.setVisibility(View.VISIBLE);
            }
            // A deadline takes priority over any timeout: the deadline is shown as text and no
            // countdown runs.
            if ( !TextUtils.isEmpty(payParam.getPaymentDeadline()) ) //如果有截止时间则不显示倒计时
            {
                tvPayCounting.setVisibility(View.VISIBLE);
                String date = payParam.getPaymentDeadline();
                date = String.format(getResources().getString(R.string.common_pay_dead_line), date);
                tvPayCounting.setText(date);
            } 
            else if( payParam.getPaymentTimeout() != 0) //显示倒计时，否则隐藏倒计时
            {
                timeoutMillis = payParam.getPaymentTimeout();
                tvPayCounting.setVisibility(View.VISIBLE);
                // The first countdown tick runs at once through the handler; CountdownRunnable
                // drives the ticks after it.
                handler.post(countdownTask);
            }
            else 
            {
                tvPayCounting.setVisibility(View.GONE);
            }
        }
    }
    
    @OnClick( {R.id.rb_alipay, R.id.rl_alipay, R.id.rb_wechat, R.id.rl_wechat, R.id.login_button} )
    public void onClick(View view)
    {
        // Selecting a method by its row or its radio button checks that one and unchecks the
        // other, so at most one is checked.
        switch (view.getId())
        {
            case R.id.rl_alipay:
            case R.id.rb_alipay:
                rbAlipay.setChecked(true);
                rbWechat.setChecked(false);
                break;
            case R.id.rl_wechat:
            case R.id.rb_wechat:
                rbWechat.setChecked(true);
                rbAlipay.setChecked(false);
                break;
            case R.id.login_button:
                // Once the order has expired, the pay button only shows the timeout dialog and
                // sends no request.
                if ( !paymentValid ) 
                {
                    DialogUtils.showDialog(context,
                            context.getResources().getString(R.string.tip),
                            context.getResources().getString(R.string.common_pay_timeout),
                            context.getResources().getString(R.string.dialog_ok),
                            null, new TimeoutDialogListener(this), null);
                } 
                else if ( rbAlipay.isChecked() )//支付宝支付
                {
                    // Plugin id 301 is sent for Alipay and 302 for WeChat, and payType records
                    // which was chosen.
                    startPay("301");
                    payType = 1;
                }
                else if ( rbWechat.isChecked() )//微信支付
                {
                    startPay("302");
                    payType = 2;
                }
                else //没有勾选支付方式
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.common_pay_none), Toast.LENGTH_LONG).show();
                }
                
                break;
            default:
                break;
        }
    }
    
    /**
     * 开始支付流程
     */
    private void startPay(String pluginId)
    {
        // The plugin id is written onto the shared payParam, so each press overwrites the previous
        // choice.
        payParam.setPluginId(pluginId);
        PayCallback payCallback = new PayCallback(this);
        OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
        httpWrapper.setCallBack(payCallback);
        // Sends the order with request code 1130003; the S2cCommonPay reply goes to PayCallback.
        httpWrapper.request(S2cCommonPay.class, "1130003", true, payParam);
    }
    
    /**
     * 支付完成，返回原调用接口
     */
    final void returnToCaller()
    {
        // In H5 mode the caller is notified by event and this page closes. Otherwise the result
        // page opens, and this page stays until a CommonPayCloseActivity event arrives.
        if ( payMode == 1 ) 
        {
            EventBus.getDefault().post(new CommonPayEvent.CommonPayGetOrderStatus(1));
            finish();
        } 
        else
        {
            Intent intent = new Intent();
            // The result page reads this object under the same payparam key to query the order
            // status.
            intent.putExtra("payparam", payParam);
            intent.setClass(this, CommonPayResultActivity.class);
            startActivity(intent);
        }
    }
    
    /**
     * 提示返回
     */
    final void confirmBack()
    {
        // OK and cancel are offered; BackDialogListener acts on the choice.
        DialogUtils.showDialog(context,
                getResources().getString(R.string.tip), getResources().getString(R.string.common_pay_back_tips),
                context.getResources().getString(R.string.dialog_ok),
                getResources().getString(R.string.dialog_cancel),
                new BackDialogListener(this), null);
    }
    
    
    /**
     * 支付结果页返回时关闭本页面
     *
     */
    @Subscribe
    public void onEventMainThread(CommonPayEvent.CommonPayCloseActivity event)
    {
        // The result page posts CommonPayCloseActivity when it is left with back.
        if(event != null)
        {
            finish();
        }
    }
}
