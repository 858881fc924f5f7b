package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class FlightStop implements S2cParamInf {

    /**
     * Coordinates are kept as strings, so readers must parse them before use. Unset strings stay
     * null, while an unset ratio reads as 0.
     */
    private String lon;

    private String lat;

    private String airportName;

    private double ratio; // 位置百分比

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }

    public String getAirportName() {
        return airportName;
    }

    public double getRatio() {
        return ratio;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

}
