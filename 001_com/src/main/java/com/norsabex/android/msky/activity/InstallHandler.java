package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Answer to the client's registration (72): the client id and the rest are kept (handleInstallResult)
 * and the home screen opens. The answer to a device token update needs nothing more.
 */
class InstallHandler extends Handler {

    private final SplashActivity activity;

    InstallHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 72) {
            activity.handleInstallResult(msg.getData());
            activity.enterMainScreen();
        }
    }
}
