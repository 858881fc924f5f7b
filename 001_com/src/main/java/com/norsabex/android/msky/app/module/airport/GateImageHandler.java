package com.norsabex.android.msky.app.module.airport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A gate's picture arrived (or failed): hands GetImage's Bundle to the screen, which loads the next. */
class GateImageHandler extends Handler {
    private final AirportTrafficAndBoardingGateActivity activity;

    GateImageHandler(AirportTrafficAndBoardingGateActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onGateImageLoaded(msg.getData());
    }
}
