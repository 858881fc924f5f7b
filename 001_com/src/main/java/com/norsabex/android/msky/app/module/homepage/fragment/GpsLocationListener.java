package com.norsabex.android.msky.app.module.homepage.fragment;

import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.service.homepage.util.LocationUtil;

/** HomeCurTripFragment's location on attach: kept for the travel assistant request (0, 0 when it failed). */
class GpsLocationListener implements LocationUtil.LocationCallback {
    private final HomeCurTripFragment fragment;

    GpsLocationListener(HomeCurTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(double lat, double lng, long timeCost) {
        fragment.latitude = lat;
        fragment.longitude = lng;
        Logger.d("TEST_GPS", "" + lat + lng);
    }

    @Override
    public void onError(String err) {
        fragment.latitude = 0;
        fragment.longitude = 0;
    }
}
