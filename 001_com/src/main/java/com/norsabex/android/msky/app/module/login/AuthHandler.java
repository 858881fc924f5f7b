package com.norsabex.android.msky.app.module.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Starts the Alipay authorization with the parameters LoginBackgroundRunnable got. */
class AuthHandler extends Handler {

    private final LoginActivity activity;

    AuthHandler(LoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        activity.startAlipayAuth(data.getString("pid"), data.getString("appId"), data.getString("scope"));
    }
}
