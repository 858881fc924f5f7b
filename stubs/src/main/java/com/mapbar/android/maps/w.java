// Stand-in for the Mapbar maps SDK under its obfuscated names (com.mapbar.android.*, not served).
// "w": the map controller: b(point) centres the map, a(level) sets the zoom (kept; nothing is drawn).
package com.mapbar.android.maps;

public class w {
    private s center;
    private int zoom;

    public void b(s point) {
        center = point;
    }

    public void a(int level) {
        zoom = level;
    }
}
