package com.norsabex.android.msky.app.module.skypeas;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the pull-to-refresh indicator of the predict details list.
 */
class ParticularHandler extends Handler {
    private final SkypeasPredictParticularActivity activity;

    ParticularHandler(SkypeasPredictParticularActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.listView.onRefreshComplete();
    }
}
