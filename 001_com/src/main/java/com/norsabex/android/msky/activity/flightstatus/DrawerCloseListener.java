package com.norsabex.android.msky.activity.flightstatus;

import android.widget.SlidingDrawer;

/** With the detail drawer closed, the route is centred on the map again. */
class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener
{
    private final FlightMapActivity activity;

    DrawerCloseListener(FlightMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed()
    {
        FlightMapActivity.centerOnRoute(activity, false);
    }
}
