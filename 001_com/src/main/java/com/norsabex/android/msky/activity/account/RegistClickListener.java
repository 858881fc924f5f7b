package com.norsabex.android.msky.activity.account;

import android.view.View;

/**
 * "注册" in the log-in screen's title bar: opens the registration.
 */
class RegistClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    RegistClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToRegist();
    }
}
