/*
 * Entry screen for invoices with two rows: one opens InvoiceByJourneyActivity to pick journeys,
 * the other opens InvoiceHistoryActivity. It stays registered on EventBus for its whole life, so
 * an InvoiceFinishEvent closes it, as it also closes InvoiceByJourneyActivity.
 */
package com.norsabex.android.msky.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.event.InvoiceFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InvoiceEntranceActivity extends AbstractActivity implements View.OnClickListener{
    private CommonTitleBar titleBar;
    private RelativeLayout invoiceByTripLayout;
    private RelativeLayout invoiceRecordLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is balanced by the unregister in onDestroy; a posted
        // InvoiceFinishEvent then reaches this screen even while another activity is on top.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_invoice_entrance);
        initView();
    }

    public String getPageId() {
        return null;
    }

    private void initView(){
        titleBar = findViewById(R.id.titleBar);
        // Back uses the inherited systemBack listener instead of a local finish handler.
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("发票");
        invoiceByTripLayout = (RelativeLayout) findViewById(R.id.invoiceByTripRl);
        invoiceByTripLayout.setOnClickListener(this);
        invoiceRecordLayout = (RelativeLayout) findViewById(R.id.invoiceRecordRl);
        invoiceRecordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        // The click is dispatched by view id; any other id starts nothing.
        if(id == R.id.invoiceByTripRl){
            intent.setClass(this, InvoiceByJourneyActivity.class);
            startActivity(intent);
        }else if(id == R.id.invoiceRecordRl){
            intent.setClass(this, InvoiceHistoryActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void doFinish(InvoiceFinishEvent event){
        finish();
    }
}
