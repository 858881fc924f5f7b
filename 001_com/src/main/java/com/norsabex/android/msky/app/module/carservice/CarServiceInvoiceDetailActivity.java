/*
 * Shows a read-only summary of one invoice: eight text views filled from string extras of the
 * launching intent. initViews looks the views up and copies each extra in by key. initToolbar then
 * sets the title and the back action on the title bar.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

public class CarServiceInvoiceDetailActivity extends AbstractActivity {

    private TextView amountView;
    private TextView headerView;
    private TextView contentView;
    private TextView ownerView;
    private TextView phoneView;
    private TextView locationView;
    private TextView addressView;
    private TextView statusView;

    /**
     * This is kept as a field, but it is only read within initViews.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_invoice_detail);
        // initViews must follow setContentView because it looks its views up in that layout. The
        // toolbar set-up does not depend on initViews.
        initViews();
        initToolbar();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        amountView = (TextView) findViewById(R.id.detail_amount);
        headerView = (TextView) findViewById(R.id.detail_header);
        contentView = (TextView) findViewById(R.id.detail_content);
        ownerView = (TextView) findViewById(R.id.detail_owner);
        phoneView = (TextView) findViewById(R.id.detail_phone);
        locationView = (TextView) findViewById(R.id.detail_location);
        addressView = (TextView) findViewById(R.id.detail_address);
        statusView = (TextView) findViewById(R.id.detail_status);

        intent = getIntent();
        if (intent != null) {
            // Each extra is read under a key matching its view's id name. Bundle.getString returns
            // null for a missing key, and setText(null) leaves that view empty.
            amountView.setText(intent.getExtras().getString("detail_amount"));
            headerView.setText(intent.getExtras().getString("detail_header"));
            contentView.setText(intent.getExtras().getString("detail_content"));
            ownerView.setText(intent.getExtras().getString("detail_owner"));
            phoneView.setText(intent.getExtras().getString("detail_phone"));
            locationView.setText(intent.getExtras().getString("detail_location"));
            addressView.setText(intent.getExtras().getString("detail_address"));
            statusView.setText(intent.getExtras().getString("detail_status"));
        }
    }

    private void initToolbar() {
        CommonTitleBar commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("发票详情");
    }
}
