package com.norsabex.android.msky.app.module.homepage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.log.AppLog;

/**
 * City picker dialogs of HomeFlightCityFragment: message historyLimit picks the departure city,
 * searchLimit the arrival city ("index", "item" shown, "value" code); a cancelled dialog
 * ("button" -1 or 2) changes nothing.
 */
class HistoryMessageHandler extends Handler {
    private final HomeFlightCityFragment fragment;

    HistoryMessageHandler(HomeFlightCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            AppLog.error("HomeFlightCityFragment.historyHandler", " data is null");
            return;
        }
        int button = bundle.getInt("button");
        if (button == -1 || button == 2 || bundle.getInt("index") < 0) {
            return;
        }
        String item = bundle.getString("item");
        if (msg.what == fragment.historyLimit) {
            fragment.departureCode = bundle.getString("value");
            fragment.leaveCityView.setText(item);
        } else if (msg.what == fragment.searchLimit) {
            fragment.arrivalCode = bundle.getString("value");
            fragment.arrivalCityView.setText(item);
        }
    }
}
