package com.norsabex.android.msky.app.module.login;

import android.view.View;

/** "注册" in the title bar: opens the registration (and closes the log-in screen). */
class RegisterTextClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    RegisterTextClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToRegist();
    }
}
