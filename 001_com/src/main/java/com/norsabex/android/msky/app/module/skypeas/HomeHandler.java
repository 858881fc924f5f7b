package com.norsabex.android.msky.app.module.skypeas;

import android.os.Handler;
import android.os.Message;

/** Closes the predict home's pull indicator (sent a second after a pull, whether or not the reload returned). */
class HomeHandler extends Handler {
    private final SkypeasPredictHomeActivity activity;

    HomeHandler(SkypeasPredictHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.listView.onRefreshComplete();
    }
}
