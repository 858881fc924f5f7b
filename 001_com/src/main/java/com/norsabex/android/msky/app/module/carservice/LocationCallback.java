package com.norsabex.android.msky.app.module.carservice;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.carservice.s2c.S2cCarDriverLocation;

/**
 * Answer of CarServiceDriverLocationActivity's location request. Code 0 only: a needRefresh of 0
 * stops the polling and shows the server's message; the start point, once given, places the
 * passenger marker and is asked for no more; the driver's position redraws both markers,
 * fitting the map to them the first time.
 */
class LocationCallback implements OkRequestCallBack {
    private final CarServiceDriverLocationActivity activity;

    LocationCallback(CarServiceDriverLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cCarDriverLocation)) {
            return;
        }
        S2cCarDriverLocation location = (S2cCarDriverLocation) data;
        if (location.getCode() != 0) {
            return;
        }
        try {
            activity.running = location.getNeedRefresh() == 1;
            if (location.getNeedRefresh() == 0) {
                DialogUtils.showDialog(activity, activity.getString(R.string.tip), location.getMsg(),
                        activity.getString(R.string.dialog_ok), null, null, null);
            }
            if (!TextUtils.isEmpty(location.getSlat()) && !TextUtils.isEmpty(location.getSlng())) {
                activity.passengerMarker.position(new LatLng(Double.parseDouble(location.getSlat()),
                        Double.parseDouble(location.getSlng())));
                activity.needStartPlace = 0;
            }
            if (!TextUtils.isEmpty(location.getDriverLat()) && !TextUtils.isEmpty(location.getDriverLng())) {
                activity.driverLocation = new LatLng(Double.parseDouble(location.getDriverLat()),
                        Double.parseDouble(location.getDriverLng()));
                activity.aMap.clear();
                activity.markers.clear();
                activity.driverMarker.position(activity.driverLocation);
                activity.markers.add(activity.driverMarker);
                activity.markers.add(activity.passengerMarker);
                activity.aMap.addMarkers(activity.markers, activity.pollCount == 1);
                activity.pollCount++;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
