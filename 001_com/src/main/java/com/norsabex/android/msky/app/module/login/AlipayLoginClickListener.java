package com.norsabex.android.msky.app.module.login;

import android.view.View;

/** Alipay icon: gets the Alipay authorization's parameters in the background (LoginBackgroundRunnable), then
 * authHandler starts the authorization. */
class AlipayLoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    AlipayLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startBackgroundTask();
    }
}
