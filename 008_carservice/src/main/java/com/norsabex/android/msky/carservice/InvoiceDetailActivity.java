/*
 * Shows one issued invoice: its type, title, tax number, delivery fields, amount, trip count and
 * status, plus an optional action button. getTemplateParam pulls the agent and receipt ids from
 * the JSON parameter, and onCreate builds the views and asks InvoiceDetailPresenter for the
 * detail. The presenter replies through showInvoiceDetail or showError. showInvoiceDetail stores
 * the detail and its buttonStatus, which later decide what the trip-count row passes on and what
 * the action button does. For button status 1 or 2, the button opens an email dialog whose input
 * goes back to the presenter together with that status.
 */
package com.norsabex.android.msky.carservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.carservice.event.InvoiceDetailEvent;
import com.norsabex.android.msky.carservice.presenter.InvoiceDetailPresenter;
import com.norsabex.android.msky.carservice.s2c.S2cInvoiceDetail;
import com.norsabex.android.msky.carservice.s2c.S2cInvoicedList;
import com.norsabex.android.umelog.UmeLog;

public class InvoiceDetailActivity extends AbstractActivity implements View.OnClickListener, InvoiceDetailContract.View2 {
    private TextView statusText;
    private TextView statusDescText;
    private TextView typeText;
    private TextView titleText;
    private TextView invoiceTitleText;
    private TextView contentText;
    private TextView accountText;
    private TextView tripCountText;
    private TextView taxNumText;
    private TextView emailText;
    private LinearLayout countContainer;
    private LinearLayout invoiceContainer;
    private TextView tipsText;
    private TextView itineraryButton;
    private String receiptId;
    private TextView agentText;
    private TextView receiveNameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView addressDetailText;
    private LinearLayout emailContainer;
    private LinearLayout receiveNameContainer;
    private LinearLayout phoneContainer;
    private LinearLayout addressContainer;
    private LinearLayout addressDetailContainer;
    private int agentId;
    /**
     * Copy of the detail's button status, taken in showInvoiceDetail; onClick opens the email
     * dialog only for 1 or 2.
     */
    private int buttonStatus;
    /**
     * The last detail shown; it stays null until showInvoiceDetail runs.
     */
    private S2cInvoiceDetail invoiceDetail;
    private TextView tripCountDetailText;
    private InvoiceDetailContract.Callback2 presenter;

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            // A null or empty jsonStr skips parsing, leaving agentId at 0 and receiptId null.
            if (!TextUtils.isEmpty(jsonStr)) {
                InvoiceDetailEvent invoiceDetailEvent = new GsonBuilder().create().fromJson(jsonStr, InvoiceDetailEvent.class);
                if (null != invoiceDetailEvent) {
                    agentId = invoiceDetailEvent.getAgentId();
                    receiptId = invoiceDetailEvent.getReceiptId();
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UmeLog.log("参数初始化解析异常");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        initView();
        presenter = new InvoiceDetailPresenter(this);
        // The request uses whatever ids getTemplateParam filled in, or 0 and null if it set none.
        presenter.onOptionSelected(agentId, receiptId);
    }

    private void initView() {
        initTitleBar();
        statusText = (TextView) findViewById(R.id.invoice_detail_status);
        statusDescText = (TextView) findViewById(R.id.invoice_detail_status_desc);
        typeText = (TextView) findViewById(R.id.invoice_detail_type);
        titleText = (TextView) findViewById(R.id.invoice_detail_title);
        invoiceTitleText = (TextView) findViewById(R.id.invoice_detail_invoice_title);
        accountText = (TextView) findViewById(R.id.invoice_detail_account);
        taxNumText = (TextView) findViewById(R.id.invoice_detail_tax_num);
        emailText = (TextView) findViewById(R.id.invoice_detail_email);
        countContainer = (LinearLayout) findViewById(R.id.invoice_detail_count_container);
        tripCountText = (TextView) findViewById(R.id.invoice_detail_count);
        countContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(InvoiceDetailActivity.this, InvoiceTripListActivity.class);
                // The whole current detail is serialized to JSON under "Parameter"; before any
                // detail has arrived, Gson writes the literal "null".
                intent.putExtra("Parameter", new GsonBuilder().create().toJson(invoiceDetail));
                startActivity(intent);
            }
        });
        contentText = (TextView) findViewById(R.id.invoice_detail_invoice_content);
        tipsText = (TextView) findViewById(R.id.invoice_tips);
        itineraryButton = (TextView) findViewById(R.id.invoice_itinerary);
        agentText = (TextView) findViewById(R.id.invoice_detail_agent);
        tripCountDetailText = (TextView) findViewById(R.id.invoice_detail_count);
        emailContainer = (LinearLayout) findViewById(R.id.email_container);
        receiveNameContainer = (LinearLayout) findViewById(R.id.receive_name_container);
        phoneContainer = (LinearLayout) findViewById(R.id.phone_container);
        addressContainer = (LinearLayout) findViewById(R.id.address_container);
        addressDetailContainer = (LinearLayout) findViewById(R.id.address_detail_container);
        receiveNameText = (TextView) findViewById(R.id.invoice_detail_receive_name);
        phoneText = (TextView) findViewById(R.id.invoice_detail_phone);
        addressText = (TextView) findViewById(R.id.invoice_detail_address);
        addressDetailText = (TextView) findViewById(R.id.invoice_detail_address_detail);
        invoiceContainer = (LinearLayout) findViewById(R.id.invoice_container);
    }

    /**
     * Shows only the email row and hides the four postal rows; showPaperLayout is its exact
     * inverse.
     */
    private void showElectronicLayout() {
        emailContainer.setVisibility(View.VISIBLE);
        receiveNameContainer.setVisibility(View.GONE);
        phoneContainer.setVisibility(View.GONE);
        addressContainer.setVisibility(View.GONE);
        addressDetailContainer.setVisibility(View.GONE);
    }

    private void showPaperLayout() {
        emailContainer.setVisibility(View.GONE);
        receiveNameContainer.setVisibility(View.VISIBLE);
        phoneContainer.setVisibility(View.VISIBLE);
        addressContainer.setVisibility(View.VISIBLE);
        addressDetailContainer.setVisibility(View.VISIBLE);
    }

    private void initTitleBar() {
        commonTitleBar = findViewById(R.id.common_toolbar);
        commonTitleBar.setReturn(true);
        commonTitleBar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleBar.setCenterTitle("发票详情");
    }

    public String getPageId() {
        return "109203";
    }

    @Override
    public boolean isViewActive() {
        // isDestroyed exists only from API 17, so older devices can check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(isFinishing() || isDestroyed());
        } else {
            return !isFinishing();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showInvoiceDetail(S2cInvoiceDetail invoiceDetail, S2cInvoicedList.OrderDetailInfo orderDetailInfo) {
        // invoiceDetail must not be null: fillDetail checks for null, but fillReceipt and the
        // lines below dereference it directly.
        this.invoiceDetail = invoiceDetail;
        fillDetail(invoiceDetail);
        fillReceipt(invoiceDetail);
        // Status 0 hides the button. Any other value shows it with the server text and routes
        // clicks to onClick, where only 1 and 2 lead anywhere.
        if (invoiceDetail.getButtonStatus() == 0) {
            itineraryButton.setVisibility(View.GONE);
        } else {
            itineraryButton.setVisibility(View.VISIBLE);
            itineraryButton.setText(invoiceDetail.getButtonDetail());
            itineraryButton.setOnClickListener(this);
        }
        tipsText.setText(invoiceDetail.getComment());
        buttonStatus = invoiceDetail.getButtonStatus();
    }

    private void fillDetail(S2cInvoiceDetail invoiceDetail) {
        if (invoiceDetail != null) {
            // Type 1 selects the paper layout; every other value, including 0, selects the
            // electronic layout.
            if (invoiceDetail.getType() == 1) {
                showPaperLayout();
                typeText.setText("纸质发票");
            } else {
                showElectronicLayout();
                typeText.setText("电子发票");
            }
            agentText.setText(invoiceDetail.getAgentName());
            titleText.setText(invoiceDetail.getTitleType());

            invoiceTitleText.setText(invoiceDetail.getTitle());
            contentText.setText(invoiceDetail.getContent());
            // The title type "个人发票" hides the tax-number block; every other title type shows it
            // with the taxpayer number.
            if ("个人发票".equals(invoiceDetail.getTitleType())) {
                invoiceContainer.setVisibility(View.GONE);
            } else {
                invoiceContainer.setVisibility(View.VISIBLE);
                taxNumText.setText(invoiceDetail.getTaxpayerIdentiNumber());
            }
            // All delivery fields are filled whatever the type; the visibility chosen above
            // decides which of them appear.
            emailText.setText(invoiceDetail.getReceiveEmail());
            receiveNameText.setText(invoiceDetail.getReceiverName());
            phoneText.setText(invoiceDetail.getReceiverPhone());
            addressText.setText(invoiceDetail.getPostRegion());
            addressDetailText.setText(invoiceDetail.getPostStreet());
            accountText.setText(invoiceDetail.getAmount());
            tripCountText.setText(invoiceDetail.getTripNum());
        }
    }

    private void fillReceipt(S2cInvoiceDetail invoiceDetail) {
        statusText.setText(invoiceDetail.getReceiptStatus());
        try {
            // Color.parseColor throws on a string it cannot read; the catch keeps the previous
            // colour and lets the rest of the status fill.
            statusText.setTextColor(Color.parseColor(invoiceDetail.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty description hides its row, so no blank line is left under the status.
        if (invoiceDetail.getReceiptDetail() == null || "".equals(invoiceDetail.getReceiptDetail())) {
            statusDescText.setVisibility(View.GONE);
        } else {
            statusDescText.setVisibility(View.VISIBLE);
            statusDescText.setText(invoiceDetail.getReceiptDetail());
        }
    }

    private void showEmailInputDialog(final int optionType) {
        DialogUtil.showMaterialInputDialog(this, "电子邮箱", null, "请输入电子邮箱地址", null,
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, "确认", "取消", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The typed address goes to the presenter together with optionType, which
                        // is the 1 or 2 chosen in onClick.
                        presenter.onOptionCancelled(optionType, input.toString());
                    }
                }, null, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        // Only the itinerary button is registered with this listener, and a buttonStatus other
        // than 1 or 2 does nothing.
        if (id == R.id.invoice_itinerary) {
            switch (buttonStatus) {
                case 1:
                    showEmailInputDialog(1);
                    break;
                case 2:
                    showEmailInputDialog(2);
                    break;
            }
        }
    }
}
