package com.norsabex.android.msky.app.module.flightstatus;

import android.os.Handler;
import android.os.Message;

/** The no-data dialog's button closes the route's flight list. */
class FlightActivityHandler extends Handler {
    private final FlightActivity activity;

    FlightActivityHandler(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.finish();
    }
}
