package com.norsabex.android.msky.activity.flightstatus;

import android.view.MotionEvent;
import android.view.View;

/** The flight map's panels keep their touches from the map beneath them. */
class TouchListener implements View.OnTouchListener
{
    private final FlightMapActivity activity;

    TouchListener(FlightMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
