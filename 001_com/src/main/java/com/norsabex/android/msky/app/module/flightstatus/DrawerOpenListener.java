package com.norsabex.android.msky.app.module.flightstatus;

import android.widget.SlidingDrawer;

/** The details drawer opened: the map moves the first stop up, out from under the drawer. */
class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    private final FlightRouteMapActivity activity;

    DrawerOpenListener(FlightRouteMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
        activity.animateCameraToStop(true);
    }
}
