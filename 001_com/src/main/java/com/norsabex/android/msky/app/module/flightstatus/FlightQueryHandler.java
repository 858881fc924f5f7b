package com.norsabex.android.msky.app.module.flightstatus;

import android.os.Handler;
import android.os.Message;

/** The no-data dialog's OK of MultisegmentFlightListActivity closes the list, back to the search. */
class FlightQueryHandler extends Handler {
    private final MultisegmentFlightListActivity activity;

    FlightQueryHandler(MultisegmentFlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.finish();
    }
}
