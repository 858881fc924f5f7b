/*
 * Shows the car-service account balance for one agent and lets the user top it up through Alipay.
 * onCreate reads the agent id from the intent and requests the balance (pid 1090006). showBalance
 * then fills the views and builds a grid of amounts, and picking an amount stores selectedAmount.
 * A click on the charge row sends that amount (pid 1090019) and launches Alipay with the signed
 * order it returns. The Alipay result comes back through the handler, which queries the charge
 * status (pid 1090020). On status 1 the balance is reloaded and a CarChargeBindEvent is posted.
 * The orderId field carries the order from the pay request to the status query.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.pay.AliPayRequest;
import com.alipay.pay.PayResult;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.ChargeSelectAdapter;
import com.norsabex.android.msky.carservice.s2c.CarChargePromotions;
import com.norsabex.android.msky.carservice.s2c.PayAmountList;
import com.norsabex.android.msky.carservice.s2c.S2cCarBalance;
import com.norsabex.android.msky.carservice.s2c.S2cCarChargeStatus;
import com.norsabex.android.msky.carservice.s2c.S2cCarPayParam;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 余额页面
 */
public class CarServiceBalanceActivity extends AbstractActivity implements View.OnClickListener {

    CommonTitleBar title_bar;
    LinearLayout ll_charge;
    RecyclerView recycler_view;

    TextView tv_available_balance;
    TextView tv_freeze_amount;
    ImageView iv_server_icon;
    TextView tv_server_name;
    TextView tv_pay_desc;

    TextView tv_charge_totalamount;
    TextView tv_pay_protocol;
    TextView tv_recharge;

    TextView tv_recharge_tips;

    /**
     * Defaults to 1 and is replaced in initParams by the intent's agent id before the first
     * balance load; every later balance reload uses it.
     */
    private int agentId = 1;

    private ChargeSelectAdapter adapter;
    private S2cCarBalance balance;
    /**
     * ChargeSelectAdapter calls this when the user picks an amount. Its three values drive the tip
     * text, the charge button state and the recharge label.
     */
    public interface AmountSelectListener {
        public void onAmountSelected(int accountCount, int amount, int bonus);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.carservice_balance_layout);
        // init binds the views first. initParams must run before loadBalance so the intent's agent
        // id is used, and so context is set before showBalance needs it.
        init();
        initParams();

        loadBalance(agentId, false);
    }

    private Context context;
    private CarServiceParam serviceParam;

    private void initParams() {
        context = this;
        title_bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        title_bar.setReturnOrRefreshClick(systemBack);
        title_bar.setReturn(true);
        title_bar.setLogoVisible(false);
        title_bar.setTitle(getResources().getString(R.string.carservice_my_balance));
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam")!=null) {
                serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
                agentId = serviceParam.getAgentId();
        }
    }
    private void init() {
        ll_charge = (LinearLayout) findViewById(R.id.ll_charge);
        ll_charge.setOnClickListener(this);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        tv_available_balance = (TextView) findViewById(R.id.tv_available_balance);
        tv_freeze_amount = (TextView) findViewById(R.id.tv_freeze_amount);
        iv_server_icon = (ImageView) findViewById(R.id.iv_server_icon);
        tv_server_name = (TextView) findViewById(R.id.tv_server_name);
        tv_pay_desc = (TextView) findViewById(R.id.tv_pay_desc);
        tv_charge_totalamount = (TextView) findViewById(R.id.tv_charge_totalamount);
        tv_pay_protocol = (TextView) findViewById(R.id.tv_pay_protocol);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        tv_recharge_tips = (TextView) findViewById(R.id.tv_recharge_tips);
    }


    /**
     * Stays 0 until the adapter reports a selection, so a click before any pick is caught by
     * startPay's zero check.
     */
    private int selectedAmount; //选中的金额

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_charge) {    //充值
            startPay(selectedAmount);
        }
    }

    /** 发起支付 */
    private void startPay(int amount){
        // A zero amount shows a toast and sends no request.
        if (amount == 0){
            Toast.makeText(getApplicationContext(),"充值金额有误",Toast.LENGTH_SHORT).show();
            return;
        }
        final C2sCarOrderDetail charge = new C2sCarOrderDetail();
        charge.setAmount(amount);
        charge.setAgentId(1);
        UmeHttp.defaultRequest().pid("1090019").data(charge).request(new RequestCallback<S2cCarPayParam>(this) {
            @Override
            public void onRequestSuccess(S2cCarPayParam response, boolean isCache) {
                handleSuccess(response, isCache);
            }
            public void handleSuccess(S2cCarPayParam s2cPayParam, boolean isCache) {
                if (s2cPayParam != null){
                    // Stored before Alipay starts, because the handler reads this field when the
                    // payment result arrives.
                    orderId = s2cPayParam.getOrderId();
                    try { // 进行AliPay支付
                        // The handler is passed in so the payment result returns to this activity
                        // as a message with what equal to 1.
                        AliPayRequest alipayOrderInfo = new AliPayRequest(CarServiceBalanceActivity.this, s2cPayParam.getOrderSpec(),
                                s2cPayParam.getSign(), s2cPayParam.getSignType(), handler);
                        alipayOrderInfo.aliPayExecute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"发起支付失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shared by startPay, the handler and queryChargeStatus, and reset to null after each status
     * reply.
     */
    private String orderId;
    /** 请求支付结果 */
    private void queryChargeStatus(final String orderId, final int isPaid){
        final C2sCarOrderDetail commonOrderDetail = new C2sCarOrderDetail();
        commonOrderDetail.setOrderId(orderId);
        commonOrderDetail.setIsPaid(isPaid);
        // Sends the order id with isPaid (1 or 0), as chosen by the handler from the Alipay
        // result.
        UmeHttp.defaultRequest().pid("1090020").data(commonOrderDetail).request(new RequestCallback<S2cCarChargeStatus>(this) {
            @Override
            public void onRequestSuccess(S2cCarChargeStatus response, boolean isCache) {
                handleSuccess(response, isCache);
            }
            public void handleSuccess(S2cCarChargeStatus s2cCarChargeStatus, boolean isCache) {
                if (s2cCarChargeStatus != null){
                    // Only status 1 reloads the balance (with isFromPay true) and posts
                    // CarChargeBindEvent(1). The server's message is toasted for any non-null
                    // reply.
                    if (s2cCarChargeStatus.getStatus() == 1) {
                        loadBalance(agentId, true);
                        EventBus.getDefault().post(new CarServiceEvent.CarChargeBindEvent(1));
                    }
                    Toast.makeText(getApplicationContext(),s2cCarChargeStatus.getMsg(),Toast.LENGTH_LONG).show();
                }
                // Cleared on every successful callback, including a null response.
                CarServiceBalanceActivity.this.orderId = null;
            }
        });
    }

    /**
     * Only messages with what equal to 1 are handled; any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Results 9000 and 8000 both query with isPaid 1. Any other status, null
                    // included, queries with 0, so the server is asked about the order in every
                    // case.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryChargeStatus(orderId,1);
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        queryChargeStatus(orderId,1);
                    } else {
                        queryChargeStatus(orderId,0);
                    }
                    break;
                }
            }
        }
    };


    /** 请求余额 */
    private void loadBalance(final int agentId, final boolean isFromPay){
        final C2sCarOrderDetail commonOrderDetail = new C2sCarOrderDetail();
        commonOrderDetail.setAgentId(agentId);
        // isFromPay is handed to the RequestCallback constructor; it is true only for the reload
        // after a successful charge.
        UmeHttp.defaultRequest().pid("1090006").data(commonOrderDetail).request(new RequestCallback<S2cCarBalance>(this,isFromPay) {
            @Override
            public void onRequestSuccess(S2cCarBalance response, boolean isCache) {
                handleSuccess(response, isCache);
            }
            public void handleSuccess(S2cCarBalance s2cCarBalance, boolean isCache) {
                // The field is overwritten even with null, but the views are redrawn only for a
                // non-null balance, so the previous display stays.
                balance = s2cCarBalance;
                if (null != balance) {
                    showBalance();
                }
            }
        });
    }

    List<PayAmountList> payAmountList;
    List<CarChargePromotions> promotions;
    private String protocolUrl;
    /**
     * Each call rebuilds the protocol text, the balance views and the amount grid. A fresh adapter
     * and listener replace the earlier ones, while selectedAmount keeps its last value.
     */
    private void showBalance(){
        payAmountList = balance.getPayAmountList();
        promotions = balance.getCarPromotions();
        protocolUrl = balance.getPayProtocolUrl();

        String desc = getResources().getString(R.string.carservice_pay_protocol);
        String descContent = String.format(getResources().getString(R.string.carservice_charge_protocol),desc);
        SpannableString spannableString = new SpannableString(descContent);
        if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(protocolUrl)){
            // The link covers desc.length() characters starting at index 15, so the formatted
            // template must place desc at that offset. Without both desc and a URL the text stays
            // plain.
            spannableString.setSpan(new MYURLSpan(protocolUrl), 15, desc.length()+15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.city_blue_2)),
                    15, desc.length()+15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_pay_protocol.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the URL span.
        tv_pay_protocol.setMovementMethod(LinkMovementMethod.getInstance());

        tv_available_balance.setText(getResources().getString(R.string.carservice_money_symbol)+
                Tools.subZeroAndDot(balance.getAccountBalanceStr()));
        // The frozen amount is shown only when positive and is hidden again on a reload that
        // returns zero.
        if (balance.getFreezeAmount()>0){
            tv_freeze_amount.setText("冻结"+getResources().getString(R.string.carservice_money_symbol)+Tools.subZeroAndDot(balance.getFreezeAmount()+""));
            tv_freeze_amount.setVisibility(View.VISIBLE);
        }else {
            tv_freeze_amount.setVisibility(View.GONE);
        }
        // Only agent 1 gets this icon; other agents keep whatever image the view already holds.
        if (balance.getAgentId()==1){
            iv_server_icon.setImageResource(R.drawable.car_shenzhou_icon);
        }

        tv_server_name.setText(balance.getAgentName());
        tv_pay_desc.setText(balance.getPayDesc());

        // A null list becomes empty so the adapter and the size check below can use it.
        if (null == payAmountList){
            payAmountList = new ArrayList<>();
        }

        adapter = new ChargeSelectAdapter(context, payAmountList);
        // Column count is the number of amounts plus one, or 3 when there are none; for example, 4
        // amounts give 5 columns.
        recycler_view.setLayoutManager(new GridLayoutManagerWrapper(context, payAmountList.size()>0 ? ((payAmountList.size()+1)) : 3));
        recycler_view.setAdapter(adapter);
        adapter.setListener(new AmountSelectListener() {
            @Override
            public void onAmountSelected(int accountCount, int amount, int bonus) {
                selectedAmount = amount;
                // The charge row's enabled state changes only when accountCount is non-zero;
                // otherwise it keeps its previous state.
                if (accountCount != 0){
                    //设置CHARGE_ENABLED
                    setChargeEnabled(selectedAmount, accountCount);
                }
                // Below 100 a fixed tip is shown; from 100 up the tip is built from bonus and
                // accountCount.
                if (amount < 100) {
                    tv_recharge_tips.setText(getResources().getString(R.string.carservice_tips1));
                } else {
                    tv_recharge_tips.setText(getString(R.string.carservice_tips2) + bonus + getString(R.string.carservice_tips3) + accountCount + getString(R.string.carservice_tips4));   }
                // 改变充值金额样式
                String rechargeString = "充值 "+amount+" 元";
                int rechargeLength = rechargeString.length();
                SpannableString builder = new SpannableString(rechargeString);
                RelativeSizeSpan offlineSizeSpan = new RelativeSizeSpan(2f);
                // Index 3 skips the three characters "充值 ", and length minus 2 drops the trailing
                // " 元". For amount 50 the text "充值 50 元" has length 7, so the span covers indices
                // 3 to 5, which is "50", enlarged twofold and coloured.
                builder.setSpan(offlineSizeSpan, 3, rechargeLength - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan freeColor = new ForegroundColorSpan(Color.parseColor("#fc6120"));
                builder.setSpan(freeColor, 3, rechargeLength - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_recharge.setText(builder);
            }
        });
    }

    /**
     * Forces an underline and opens the protocol in the in-app WebViewActivity, with title and url
     * extras, instead of the default link handling.
     */
    private class MYURLSpan extends URLSpan {
        public MYURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CarServiceBalanceActivity.this, WebViewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.carservice_pay_protocol));
            intent.putExtra("url",getURL());
            startActivity(intent);
        }
    }

    /**
     * Enabled only for a positive amount; accountCount is not consulted.
     */
    private void setChargeEnabled(int amount,int accountCount){
        if (amount > 0){
            ll_charge.setEnabled(true);
        } else {
            ll_charge.setEnabled(false);
        }
    }
    @Override
    public String getPageId() {
        return "108020";
    }
}
