/*
 * Holds the parameters of a flight search as plain get/set properties: airport codes, dates,
 * airline, cabin class, passenger flags and the airport and city names. It implements
 * Serializable, and every field is a String or boolean, so an instance can be put into an Intent
 * extra or Bundle as a whole.
 */
package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;

public class TicketResultListReqBean implements Serializable {

    /**
     * Codes are kept apart from the airport and city names below; nothing here keeps the two in
     * step.
     */
    private String deptCode;
    private String destCode;
    /**
     * Dates are stored as the strings given; no format is checked here.
     */
    private String departureDate;
    /**
     * returnDate is independent of isRoundTrip, so a one-way request may still carry a value set
     * earlier.
     */
    private String returnDate;
    private String airline;
    /**
     * Unset booleans default to false: no infant, no child, one-way.
     */
    private boolean hasInfant;
    private boolean hasChild;
    private String bigCabin;

    private String deptAirportName;
    private String destAirportName;
    private String deptCityName;
    private String destCityName;
    /**
     * The accessors are isRoundTrip and setRoundTrip, so bean-style tools see a property named
     * roundTrip, while field-based serializers such as Gson use the field name isRoundTrip.
     */
    private boolean isRoundTrip;


    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    /**
     * Accessor names keep the field's has prefix, giving isHasInfant and isHasChild.
     */
    public boolean isHasInfant() {
        return hasInfant;
    }

    public void setHasInfant(boolean hasInfant) {
        this.hasInfant = hasInfant;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public String getBigCabin() {
        return bigCabin;
    }

    public void setBigCabin(String bigCabin) {
        this.bigCabin = bigCabin;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    public String getDeptCityName() {
        return deptCityName;
    }

    public void setDeptCityName(String deptCityName) {
        this.deptCityName = deptCityName;
    }

    public String getDestCityName() {
        return destCityName;
    }

    public void setDestCityName(String destCityName) {
        this.destCityName = destCityName;
    }

    public boolean isRoundTrip() {
        return isRoundTrip;
    }

    public void setRoundTrip(boolean roundTrip) {
        isRoundTrip = roundTrip;
    }
}
