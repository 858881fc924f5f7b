package com.norsabex.android.msky.app.module.social;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs on PersonalCenterActivity's "initHotMap" thread: message 1 draws the heat map of the visited airports. */
class MapInitHandler extends Handler {
    private final PersonalCenterActivity activity;

    MapInitHandler(PersonalCenterActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.initMap();
        }
    }
}
