package com.norsabex.android.msky.app.module.pay;

import android.view.View;

/** Title bar back of CommonPayActivity: asks whether to leave the payment (as the back key does). */
class PayClickListener implements View.OnClickListener {
    private final CommonPayActivity activity;

    PayClickListener(CommonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmBack();
    }
}
