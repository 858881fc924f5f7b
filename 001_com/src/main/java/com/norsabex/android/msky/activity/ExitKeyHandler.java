package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Back on the start screen asks whether to leave: the second button ("是") closes the program; the first
 * stays.
 */
class ExitKeyHandler extends Handler {

    private final SplashActivity activity;

    ExitKeyHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.getData().getInt("button") == 2) {
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer = null;
            }
            activity.finish();
        }
    }
}
