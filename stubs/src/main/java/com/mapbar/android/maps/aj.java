// Stand-in for the Mapbar maps SDK under its obfuscated names (com.mapbar.android.*, not served).
// "aj": the my-location overlay. There is no location source here, so no fix ever comes and the task
// to run on the first fix never runs. a() / b() turn location on / off, c() / d() the compass.
package com.mapbar.android.maps;

import android.content.Context;

public class aj {
    private boolean locationEnabled;
    private boolean compassEnabled;
    private Runnable firstFixTask;

    public aj(Context context, MapView mapView) {
    }

    public void a() {
        locationEnabled = true;
    }

    public void b() {
        locationEnabled = false;
    }

    public void c() {
        compassEnabled = true;
    }

    public void d() {
        compassEnabled = false;
    }

    public void a(Runnable task) {
        firstFixTask = task;
    }
}
