package com.norsabex.android.msky.app.module.flightstatus;

import android.view.View;

/** The title's share button: the map is captured, and the shot goes to the share dialog. */
class ViewClickListener implements View.OnClickListener {
    private final FlightRouteMapActivity activity;

    ViewClickListener(FlightRouteMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestMapScreenShot();
    }
}
