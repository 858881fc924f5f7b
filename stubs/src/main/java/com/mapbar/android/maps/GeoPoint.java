// Stand-in for the Mapbar maps SDK (com.mapbar.android.maps, not served).
// A point given in millionths of a degree (latitude, longitude).
package com.mapbar.android.maps;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    @Override
    public String toString() {
        return latitudeE6 + "," + longitudeE6;
    }
}
