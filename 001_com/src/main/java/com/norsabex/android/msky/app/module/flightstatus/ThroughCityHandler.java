package com.norsabex.android.msky.app.module.flightstatus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the route map's background looper: message 100 builds the row of cities passed (or hides
 * it when fewer than two stops have names); the views are changed on the main thread.
 */
class ThroughCityHandler extends Handler {
    static final int SHOW_THROUGH_CITIES = 100;

    private final FlightRouteMapActivity activity;

    ThroughCityHandler(FlightRouteMapActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != SHOW_THROUGH_CITIES || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateThroughCityVisibility();
            }
        });
    }
}
