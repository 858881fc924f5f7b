package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.view.View;

/**
 * The "invoice records" title button of CarServiceApplyInvoiceActivity: lists the agent's invoices.
 */
class InvoiceRecordClickListener implements View.OnClickListener {
    private final CarServiceApplyInvoiceActivity activity;

    InvoiceRecordClickListener(CarServiceApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CarServiceInvoiceListActivity.class);
        intent.putExtra("agentId", activity.agentId);
        activity.startActivity(intent);
    }
}
