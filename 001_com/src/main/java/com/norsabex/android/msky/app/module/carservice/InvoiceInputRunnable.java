package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shortly after CarServiceApplyInvoiceActivity opens: brings up the keyboard on the amount field.
 */
class InvoiceInputRunnable implements Runnable {
    private final CarServiceApplyInvoiceActivity activity;

    InvoiceInputRunnable(CarServiceApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.invoiceNumber, InputMethodManager.SHOW_FORCED);
    }
}
