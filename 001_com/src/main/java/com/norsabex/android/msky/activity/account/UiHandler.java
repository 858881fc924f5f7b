package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * Fills the log-in fields with the saved user name and password, unless filling in was turned off.
 */
class UiHandler extends Handler {

    private final LoginActivity activity;

    UiHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.autoFillEnabled) {
            activity.userNameInput.setText(activity.savedUserName);
            activity.passwordInput.setText(activity.savedPassword);
        }
    }
}
