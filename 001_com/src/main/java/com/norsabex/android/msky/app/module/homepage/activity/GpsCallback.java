package com.norsabex.android.msky.app.module.homepage.activity;

import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.service.homepage.util.LocationUtil;

/** Location for HomeTripListDetailActivity: keeps the fix for the travel assistant request; a failure leaves 0.0. */
class GpsCallback implements LocationUtil.LocationCallback {
    private final HomeTripListDetailActivity activity;

    GpsCallback(HomeTripListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(double lat, double lng, long timeCost) {
        activity.latitude = lat;
        activity.longitude = lng;
        Logger.d("TEST_GPS", "" + lat + lng);
    }

    @Override
    public void onError(String err) {
        activity.latitude = 0.0;
        activity.longitude = 0.0;
    }
}
