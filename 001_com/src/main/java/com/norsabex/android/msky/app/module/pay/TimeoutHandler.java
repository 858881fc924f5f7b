package com.norsabex.android.msky.app.module.pay;

import android.os.Handler;
import android.os.Message;

/** The payment time of CommonPayActivity ran out: paying is no longer allowed (the pay button shows the timeout dialog). */
class TimeoutHandler extends Handler {
    static final int TIMEOUT = 0;

    private final CommonPayActivity activity;

    TimeoutHandler(CommonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TIMEOUT) {
            activity.paymentValid = false;
        }
    }
}
