package com.norsabex.android.msky.airport.radar.s2c;

import java.io.Serializable;

/**
 * One reported point of a plane's flight path: when (time, on the path's time axis), where
 * (latitude, longitude) and its heading in degrees as the server sends it (direction, text).
 */
public class PlanePosition implements Serializable {

    private static final long serialVersionUID = 1L;

    private long time;
    private double latitude;
    private double longitude;
    private String direction;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
