package com.norsabex.android.msky.app;

/**
 * One row of the watch's trip list: the flight and its two ends, with the stored trip detail
 * that the row opens.
 */
public class TripEntity {
    private String airline;
    private String flightNo;
    private String deptCity;
    private String deptTerminal;
    private String destCity;
    private String destTerminal;
    private String tkNo;
    private String status;
    private WearTripDetail detail;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDeptCity() {
        return deptCity;
    }

    public void setDeptCity(String deptCity) {
        this.deptCity = deptCity;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getDestTerminal() {
        return destTerminal;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    public String getTkNo() {
        return tkNo;
    }

    public void setTkNo(String tkNo) {
        this.tkNo = tkNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public WearTripDetail getDetail() {
        return detail;
    }

    public void setDetail(WearTripDetail detail) {
        this.detail = detail;
    }
}
