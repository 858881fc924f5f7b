package com.norsabex.android.msky.activity.flightstatus;

import android.widget.HorizontalScrollView;

/** Scrolls the flight map's waypoint strip to the plane once its items are laid out. */
class ScrollRunnable implements Runnable
{
    private final FlightMapActivity activity;
    private final HorizontalScrollView scrollView;
    private final int position;

    ScrollRunnable(FlightMapActivity activity, HorizontalScrollView scrollView, int position)
    {
        this.activity = activity;
        this.scrollView = scrollView;
        this.position = position;
    }

    @Override
    public void run()
    {
        scrollView.scrollTo(position, 0);
    }
}
