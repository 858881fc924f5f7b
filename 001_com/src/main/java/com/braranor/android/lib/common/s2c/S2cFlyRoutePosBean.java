package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * A point of a flight's route (S2cFlightRouteBean.flightStopList): latitude and longitude as the
 * server sends them (strings), the airport at a stop, and the share of the route flown there.
 */
public class S2cFlyRoutePosBean implements Serializable {

    private String lat;
    private String lon;
    private String airportName;
    private double ratio;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
