package com.norsabex.android.msky.app.module.social;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the screen's "initHotMap" thread: message 1 draws the heat map of the visited airports.
 */
class InitHotMapHandler extends Handler {
    private final SocialHotMapActivity activity;

    InitHotMapHandler(SocialHotMapActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.drawHeatMap();
        }
    }
}
