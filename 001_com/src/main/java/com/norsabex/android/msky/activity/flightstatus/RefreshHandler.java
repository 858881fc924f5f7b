package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** A second after the flight map resumes: the plane starts flying to its place. */
class RefreshHandler extends Handler
{
    private final FlightMapActivity activity;

    RefreshHandler(FlightMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (activity.planeOverlay == null || activity.mapView == null)
        {
            return;
        }
        activity.planeOverlay.start();
        activity.mapView.invalidate();
    }
}
