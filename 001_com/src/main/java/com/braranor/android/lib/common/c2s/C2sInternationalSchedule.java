package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.Vector;

/**
 * Request of the international flights of a day between two cities, optionally limited to airlines, direct flights and departure hours.
 */
public class C2sInternationalSchedule implements C2sParamInf {
    private String departureCity;
    private String arrivalCity;
    private String departureDate;
    private String startTime;
    private String endTime;
    private boolean directFlightOnly;
    private Vector<String> airlines;

    public String getDepartureCity() {
        return departureCity;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean getDirectFlightOnly() {
        return directFlightOnly;
    }

    public void setDirectFlightOnly(boolean directFlightOnly) {
        this.directFlightOnly = directFlightOnly;
    }

    public Vector<String> getAirlines() {
        return airlines;
    }

    public void setAirlines(Vector<String> airlines) {
        this.airlines = airlines;
    }
}
