package com.norsabex.android.msky.activity.util;

import android.os.Handler;
import android.os.Message;

/**
 * Answer with the city's airports: shown as the list.
 */
class SelectAirportHandler extends Handler {

    private final SelectAirportActivity activity;

    SelectAirportHandler(SelectAirportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SelectAirportActivity.showAirports(activity, msg.getData());
    }
}
