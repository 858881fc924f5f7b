/*
 * Shows a read-only invoice application built entirely from intent extras. onCreate decides
 * between electronic and paper from the receipt mode extra, then fillDetails fills the amount,
 * header, content and status. It then fills and shows either the email row or the four paper rows
 * (receiver, phone, region, street) and hides the other set. The title bar is set up afterwards,
 * and nothing is sent to the network.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;

/**
 * 发票申请详情
 *
 */
public class CarServiceInvoiceDetailActivity extends AbstractActivity{

    private Intent intent;
    private LinearLayout addressLayout;
    private LinearLayout locationLayout;
    private LinearLayout ownerLayout;
    private LinearLayout phoneLayout;
    private TextView amountText;
    private TextView headerText;
    private TextView contentText;
    private TextView statusText;
    private TextView ownerText;
    private TextView phoneText;
    private TextView locationText;
    private TextView addressText;
    private LinearLayout emailLayout;
    private TextView emailText;
    private boolean ereceipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_invoice_detail);
        this.intent = getIntent();
        if (null != this.intent) {
            // Mode 2 means electronic; a missing extra defaults to 1, so the screen shows paper
            // fields.
            boolean isElectron = this.intent.getIntExtra("detail_receipt_mode", 1) == 2;
            this.ereceipt = isElectron;
        }
        //1.填充详情内容
        fillDetails();
        //2.标题栏
        initTitleBar();
    }

    /**
     * Fills nothing when there is no intent, leaving the layout's default content.
     */
    private void fillDetails() {
        if (null != this.intent) {
            this.amountText = (TextView) findViewById(R.id.detail_amount);
            this.headerText = (TextView) findViewById(R.id.detail_header);
            this.contentText = (TextView) findViewById(R.id.detail_content);
            this.statusText = (TextView) findViewById(R.id.detail_status);
            // The amount string gets the RMB suffix appended; the other three text fields are
            // shown as passed.
            this.amountText.setText(this.intent.getExtras().getString("detail_amount") + getString(R.string.price_rmb_desc));
            this.headerText.setText(this.intent.getExtras().getString("detail_header"));
            this.contentText.setText(this.intent.getExtras().getString("detail_content"));
            this.statusText.setText(this.intent.getExtras().getString("detail_status"));
            //隐藏项
            this.addressLayout = (LinearLayout) findViewById(R.id.ll_address);
            this.locationLayout = (LinearLayout) findViewById(R.id.ll_location);
            this.ownerLayout = (LinearLayout) findViewById(R.id.ll_owner);
            this.phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
            this.emailLayout = (LinearLayout) findViewById(R.id.ll_email);
            // Paper mode looks up and fills its four text views only in this branch, so they stay
            // null in electronic mode.
            if (!this.ereceipt) {//纸质发票
                this.ownerText = (TextView) findViewById(R.id.detail_owner);
                this.phoneText = (TextView) findViewById(R.id.detail_phone);
                this.locationText = (TextView) findViewById(R.id.detail_location);
                this.addressText = (TextView) findViewById(R.id.detail_address);
                this.ownerText.setText(this.intent.getExtras().getString("detail_owner"));
                this.phoneText.setText(this.intent.getExtras().getString("detail_phone"));
                this.locationText.setText(this.intent.getExtras().getString("detail_location"));
                this.addressText.setText(this.intent.getExtras().getString("detail_address"));
                //地址、用户（纸质发票字段）
                this.addressLayout.setVisibility(View.VISIBLE);
                this.locationLayout.setVisibility(View.VISIBLE);
                this.ownerLayout.setVisibility(View.VISIBLE);
                this.phoneLayout.setVisibility(View.VISIBLE);
                //E-MAIL（电子发票字段）
                this.emailLayout.setVisibility(View.GONE);
            } else {//电子发票
                this.emailText = (TextView) findViewById(R.id.detail_email);
                // The email is read through getStringExtra, from the same extras as the other
                // values.
                this.emailText.setText(intent.getStringExtra("detail_receipt_email"));
                //E-MAIL（电子发票字段）
                this.emailLayout.setVisibility(View.VISIBLE);
                //地址、用户（纸质发票字段）
                this.addressLayout.setVisibility(View.GONE);
                this.locationLayout.setVisibility(View.GONE);
                this.ownerLayout.setVisibility(View.GONE);
                this.phoneLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back uses the inherited systemBack handler and the logo is hidden.
     */
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("发票详情");
    }

    /**
     * Returns a fixed page id string for this screen.
     */
    public String getPageId() {
        return "108024";
    }
}
