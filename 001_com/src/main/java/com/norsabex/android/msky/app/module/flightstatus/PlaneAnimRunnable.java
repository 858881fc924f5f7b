package com.norsabex.android.msky.app.module.flightstatus;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The plane of a flight in the air ("起飞") flies along the flown points, one point a step, turned
 * from the point before; it stays on the last one. Each step is drawn on the main thread; leaving the
 * screen ends the walk.
 */
class PlaneAnimRunnable implements Runnable {
    private static final long STEP_MILLIS = 80;

    private final FlightRouteMapActivity activity;

    PlaneAnimRunnable(FlightRouteMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < activity.posList.size(); i++) {
            try {
                points.add(activity.toLatLng(activity.posList.get(i)));
            } catch (RuntimeException e) {
                break;
            }
        }
        for (int i = 1; i < points.size(); i++) {
            if (activity.isFinishing()) {
                return;
            }
            final LatLng position = points.get(i);
            final LatLng previous = points.get(i - 1);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.placeFlightMarkerRotated(activity.aMap, position, previous, false);
                }
            });
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
