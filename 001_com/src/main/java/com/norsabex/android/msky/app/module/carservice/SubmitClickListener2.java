package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

/**
 * The submit button of CarServiceInputInvoiceInfoActivity: sends the invoice.
 */
class SubmitClickListener2 implements View.OnClickListener {
    private final CarServiceInputInvoiceInfoActivity activity;

    SubmitClickListener2(CarServiceInputInvoiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitInvoice();
    }
}
