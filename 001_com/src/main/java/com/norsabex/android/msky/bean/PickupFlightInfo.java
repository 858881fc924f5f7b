package com.norsabex.android.msky.bean;

import java.io.Serializable;

/**
 * The flight a pick-up is booked for: number and date, the arrival airport (code, city name,
 * terminal), the arrival time (HH:mm) and the id of the trip record it came from (-1: found by a
 * search).
 */
public class PickupFlightInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String flightNo;
    private String flightDate;
    private String airportCode;
    private String cityName;
    private String terminal;
    private String arriveTime;
    private long recordId;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }
}
