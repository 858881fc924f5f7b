// Stand-in for the Mapbar maps SDK under its obfuscated names (com.mapbar.android.*, not served).
// "a.a": the location manager. There is no location source here: listeners are registered under a
// key and never hear a location. a(listener) registers and gives the key, a(key) removes it, a()
// starts, b()/c() stop, a(overlay) links a my-location overlay.
package com.mapbar.android.a;

import android.content.Context;
import android.location.LocationListener;

import com.mapbar.android.maps.aj;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final Map<String, LocationListener> listeners = new HashMap<String, LocationListener>();
    private aj overlay;
    private boolean started;

    public a_2(Context context) {
    }

    public String a(LocationListener listener) {
        String key = String.valueOf(System.identityHashCode(listener));
        listeners.put(key, listener);
        return key;
    }

    public void a(String key) {
        listeners.remove(key);
    }

    public void a(aj myLocationOverlay) {
        overlay = myLocationOverlay;
    }

    public void a() {
        started = true;
    }

    public void b() {
        started = false;
    }

    public void c() {
        started = false;
        overlay = null;
    }
}
