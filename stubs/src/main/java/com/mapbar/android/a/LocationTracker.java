// Stand-in for the Mapbar maps SDK under its obfuscated names (com.mapbar.android.*, not served).
// The location tracker. There is no location source here: listeners are registered under a
// key and never hear a location.
package com.mapbar.android.a;

import android.content.Context;
import android.location.LocationListener;

import com.mapbar.android.maps.MyLocationOverlay;

import java.util.HashMap;
import java.util.Map;

public class LocationTracker {
    private final Map<String, LocationListener> listeners = new HashMap<String, LocationListener>();
    private MyLocationOverlay overlay;
    private boolean started;

    public LocationTracker(Context context) {
    }

    public String addLocationListener(LocationListener listener) {
        String key = String.valueOf(System.identityHashCode(listener));
        listeners.put(key, listener);
        return key;
    }

    public void removeLocationListener(String key) {
        listeners.remove(key);
    }

    public void setMyLocationOverlay(MyLocationOverlay myLocationOverlay) {
        overlay = myLocationOverlay;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        started = false;
        overlay = null;
    }
}
