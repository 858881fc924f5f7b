package com.norsabex.android.msky.app.module.flightsubscribe;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of FlightSubCityFragment's notices (no flights, a city missing, the same city twice; their
 * dialog types tell them apart): each only informs, so after its OK the form stays as it is.
 */
class DialogHandler extends Handler {
    private final FlightSubCityFragment fragment;

    DialogHandler(FlightSubCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
