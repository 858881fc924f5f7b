package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

/** The map data is ready: the wait dialog closes and the map is drawn. */
class LoadHandler extends Handler
{
    private final FlightMapActivity activity;

    LoadHandler(FlightMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
        if (activity.mapView != null)
        {
            activity.mapView.invalidate();
        }
    }
}
