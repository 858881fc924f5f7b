package com.norsabex.android.msky.app.module.carservice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The amount field of CarServiceApplyInvoiceActivity: the next button is enabled while it holds
 * text; the amount itself is checked on the click.
 */
class InvoiceNumberWatcher implements TextWatcher {
    private final CarServiceApplyInvoiceActivity activity;

    InvoiceNumberWatcher(CarServiceApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nextButton.setEnabled(s.length() > 0);
    }
}
