package com.norsabex.android.msky.app.module.flightstatus;

import android.widget.SlidingDrawer;

/** The details drawer closed: the map centres on the first stop again. */
class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    private final FlightRouteMapActivity activity;

    DrawerCloseListener(FlightRouteMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
        activity.animateCameraToStop(false);
    }
}
