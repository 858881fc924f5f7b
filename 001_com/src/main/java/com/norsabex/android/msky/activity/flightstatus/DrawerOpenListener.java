package com.norsabex.android.msky.activity.flightstatus;

import android.widget.SlidingDrawer;

/** With the detail drawer open over the lower map, the route is centred higher up (8 degrees south). */
class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener
{
    private final FlightMapActivity activity;

    DrawerOpenListener(FlightMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened()
    {
        FlightMapActivity.centerOnRoute(activity, true);
    }
}
