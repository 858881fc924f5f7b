package com.norsabex.android.msky.app.module.login;

import android.os.Bundle;
import android.os.Message;

/**
 * Gets the Alipay authorization's parameters (the program's partner id, app id and asked scope) off the
 * main thread and hands them to the screen's authHandler, which starts the authorization.
 */
class LoginBackgroundRunnable implements Runnable {

    private final LoginActivity activity;

    LoginBackgroundRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.authHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("pid", "YOUR_ALIPAY_PID");
        data.putString("appId", "YOUR_ALIPAY_APP_ID");
        data.putString("scope", "auth_user");
        msg.setData(data);
        activity.authHandler.sendMessage(msg);
    }
}
