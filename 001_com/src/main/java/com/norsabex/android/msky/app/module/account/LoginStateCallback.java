package com.norsabex.android.msky.app.module.account;

import android.os.Handler;
import android.os.Message;

/**
 * The waiting dialog shown while a WeChat sign-in is exchanged for its token was backed out of
 * (message 0): the WeChat answer that may still come is not bound.
 */
class LoginStateCallback extends Handler {
    private final AccountBindActivity activity;

    LoginStateCallback(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.canBind = false;
        }
    }
}
