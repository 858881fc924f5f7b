// Stand-in for the Mapbar maps SDK (com.mapbar.android.maps, not served).
// The my-location overlay. There is no location source here, so no fix ever comes and the task
// to run on the first fix never runs.
package com.mapbar.android.maps;

import android.content.Context;

public class MyLocationOverlay {
    private boolean locationEnabled;
    private boolean compassEnabled;
    private Runnable firstFixTask;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public void enableMyLocation() {
        locationEnabled = true;
    }

    public void disableMyLocation() {
        locationEnabled = false;
    }

    public void enableCompass() {
        compassEnabled = true;
    }

    public void disableCompass() {
        compassEnabled = false;
    }

    public void runOnFirstFix(Runnable task) {
        firstFixTask = task;
    }
}
