package com.norsabex.android.msky.app.module.carservice;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.lang.ref.WeakReference;

/**
 * Location fixes of CarServiceSelectAddressActivity: the first fix only keeps the coordinates
 * (locationPending marks that one was taken); a later fix at other coordinates keeps them and asks
 * the history again while no keyword is typed. Each fix stops the client. Held weakly, so a late
 * fix keeps no screen alive.
 */
class CarServiceLocationListener implements AMapLocationListener {
    private final WeakReference<CarServiceSelectAddressActivity> ref;

    CarServiceLocationListener(CarServiceSelectAddressActivity activity) {
        ref = new WeakReference<CarServiceSelectAddressActivity>(activity);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        CarServiceSelectAddressActivity activity = ref.get();
        if (activity == null || location == null) {
            return;
        }
        String lat = String.valueOf(location.getLatitude());
        String lng = String.valueOf(location.getLongitude());
        if (!activity.locationPending) {
            activity.locationPending = true;
            activity.lat = lat;
            activity.lng = lng;
        } else if (!lat.equals(activity.lat) || !lng.equals(activity.lng)) {
            activity.lat = lat;
            activity.lng = lng;
            if (activity.keyword.equals("")) {
                activity.requestHistory();
            }
        }
        if (activity.locationClient != null) {
            activity.locationClient.stopLocation();
            activity.locationClient.onDestroy();
        }
    }
}
