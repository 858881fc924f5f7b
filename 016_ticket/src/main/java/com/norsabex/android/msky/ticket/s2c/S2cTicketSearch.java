/*
 * Models a flight search response: departure and destination city names, lists of outbound and
 * return flight tickets, lowest prices per leg and passenger type, and error and tip fields. Each
 * field is a plain get/set property with no checks, so any field left unset reads as null, or
 * false for concealTip. All prices and codes are strings, so numeric use needs parsing by the
 * caller.
 */
package com.norsabex.android.msky.ticket.s2c;

import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;

import java.util.List;

public class S2cTicketSearch {

    private String deptCityName;
    private String destCityName;
    /**
     * Separate lists per leg, each null until set; nothing here checks that the return list
     * matches a round trip.
     */
    private List<FlightTicketInfo> departureFlightTicketInfo;
    private List<FlightTicketInfo> returnFlightTicketInfo;
    /**
     * lowestDeparturePrice and lowestReturnPrice carry no passenger qualifier, while the Child and
     * Infant fields below give the same leg's lowest price for those passengers.
     */
    private String lowestDeparturePrice;
    private String lowestReturnPrice;
    private String lowestInfantReturnPrice;
    private String lowestChildReturnPrice;
    private String lowestInfantDeparturePrice;
    private String lowestChildDeparturePrice;
    /**
     * Used under this exact spelling in the field and both accessors, so any mapping by field or
     * accessor name needs that key; it is a separate value from errCode.
     */
    private String errCerrMsgode;
    /**
     * tip and concealTip are independent: nothing here clears the tip when concealTip is true, so
     * a reader must check the flag itself.
     */
    private String tip;
    private boolean concealTip;
    /**
     * Held as a string, so comparisons are by string value, not by number.
     */
    private String errCode;

    public boolean isConcealTip() {
        return concealTip;
    }

    public void setConcealTip(boolean concealTip) {
        this.concealTip = concealTip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCerrMsgode() {
        return errCerrMsgode;
    }

    public void setErrCerrMsgode(String errCerrMsgode) {
        this.errCerrMsgode = errCerrMsgode;
    }

    public String getLowestChildReturnPrice() {
        return lowestChildReturnPrice;
    }

    public void setLowestChildReturnPrice(String lowestChildReturnPrice) {
        this.lowestChildReturnPrice = lowestChildReturnPrice;
    }

    public String getLowestInfantReturnPrice() {
        return lowestInfantReturnPrice;
    }

    public void setLowestInfantReturnPrice(String lowestInfantReturnPrice) {
        this.lowestInfantReturnPrice = lowestInfantReturnPrice;
    }

    public String getLowestChildDeparturePrice() {
        return lowestChildDeparturePrice;
    }

    public void setLowestChildDeparturePrice(String lowestChildDeparturePrice) {
        this.lowestChildDeparturePrice = lowestChildDeparturePrice;
    }

    public String getLowestInfantDeparturePrice() {
        return lowestInfantDeparturePrice;
    }

    public void setLowestInfantDeparturePrice(String lowestInfantDeparturePrice) {
        this.lowestInfantDeparturePrice = lowestInfantDeparturePrice;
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

    public String getLowestReturnPrice() {
        return lowestReturnPrice;
    }

    public void setLowestReturnPrice(String lowestReturnPrice) {
        this.lowestReturnPrice = lowestReturnPrice;
    }

    public String getLowestDeparturePrice() {
        return lowestDeparturePrice;
    }

    public void setLowestDeparturePrice(String lowestDeparturePrice) {
        this.lowestDeparturePrice = lowestDeparturePrice;
    }

    public List<FlightTicketInfo> getDepartureFlightTicketInfo() {
        return departureFlightTicketInfo;
    }

    public void setDepartureFlightTicketInfo(List<FlightTicketInfo> departureFlightTicketInfo) {
        this.departureFlightTicketInfo = departureFlightTicketInfo;
    }

    public List<FlightTicketInfo> getReturnFlightTicketInfo() {
        return returnFlightTicketInfo;
    }

    public void setReturnFlightTicketInfo(List<FlightTicketInfo> returnFlightTicketInfo) {
        this.returnFlightTicketInfo = returnFlightTicketInfo;
    }
}
