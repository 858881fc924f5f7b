/*
 * Lets the user enter an invoice amount for car service. onCreate takes the agent from the passed
 * CarServiceParam and asks the server for the maximum invoiceable amount, showing a dialog.
 * onRestart asks again without the dialog, and onResume clears the input every time the screen
 * shows. Each reply goes to showMaxAmount, which shows the limit and attaches the next-button,
 * text-change and attention-link listeners; these listeners capture the maximum from that same
 * reply. Next passes param, the entered amount with commas removed, and the maximum to the upload
 * screen.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.network.OkHttpManagerCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sGetMaxReceiptAmount;
import com.norsabex.android.msky.carservice.s2c.S2cGetMaxReceiptAmount;

public class CarServiceApplyInvoiceActivity extends AbstractActivity {
    TextView limitText; // 开发票显示最大限额
    EditText invoiceNumber; // 发票金额（填写）
    Button nextButton; // 下一步
    /**
     * Stays 1 when no CarServiceParam extra is given. It affects the agent 5 label and icon and the limit request.
     */
    int agentId = 1;// 服务商ID
    int invoiceType;
    private CarServiceParam param;
    private TextView attentionText;
    private TextView carName;
    private ImageView carIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_invoice_apply);
        initTitleBar();
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            // Must be set before initViews, which checks for agent 5 to swap the name and icon.
            agentId = param.getAgentId();
        }
        initViews();
        requestMaxAmount(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return, so the field is always empty when the
        // screen appears.
        invoiceNumber.setText("");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the limit when the user comes back from another screen, this time without the
        // loading dialog.
        requestMaxAmount(false);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        carName = (TextView) findViewById(R.id.ucar_name);
        carIcon = (ImageView) findViewById(R.id.ucar_icon);
        if (agentId == 5) {
            carName.setText("星辉专享");
            carIcon.setImageResource(R.drawable.car_benz);
        }
        limitText = (TextView) findViewById(R.id.invoice_limit);
        attentionText = (TextView) findViewById(R.id.invoice_apply_attention);
        nextButton = (Button) findViewById(R.id.button_next);
        invoiceNumber = (EditText) findViewById(R.id.invoice_number);
        // 延迟弹出软键盘
        invoiceNumber.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) invoiceNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(invoiceNumber, 0);
            }
        }, 400L);
    }

    // 显示发票最大可开金额
    private void showMaxAmount(final S2cGetMaxReceiptAmount response) {
        // On a null reply or a null maximum, a toast is shown and no listeners are attached, so
        // the next button does nothing.
        if (response == null || response.getMaxReceiptAmount() == null) {
            ToastUtil.showToast(getApplicationContext(), "获取可开发票额度失败");
            return;
        }
        // 可开发票的最大金额
        limitText.setText(StringUtils.formatPrice(response.getMaxReceiptAmount()));
        // 设置提交发票监听器
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas are stripped, so "1,200" becomes "1200". Empty input is ignored, and the
                // amount is not compared with the maximum here.
                String amountText = invoiceNumber.getText().toString().replace(",", "");
                if (TextUtils.isEmpty(amountText)) {
                    return;
                }
                Intent intent = new Intent(CarServiceApplyInvoiceActivity.this, CarServiceInvoiceUploadActivity.class);
                intent.putExtra("CarServiceParam", param);
                intent.putExtra("amount", amountText);
                intent.putExtra("maxAmount", response.getMaxReceiptAmount());
                startActivity(intent);
            }
        });
        invoiceNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().replace(",", "");
                // The button is enabled only while the text is non-empty after removing commas; an
                // input of just "," leaves it disabled.
                nextButton.setEnabled(!TextUtils.isEmpty(text));
            }
        });

        attentionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarServiceApplyInvoiceActivity.this, CarServiceInvoiceAttentionActivity.class);
                intent.putExtra("CarServiceParam", param);
                intent.putExtra("maxAmount", response.getMaxReceiptAmount());
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化数据
     */
    private void requestMaxAmount(boolean showDialog) {
        C2sGetMaxReceiptAmount request = new C2sGetMaxReceiptAmount();
        // The agent comes from the agentId field, which is taken from param when it is given.
        request.setAgentId(agentId);
        // 获取最大可开票金额
        OkHttpManagerCallBack maxAmountCallBack = new OkHttpManagerCallBack() {
            @Override
            public void doSuccess(Object response) {
                showMaxAmount((S2cGetMaxReceiptAmount) response);
            }

            @Override
            public void doError(Object obj) {
                // A failed limit request closes the screen.
                CarServiceApplyInvoiceActivity.this.finish();
            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(maxAmountCallBack);
        // showDialog is true on the first load from onCreate and false on the reload from
        // onRestart.
        wrapper.request(S2cGetMaxReceiptAmount.class, "1090013", showDialog, request);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        CommonTitleBar toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        toolbar.setReturnOrRefreshClick(systemBack);
        toolbar.setReturn(true);
        toolbar.setLogoVisible(false);
        toolbar.setTitle("申请开票");
        // The right title text opens the invoice record list, again with param.
        toolbar.setRightText("开票记录");
        TextView right = (TextView) toolbar.findViewById(R.id.titlebar_tv_right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(CarServiceApplyInvoiceActivity.this, CarServiceInvoiceRecordListActivity.class);
                intent.putExtra("CarServiceParam", param);
                startActivity(intent);
            }
        });
    }

}
