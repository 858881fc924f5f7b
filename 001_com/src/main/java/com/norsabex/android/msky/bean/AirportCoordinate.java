package com.norsabex.android.msky.bean;

/** An airport's stored coordinates as text: x the longitude, y the latitude (T_CITYCODE C_X, C_Y). */
public class AirportCoordinate {

    private final String x;
    private final String y;

    public AirportCoordinate(String x, String y) {
        this.x = x;
        this.y = y;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
