package com.norsabex.android.msky.activity.flightstatus;

import android.view.MotionEvent;
import android.view.View;

/** Touching the flight map closes the detail drawer; the map still pans and zooms. */
class MapTouchListener implements View.OnTouchListener
{
    private final FlightMapActivity activity;

    MapTouchListener(FlightMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.drawer != null && activity.drawer.isOpened())
        {
            activity.drawer.animateClose();
        }
        return false;
    }
}
