package com.norsabex.android.msky.app.module.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.business.HomePage;

/**
 * Buttons of the "leave without a phone number" dialog: confirming (any button but -1 and 2)
 * clears the registration type and the session id, opens the home page and closes the screen.
 */
class DialogHandler extends Handler {
    private final ThirdPartyAuthActivity activity;

    DialogHandler(ThirdPartyAuthActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int button = msg.getData().getInt("button");
        if (button != -1 && button != 2) {
            if (UmeSystem.userInfo != null) {
                UmeSystem.userInfo.setRegType("");
            }
            UmeSystem.setSid(null);
            HomePage.open(activity);
            activity.finish();
        }
    }
}
