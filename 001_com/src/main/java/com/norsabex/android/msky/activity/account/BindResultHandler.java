package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.business.LoginUtil;

/**
 * Answer to the log-in with binding: the user is stored as logged in, the home screen opens and the bind screen closes.
 */
class BindResultHandler extends Handler {

    private final ThirdAccountBindActivity activity;

    BindResultHandler(ThirdAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof S2cUserinfo)) {
            return;
        }
        LoginUtil.processLogin(activity, (S2cUserinfo) msg.obj);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
