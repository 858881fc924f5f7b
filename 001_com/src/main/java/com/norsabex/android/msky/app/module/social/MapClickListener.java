package com.norsabex.android.msky.app.module.social;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/** The small heat map of PersonalCenterActivity tapped: opens the full heat map, as the hot-map row does. */
class MapClickListener implements AMap.OnMapClickListener {
    private final PersonalCenterActivity activity;

    MapClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.openHotMap(new Intent());
    }
}
