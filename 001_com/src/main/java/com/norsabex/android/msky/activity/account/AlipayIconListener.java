package com.norsabex.android.msky.activity.account;

import android.view.View;

/**
 * Alipay icon: starts the Alipay authorization (its answer reopens the log-in screen with the auth code).
 */
class AlipayIconListener implements View.OnClickListener {

    private final LoginActivity activity;

    AlipayIconListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alipayAuth("YOUR_ALIPAY_APP_ID", "YOUR_ALIPAY_PRODUCT_ID", "YOUR_ALIPAY_PID");
    }
}
