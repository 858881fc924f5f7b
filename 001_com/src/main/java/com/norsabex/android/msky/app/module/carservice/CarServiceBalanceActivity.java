/*
 * A car service top-up screen that loads the account balance for an agent and lets the user pick
 * or type an amount before creating a charge order. onCreate binds the views, reads the agent id
 * and requests the balance. Filling the screen from the reply happens in bindBalanceData, which
 * needs the balance field to be set before it runs. The chargeAmount field is shared: typing and
 * taps on the amount field write it, preset choices are reported through
 * ChargeAmountChangeListener, and the charge row reads it when it calls createChargeOrder.
 * queryChargeStatus sends a separate request for an order id.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.CarserviceChargeListAdapter;
import com.norsabex.android.msky.app.common.decoration.SpacingItemDecoration;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sCarOrderDetail;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.app.entity.s2c.data.CarChargePromotions;
import com.norsabex.android.msky.carservice.s2c.PayAmountList;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCarBalance;
import com.norsabex.android.msky.carservice.s2c.S2cCarChargeStatus;
import com.norsabex.android.msky.carservice.s2c.S2cCarPayParam;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车务充值界面
 */
public class CarServiceBalanceActivity extends AbstractActivity implements TextWatcher {


    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.et_charge_value)
    EditText etChargeValue;
    @Bind(R.id.ll_charge)
    LinearLayout llCharge;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @Bind(R.id.tv_freeze_amount)
    TextView tvFreezeAmount;
    @Bind(R.id.iv_server_icon)
    ImageView ivServerIcon;
    @Bind(R.id.tv_server_name)
    TextView tvServerName;
    @Bind(R.id.tv_pay_desc)
    TextView tvPayDesc;
    @Bind(R.id.tv_charge_totalamount)
    TextView tvChargeTotalamount;
    @Bind(R.id.tv_pay_protocol)
    TextView tvPayProtocol;
    List<PayAmountList> payAmountList;
    private CarserviceChargeListAdapter chargeListAdapter;
    private List<CarChargePromotions> promotions;
    Context context;
    String orderId;
    /**
     * Zero means there is no valid amount. The charge row is disabled then, and createChargeOrder
     * refuses it.
     */
    int chargeAmount;//充值金额
    int agentId = 1;
    /**
     * The last balance reply. bindBalanceData reads it without a null check.
     */
    S2cCarBalance balance;
    private CarServiceParam serviceParam;
    /**
     * Taken from the balance reply. The agreement text becomes clickable only when this value and
     * the agreement name are both non-empty.
     */
    private String protocolUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_balance_layout);
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews, so the request uses the agent id from the intent when there is
        // one, and 1 otherwise. No progress indicator is shown for this load.
        loadBalance(agentId, false);
    }

    private void initViews() {
        context = this;
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getResources().getString(R.string.carservice_my_balance));
        // The cursor stays hidden until the first tap on the field, which is handled in onClick.
        etChargeValue.setCursorVisible(false);
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            agentId = serviceParam.getAgentId();
        }
    }


    @OnClick({R.id.et_charge_value, R.id.ll_charge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_charge_value:
                // Tapping the field switches from choosing a preset to typing: the cursor appears
                // and any grid selection is cleared.
                if (!etChargeValue.isCursorVisible()) {
                    etChargeValue.setCursorVisible(true);
                }
                if (chargeListAdapter != null) {
                    chargeListAdapter.clearSelection();
                }
                // Re-reads the typed text. Only the non-numeric branch resets the displayed total
                // and disables the charge row.
                if (AppUtils.isNumeric(etChargeValue.getText().toString())) {
                    chargeAmount = Integer.parseInt(etChargeValue.getText().toString());
                } else {
                    chargeAmount = 0;
                    updateChargeTotal(chargeAmount, 0);
                }
                break;
            case R.id.ll_charge:
                createChargeOrder(chargeAmount);
                break;
        }
    }

    void createChargeOrder(int chargeAmount) {
        // Only exactly zero is rejected with a toast. Any other value is sent as the order amount.
        if (chargeAmount == 0) {
            Toast.makeText(getApplicationContext(), "充值金额有误", Toast.LENGTH_SHORT).show();
        } else {
            C2sCarOrderDetail c2s = new C2sCarOrderDetail();
            c2s.setAmount(chargeAmount);
            c2s.setAgentId(1);

            PayParamCallBack callBack = new PayParamCallBack(this);

            OkHttpWrapper mCustomCall = new OkHttpWrapper(this);
            mCustomCall.setCallBack(callBack);
            // Shows progress while the reply is parsed as S2cCarPayParam and handed to
            // PayParamCallBack.
            mCustomCall.request(S2cCarPayParam.class, "1090019", true, c2s);
        }
    }

    /**
     * Sends the order id together with the paid flag supplied by the caller, and
     * ChargeStatusCallBack handles the reply.
     */
    void queryChargeStatus(String orderId, int isPaid) {
        C2sCarOrderDetail c2s = new C2sCarOrderDetail();
        c2s.setOrderId(orderId);
        c2s.setIsPaid(isPaid);

        ChargeStatusCallBack callBack = new ChargeStatusCallBack(this);

        OkHttpWrapper mCustomCall = new OkHttpWrapper(this);
        mCustomCall.setCallBack(callBack);
        mCustomCall.request(S2cCarChargeStatus.class, "1090020", true, c2s);
    }

    /**
     * The boolean only controls whether the request shows a progress indicator.
     */
    void loadBalance(int agentId, boolean visble) {
        C2sCarOrderDetail c2s = new C2sCarOrderDetail();
        c2s.setAgentId(agentId);

        BalanceCallBack callBack = new BalanceCallBack(this);

        OkHttpWrapper mCustomCall = new OkHttpWrapper(this);
        mCustomCall.setCallBack(callBack);
        mCustomCall.request(S2cCarBalance.class, "1090006", visble, c2s);
    }

    final void bindBalanceData() {
        payAmountList = balance.getPayAmountList();
        promotions = balance.getCarPromotions();
        protocolUrl = balance.getPayProtocolUrl();
        String payProtocolName = getResources().getString(R.string.carservice_pay_protocol);
        String payProtocolStr = String.format(getResources().getString(R.string.carservice_charge_protocol), payProtocolName);
        SpannableString ss = new SpannableString(payProtocolStr);
        // 协议名称从文案第15个字符开始
        if (!TextUtils.isEmpty(payProtocolName) && !TextUtils.isEmpty(protocolUrl)) {
            ss.setSpan(new MYURLSpan(protocolUrl), 15, 15 + payProtocolName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.city_blue_2)),
                    15, 15 + payProtocolName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvPayProtocol.setText(ss);
        // Without LinkMovementMethod the text view would not pass taps on to the URL span.
        tvPayProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvAvailableBalance.setText(getResources().getString(R.string.carservice_money_symbol) + AppUtils.formatAmount("" + balance.getAccountBalance()));
        // The frozen amount appears only when it is greater than zero, and is hidden otherwise.
        if (balance.getFreezeAmount() > 0) {
            tvFreezeAmount.setText("冻结" + getResources().getString(R.string.carservice_money_symbol) + AppUtils.formatAmount("" + balance.getFreezeAmount()));
            tvFreezeAmount.setVisibility(View.VISIBLE);
        } else {
            tvFreezeAmount.setVisibility(View.GONE);
        }
        // Agents other than 1 keep whatever image the layout supplies.
        if (balance.getAgentId() == 1) {//根据服务商加载图片资源
            ivServerIcon.setImageResource(R.drawable.car_shenzhou_icon);
        }
        tvServerName.setText(balance.getAgentName());
        tvPayDesc.setText(balance.getPayDesc());
        // Listeners are added only after the promotions are loaded, because afterTextChanged reads
        // the promotions list.
        etChargeValue.addTextChangedListener(this);
        etChargeValue.setOnEditorActionListener(new ChargeEditorActionListener(this));

        // A missing list becomes an empty one, so the adapter and the size calls below never see
        // null.
        if (payAmountList == null) {
            payAmountList = new ArrayList();
        }
        chargeListAdapter = new CarserviceChargeListAdapter(context, payAmountList);
        // One column per amount, so every option fits in a single row. For example, four options
        // give four columns. An empty list falls back to 3 columns, since a span count of 0 is not
        // allowed.
        recyclerView.setLayoutManager(new GridLayoutManager(context, payAmountList.size() > 0 ? payAmountList.size() : 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(context, 11, payAmountList.size()));//设置item间距
        recyclerView.setAdapter(chargeListAdapter);
        chargeListAdapter.setSelectListener(new ChargeAmountChangeListener(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A valid number is priced against the promotions. Anything else resets the amount to 0
        // and disables the charge row.
        if (AppUtils.isNumeric(etChargeValue.getText().toString())) {
            chargeAmount = Integer.parseInt(etChargeValue.getText().toString());
            updatePromotionTotal(chargeAmount);
        } else {
            chargeAmount = 0;
            updateChargeTotal(chargeAmount, 0);
            // No toast for an empty field, so clearing the input does not raise a warning.
            if (!AppUtils.isEmpty(etChargeValue.getText().toString())) {
                Toast.makeText(getApplicationContext(), "请输入正确的充值金额", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * With amount 100 and total 120 the label reads the credited 120 and the row is enabled. With
     * total 0 the label is blank but the row stays enabled. An amount of 0 or less blanks the
     * label and disables the row.
     */
    void updateChargeTotal(int amount, int total) {
        if (amount > 0) {
            if (total > 0) {
                tvChargeTotalamount.setText("(到账" + total + "元)");
            } else {
                tvChargeTotalamount.setText("");
            }
            llCharge.setEnabled(true);
        } else {
            tvChargeTotalamount.setText("");
            llCharge.setEnabled(false);
        }
    }

    /**
     * The total is cleared first, so an amount outside every range shows no bonus.
     */
    private void updatePromotionTotal(int amount) {
        updateChargeTotal(amount, 0);
        for (int i = 0; promotions != null && i < promotions.size(); i++) {
            // Ranges include the lower limit and exclude the upper one. The first matching
            // promotion wins, and the method returns right after it.
            if (promotions.get(i).getLowerLimit() <= amount && amount < promotions.get(i).getUpperLimit()) {
                if (promotions.get(i).getType() == 1) {
                    // For type 1 the bonus is a percentage. For example, a gift percent of 0.05 on
                    // 100 gives round(1.05 × 100) = 105.
                    updateChargeTotal(amount, AppUtils.round((promotions.get(i).getGiftPercent() + 1) * amount).intValue());
                } else {
                    // Any other type adds a fixed amount. For example, a gift of 20 on 100 gives
                    // 120.
                    updateChargeTotal(amount, promotions.get(i).getGitfAmount() + amount);
                }
                return;
            }
        }
    }

    /**
     * Reports a chosen amount together with the total it will credit.
     */
    public interface AmountChangeListener {
        void onAmountChanged(int chargeValue, int total);
    }

    /**
     * Draws the agreement link with an underline and opens it inside the app instead of using the
     * default URL handling.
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
            // The page opens in WebViewActivity, with the agreement name as the title and the
            // span's URL as the page to load.
            Intent intent = new Intent(CarServiceBalanceActivity.this, WebViewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.carservice_pay_protocol));
            intent.putExtra("url", getURL());
            startActivity(intent);
        }
    }

    /**
     * Created during construction with this activity, so it exists before onCreate runs.
     */
    Handler handler = new BalanceHandler(this);

}
