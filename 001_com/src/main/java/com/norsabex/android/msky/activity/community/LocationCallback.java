package com.norsabex.android.msky.activity.community;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** Each new position of the phone goes to the editor (coordinates, and the nearby address while automatic). */
class LocationCallback implements LocationListener
{
    private final PostActivity activity;

    LocationCallback(PostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        activity.handleLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }
}
