package com.norsabex.android.msky.app.module.social;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on MyLabelActivity's "processLabel" thread: message 1 hands the tag views' set-up back to the
 * main thread (LabelRefreshTask).
 */
class LabelProcessHandler extends Handler {
    private final MyLabelActivity activity;

    LabelProcessHandler(MyLabelActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.mhandler.post(activity.refreshtRunnable);
        }
    }
}
