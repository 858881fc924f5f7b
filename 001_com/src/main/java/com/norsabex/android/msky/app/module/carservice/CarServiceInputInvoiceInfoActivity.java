/*
 * Collects invoice details for a car-service order and submits them to the server. Each of the
 * seven text fields has a watcher that re-runs isFormValid after every edit. The submit button is
 * enabled only when the fields required for the checked title type are filled. submitInvoice
 * builds a C2sWriteReceiptParam from the fields and the launch extras. showReceiptResult then
 * shows the server message as a toast and closes the screen on success.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.c2s.C2sWriteReceiptParam;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.s2c.S2cWriteReceiptParam;
import com.braranor.android.lib.common.base.AbstractActivity;

public class CarServiceInputInvoiceInfoActivity extends AbstractActivity {

    private EditText invoiceTitleEdit;// 发票抬头
    private EditText contentEdit;// 发票内容
    private EditText receiverEdit;// 收件人姓名

    EditText phoneEdit;// 收件人电话

    private EditText postRegionEdit;// 收件人地址
    private EditText postStreetEdit;// 收件人街道
    EditText taxNumberEdit;// 纳税识别号
    LinearLayout taxNumberLayout;// 纳税识别号布局

    private RadioButton companyRadio;// 公司单选按钮
    private RadioButton personRadio;// 个人选择按钮
    private RadioGroup typeGroup;// 发票类型单选按钮组

    private Button submitButton;// 提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initToolbar and initViews both look views up, so setContentView must come first.
        setContentView(R.layout.carservice_invoice_apply_information);
        initToolbar();
        Intent intent = getIntent();
        CarServiceParam carServiceParam = new CarServiceParam();
        carServiceParam = (CarServiceParam) intent.getExtras().getSerializable("CarServiceParam");
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        invoiceTitleEdit = (EditText) findViewById(R.id.invoice_header);
        contentEdit = (EditText) findViewById(R.id.invoice_type);
        receiverEdit = (EditText) findViewById(R.id.invoice_owner);
        phoneEdit = (EditText) findViewById(R.id.invoice_owner_mobile);
        postRegionEdit = (EditText) findViewById(R.id.owner_address);
        postStreetEdit = (EditText) findViewById(R.id.owner_address_street);
        taxNumberEdit = (EditText) findViewById(R.id.invoice_num_et);
        taxNumberLayout = (LinearLayout) findViewById(R.id.invoice_num_ll);

        companyRadio = (RadioButton) findViewById(R.id.invoice_header_type_commpany_rb);
        personRadio = (RadioButton) findViewById(R.id.invoice_header_type_people_rb);
        typeGroup = (RadioGroup) findViewById(R.id.invoice_header_type_rg);

        submitButton = (Button) findViewById(R.id.submit);

        // Each field gets its own watcher, but all of them call the same isFormValid, so any edit
        // re-evaluates the whole form rather than just the edited field.
        invoiceTitleEdit.addTextChangedListener(new FormTextWatcher());
        contentEdit.addTextChangedListener(new FormTextWatcher());
        receiverEdit.addTextChangedListener(new FormTextWatcher());
        phoneEdit.addTextChangedListener(new FormTextWatcher());
        postRegionEdit.addTextChangedListener(new FormTextWatcher());
        postStreetEdit.addTextChangedListener(new FormTextWatcher());
        taxNumberEdit.addTextChangedListener(new FormTextWatcher());

        submitButton.setOnClickListener(new InvoiceSubmitClickListener(this));

        // This must stay after the watchers are added: setting the text fires the phone watcher,
        // so the button state is computed once even if the user edits nothing. getString returns
        // null when the extra is absent, and setText(null) leaves the field empty.
        phoneEdit.setText(getIntent().getExtras().getString("mobile"));

        typeGroup.setOnCheckedChangeListener(new InvoiceTypeListener(this));
    }

    /**
     * 提交注册开票请求
     */
    final void submitInvoice() {
        C2sWriteReceiptParam param = new C2sWriteReceiptParam();
        param.setAgentId(1);
        // The amount arrives as an int extra and is turned into its decimal string, so 120 becomes
        // "120". A missing extra gives "0" because Bundle.getInt defaults to 0.
        param.setAmount("" + getIntent().getExtras().getInt("invoiceAmount"));
        param.setContent(contentEdit.getText().toString());
        param.setPostRegion(postRegionEdit.getText().toString());
        param.setPostStreet(postStreetEdit.getText().toString());
        param.setReceiverName(receiverEdit.getText().toString());
        param.setReceiverPhone(phoneEdit.getText().toString());
        param.setTitle(invoiceTitleEdit.getText().toString());
        // Title type is 1 for company and 2 otherwise, so it is sent as 2 when neither button is
        // checked.
        param.setTitleType(companyRadio.isChecked() ? 1 : 2);
        // The tax number is sent only for company invoices. For a person it stays unset even if
        // the field holds text.
        if (companyRadio.isChecked()) {
            param.setTaxpayerIdentiNumber(taxNumberEdit.getText().toString());
        }
        ReceiptCallBack receiptcallBack = new ReceiptCallBack(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(receiptcallBack);
        // The reply is parsed into S2cWriteReceiptParam, and ReceiptCallBack, constructed with
        // this activity, is set as the callback.
        okHttpWrapper.request(S2cWriteReceiptParam.class, "1090021", true, param, 1, "2.0");
    }

    /**
     * Only afterTextChanged does any work; the other two methods are required by TextWatcher.
     */
    private class FormTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The enabled state always mirrors current validity, so clearing a required field
            // disables the button again.
            if (isFormValid()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    /**
     * 判断注册发票必填项是否具备条件，即是否可以单击提交
     * @return true: 具备必填项 false：未具备必填项
     */
    private boolean isFormValid() {

        // length() counts the characters in the current text, so a field holding only spaces
        // counts as filled.
        int invoiceTitleContent = invoiceTitleEdit.length();
        int invoiceContent = contentEdit.length();
        int receiverContent = receiverEdit.length();
        int phoneContent = phoneEdit.length();
        int postRegionContent = postRegionEdit.length();
        int postStreetContent = postStreetEdit.length();
        int cpPhoneContent = phoneEdit.length();
        // 纳税人识别号
        int taxPayerIdeniNumberContent = taxNumberEdit.length();

        // 选择公司发票类型且填写全必填项
        if (companyRadio.isChecked() && invoiceTitleContent != 0 && invoiceContent != 0 && receiverContent != 0 && phoneContent != 0
                && postRegionContent != 0 && postStreetContent != 0 && cpPhoneContent != 0 && taxPayerIdeniNumberContent != 0) {
            return true;

            // 选择个人发票类型且填写除纳税人识别号以外的全部必填项
        } else if (personRadio.isChecked() && invoiceTitleContent != 0 && invoiceContent != 0 && receiverContent != 0 && phoneContent != 0
                && postRegionContent != 0 && postStreetContent != 0 && cpPhoneContent != 0) {
            return true;

        } else {
            // When neither radio button is checked, the form is never valid.
            return false;
        }
    }

    /**
     * 显示注册发票结果
     * @param data s2c
     */
    final void showReceiptResult(S2cWriteReceiptParam data) {
        // Code 0 shows the message and closes the screen. Code 1 shows the message and leaves the
        // form open. A null reply or any other code does nothing.
        if (data != null) {
            if (data.getCode() == 0) {
                Toast.makeText(this.getApplicationContext(), data.getMsg(), Toast.LENGTH_LONG).show();
                this.finish();
            } else if (data.getCode() == 1) {
                Toast.makeText(this.getApplicationContext(), data.getMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initToolbar() {
        CommonTitleBar commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("开票信息");
    }

}
