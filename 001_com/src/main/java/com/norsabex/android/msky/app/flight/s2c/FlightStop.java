/*
 * Describes one stop of a flight route, the element type of S2cFlightRoute's flightStopList.
 * Location, names, weather, temperature, delay status and color are held as Strings with no
 * parsing, and ratio is a double. The two int state fields start at 0 on a fresh instance and are
 * written later.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class FlightStop implements S2cParamInf {

    /**
     * Kept as text, so any code that plots the stop must parse lon and lat into numbers; nothing
     * here checks that they are numeric.
     */
    private String lon;

    private String lat;

    private String airportName;

    /**
     * A primitive double, so an unset ratio reads as 0.0 rather than null.
     */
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

    private String weather;

    private String temperature;

    private String delayStat;

    /** "0": the airport is closed/abnormal (details shown in red); anything else: open. */
    private String color;

    /** Marker state kept by the route map: 5 details folded, 6 details shown. Not sent by the server. */
    private int markerType;

    /** Kind of stop kept by the route map: 1 departure, 2 stop-over, 3 destination. */
    private int airportType;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getDelayStat() {
        return delayStat;
    }

    public void setDelayStat(String delayStat) {
        this.delayStat = delayStat;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns 0 until setMarkerType is called, and 0 is neither of the two listed states.
     */
    public int getMarkerType() {
        return markerType;
    }

    public void setMarkerType(int markerType) {
        this.markerType = markerType;
    }

    /**
     * Also 0 until set, which matches none of the three stop kinds.
     */
    public int getAirportType() {
        return airportType;
    }

    public void setAirportType(int airportType) {
        this.airportType = airportType;
    }

}
