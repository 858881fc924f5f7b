package com.norsabex.android.msky.app.module.flightsubscribe;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of FasterSubRearchResultActivity's dialogs. The only one is the no-data notice (message 2),
 * which needs nothing after its OK: the page stays as it is.
 */
class FlightSubHandler extends Handler {
    private final FasterSubRearchResultActivity activity;

    FlightSubHandler(FasterSubRearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
