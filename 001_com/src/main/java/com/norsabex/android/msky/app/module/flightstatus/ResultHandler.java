package com.norsabex.android.msky.app.module.flightstatus;

import android.os.Handler;
import android.os.Message;

/** Refreshes the shown result list (sorted by the chosen order). */
class ResultHandler extends Handler {
    private final SearchCloseFlightsResultActivity activity;

    ResultHandler(SearchCloseFlightsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.displayResults(true);
    }
}
