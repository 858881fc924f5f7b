package com.norsabex.android.msky.app.module.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The wait for the WeChat token exchange: backing out of it (message 0) drops the exchange's answer. */
class LoginProgressCallback extends Handler {

    private final LoginActivity activity;

    LoginProgressCallback(LoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.resumeLoginPending = false;
        }
    }
}
