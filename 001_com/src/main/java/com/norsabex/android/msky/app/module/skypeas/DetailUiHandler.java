package com.norsabex.android.msky.app.module.skypeas;

import android.os.Handler;
import android.os.Message;

/** Closes the prediction detail's pull indicator (sent 2 s after a pull, whether or not the reload returned). */
class DetailUiHandler extends Handler {
    private final SkypeasPredictDetailActivity activity;

    DetailUiHandler(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshScrollView.onRefreshComplete();
    }
}
