// Stand-in for the Mapbar maps SDK (com.mapbar.android.maps, not served).
// The map controller: it keeps the centre and the zoom level (nothing is drawn).
package com.mapbar.android.maps;

public class MapController {
    private GeoPoint center;
    private int zoom;

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public void setZoom(int level) {
        zoom = level;
    }
}
