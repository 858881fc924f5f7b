package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

/**
 * The submit button of CarServiceInputInvoiceInfoActivity: sends the invoice.
 */
class InvoiceSubmitClickListener implements View.OnClickListener {
    private final CarServiceInputInvoiceInfoActivity activity;

    InvoiceSubmitClickListener(CarServiceInputInvoiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitInvoice();
    }
}
