/*
 * Shows the car-service wallet and starts top-ups. onCreate binds views, takes the agent from the
 * passed CarServiceParam and requests the balance; on success showBalance fills the amounts, the
 * protocol link and a grid of top-up amounts. The grid adapter reports a picked amount through
 * TripleIntListener, which stores it in chargeAmount and enables the charge layout. Clicking that
 * layout sends a pay request for chargeAmount, and a successful reply stores chargeOrderId.
 * requestChargeStatus reports a paid status and reloads the balance when status 1 succeeds; a
 * balance error closes the screen.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.network.OkHttpManagerCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.ChargeAmountAdapter;
import com.norsabex.android.msky.carservice.s2c.CarChargePromotions;
import com.norsabex.android.msky.carservice.s2c.PayAmountList;
import com.norsabex.android.msky.carservice.s2c.S2cCarBalance;
import com.norsabex.android.msky.carservice.s2c.S2cCarChargeStatus;
import com.norsabex.android.msky.carservice.s2c.S2cCarPayParam;

import java.util.ArrayList;
import java.util.List;

public class CarServiceBalanceActivity extends AbstractActivity implements View.OnClickListener {
    LinearLayout chargeLayout;
    RecyclerView recyclerView;
    TextView availableBalance; // 账户余额
    TextView freezeAmount; // 冻结金额
    ImageView serverIcon; // 服务商图标
    TextView serverName; // 服务商名字
    TextView payDesc; // 支付来源
    TextView totalAmount; // 充值总金额
    TextView protocolText;// 《充值协议》
    TextView rechargeButton; // 充值
    TextView rechargeTips; // 充值提示
    /**
     * Stays 0 until the adapter reports a pick, and requestPay refuses 0.
     */
    int chargeAmount;
    List<PayAmountList> payAmounts;
    Context context;
    S2cCarBalance balance;
    /**
     * Holds the order ID from the last successful pay reply.
     */
    String chargeOrderId;
    private List<CarChargePromotions> promotions;
    private ChargeAmountAdapter amountAdapter;
    private String protocolUrl;
    private CarServiceParam param;
    CommonTitleBar titleBar;
    /**
     * Stays 1 unless a CarServiceParam extra supplies another agent.
     */
    int agentId = 1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_balance_layout);
        bindViews();
        // Must run before requestBalance because it sets agentId.
        initTitleAndParams();
        requestBalance(agentId, false);
    }

    private void initTitleAndParams() {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.carservice_my_balance));
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            agentId = param.getAgentId();
        }
    }

    private void bindViews() {
        chargeLayout = (LinearLayout) findViewById(R.id.ll_charge);
        chargeLayout.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        availableBalance = (TextView) findViewById(R.id.tv_available_balance);
        freezeAmount = (TextView) findViewById(R.id.tv_freeze_amount);
        serverIcon = (ImageView) findViewById(R.id.iv_server_icon);
        serverName = (TextView) findViewById(R.id.tv_server_name);
        payDesc = (TextView) findViewById(R.id.tv_pay_desc);
        totalAmount = (TextView) findViewById(R.id.tv_charge_totalamount);
        protocolText = (TextView) findViewById(R.id.tv_pay_protocol);
        rechargeButton = (TextView) findViewById(R.id.tv_recharge);
        rechargeTips = (TextView) findViewById(R.id.tv_recharge_tips);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_charge) {
            requestPay(chargeAmount);
        }
    }

    private void requestPay(final int amount) {
        // A zero amount only shows an error toast and sends nothing.
        if (amount == 0) {
            Toast.makeText(getApplicationContext(), "充值金额有误", Toast.LENGTH_SHORT).show();
        } else {
            C2sCarOrderDetail request = new C2sCarOrderDetail();
            request.setAmount(amount);
            // The pay request sends agent ID 1 instead of the agentId field.
            request.setAgentId(1);
            OkHttpManagerCallBack payCallBack = new OkHttpManagerCallBack() {

                @Override
                public void doSuccess(Object response) {
                    S2cCarPayParam payResponse = (S2cCarPayParam) response;
                    // The order ID is kept only on code 0 with a non-empty ID; an empty ID shows a
                    // failure toast, and a non-zero code is silent.
                    if (payResponse != null && 0 == payResponse.getCode()) {
                        if (!TextUtils.isEmpty(payResponse.getChargeOrderId())) {
                            chargeOrderId = payResponse.getChargeOrderId();
                        } else {
                            Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void doError(Object paramObject) {
                }

            };
            OkHttpWrapper manager = new OkHttpWrapper(this);
            manager.setCallBack(payCallBack);
            manager.request(S2cCarPayParam.class, "1090019", true, request);
        }
    }

    /**
     * status is sent as the paid flag. Only status 1 with code 0 shows success and reloads the
     * balance; any other code shows the server message if there is one.
     */
    private void requestChargeStatus(String orderId, final int status) {
        C2sCarOrderDetail request = new C2sCarOrderDetail();
        request.setOrderId(orderId);
        request.setIsPaid(status);
        OkHttpManagerCallBack callBack = new OkHttpManagerCallBack() {
            @Override
            public void doSuccess(Object response) {
                S2cCarChargeStatus chargeStatus = (S2cCarChargeStatus) response;
                if (chargeStatus != null) {
                    if (chargeStatus.getCode() == 0) {
                        if (status == 1) {
                            Toast.makeText(getApplicationContext(), "充值成功", Toast.LENGTH_SHORT).show();
                            requestBalance(agentId, false);
                        }
                    } else {
                        if (!TextUtils.isEmpty(chargeStatus.getMsg())) {
                            Toast.makeText(getApplicationContext(), chargeStatus.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void doError(Object obj) {

            }
        };
        OkHttpWrapper manager = new OkHttpWrapper(this);
        manager.setCallBack(callBack);
        manager.request(S2cCarChargeStatus.class, "1090020", true, request);
    }

    /**
     * The agentId parameter hides the field of the same name; callers here pass that field.
     */
    private void requestBalance(final int agentId, boolean showDialog) {
        C2sCarOrderDetail request = new C2sCarOrderDetail();
        request.setAgentId(agentId);
        OkHttpManagerCallBack callBack = new OkHttpManagerCallBack() {
            @Override
            public void doSuccess(Object response) {

                // The reply is kept in the balance field because showBalance reads it from there.
                balance = (S2cCarBalance) response;
                if (balance != null) {
                    showBalance();
                }
            }

            @Override
            public void doError(Object paramObject) {
                CarServiceBalanceActivity.this.finish();
            }
        };
        OkHttpWrapper manager = new OkHttpWrapper(this);
        manager.setCallBack(callBack);
        manager.request(S2cCarBalance.class, "1090006", showDialog, request);
    }

    /**
     * 显示钱包数据
     */
    final void showBalance() {

        payAmounts = balance.getPayAmountList();
        promotions = balance.getCarPromotions();
        protocolUrl = balance.getPayProtocolUrl();
        String protocolName = getResources().getString(R.string.carservice_pay_protocol);
        String temp = String.format(getResources().getString(R.string.carservice_charge_protocol), protocolName);
        SpannableString spannableString = new SpannableString(temp);
        if (!TextUtils.isEmpty(protocolName) && !TextUtils.isEmpty(protocolUrl)) {
            MYURLSpan span = new MYURLSpan(protocolUrl);
            // The link and its colour cover protocolName.length() characters starting at index 15,
            // so the format string must place the name at that offset. A six-character name, for
            // example, spans 15 to 21. Nothing is styled when the name or URL is empty.
            spannableString.setSpan(span, 15, protocolName.length() + 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.city_blue_2)), 15, protocolName.length() + 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        protocolText.setText(spannableString);
        // Without LinkMovementMethod, taps would not reach MYURLSpan.onClick.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        availableBalance.setText(getResources().getString(R.string.carservice_money_symbol) + StringUtils.formatPrice(balance.getAccountBalanceStr()));
        // The frozen amount is shown only when it is above zero; otherwise the view is hidden.
        if (balance.getFreezeAmount() > 0) {
            freezeAmount.setText("冻结" + getResources().getString(R.string.carservice_money_symbol) + StringUtils.formatPrice(balance.getFreezeAmount() + ""));
            freezeAmount.setVisibility(View.VISIBLE);
        } else {
            freezeAmount.setVisibility(View.GONE);
        }
        // Only agent 1 gets a specific icon; other agents keep whatever the layout sets.
        if (balance.getAgentId() == 1) {
            serverIcon.setImageResource(R.drawable.car_shenzhou_icon);
        }
        serverName.setText(balance.getAgentName());
        payDesc.setText(balance.getPayDesc());
        // A null list becomes empty so the adapter and the size check below can use it.
        if (payAmounts == null) {
            payAmounts = new ArrayList<PayAmountList>();
        }
        amountAdapter = new ChargeAmountAdapter(context, payAmounts);
        // The grid has one column more than the number of amounts, so four amounts give five
        // columns; an empty list gives three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, payAmounts.size() > 0 ? payAmounts.size() + 1 : 3));
        recyclerView.setAdapter(amountAdapter);
        amountAdapter.setAmountListener(new TripleIntListener() {
            @Override
            public void onValues(int position, int amount, int promotion) {

                // The picked amount is stored for requestPay; the layout is enabled only while it
                // is above zero.
                chargeAmount = amount;
                updateChargeButton(amount, promotion);

            }
        });
    }

    /**
     * 根据充值金额更新充值按钮是否可用
     */
    private void updateChargeButton(int amount, int promotions) {
        if (amount > 0) {
            chargeLayout.setEnabled(true);
        } else {
            chargeLayout.setEnabled(false);
        }
    }

    /**
     * Callback from ChargeAmountAdapter carrying the tapped position, its amount and its promotion
     * value.
     */
    public interface TripleIntListener {
        void onValues(int position, int amount, int promotion);
    }

    /**
     * Underlines the protocol link and opens it in WebViewActivity with the protocol title,
     * instead of the default URLSpan handling.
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
            intent.putExtra("url", getURL());
            startActivity(intent);
        }
    }
}
