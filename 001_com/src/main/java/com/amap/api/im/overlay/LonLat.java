package com.amap.api.im.overlay;

/**
 * A point of the indoor map: longitude first, then latitude, in degrees.
 */
public class LonLat {
    public double mLongitude;
    public double mLatitude;

    public LonLat(double longitude, double latitude) {
        this.mLongitude = longitude;
        this.mLatitude = latitude;
    }
}
