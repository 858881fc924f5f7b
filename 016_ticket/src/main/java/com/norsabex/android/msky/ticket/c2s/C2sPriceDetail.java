/*
 * Carries a departure and a return FlightTicketInfo together with infant and child flags, an
 * airline and a search id, all with plain getters and setters. Nothing here is annotated, and the
 * boolean flags stay false until set.
 */
package com.norsabex.android.msky.ticket.c2s;

import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;

/**
 * @描述 获取价格明细C2S
 */
public class C2sPriceDetail {

    private FlightTicketInfo departureFlightTicket;

    private FlightTicketInfo returnFlightTicket;

    private boolean needInfant;

    private boolean needChild;

    private String airline;

    private String searchId;

    public C2sPriceDetail() {
    }

    /**
     * Argument order matters: the first ticket becomes the departure and the second the return,
     * while the flags, airline and searchId keep their defaults (false and null) and must be set
     * afterwards if needed.
     */
    public C2sPriceDetail(FlightTicketInfo flightTicket1, FlightTicketInfo flightTicket2) {
        this.departureFlightTicket = flightTicket1;
        this.returnFlightTicket = flightTicket2;
    }


    public FlightTicketInfo getDepartureFlightTicket() {
        return departureFlightTicket;
    }

    public void setDepartureFlightTicket(FlightTicketInfo departureFlightTicket) {
        this.departureFlightTicket = departureFlightTicket;
    }

    public FlightTicketInfo getReturnFlightTicket() {
        return returnFlightTicket;
    }

    public void setReturnFlightTicket(FlightTicketInfo returnFlightTicket) {
        this.returnFlightTicket = returnFlightTicket;
    }

    public boolean isNeedInfant() {
        return needInfant;
    }

    public void setNeedInfant(boolean needInfant) {
        this.needInfant = needInfant;
    }

    public boolean isNeedChild() {
        return needChild;
    }

    public void setNeedChild(boolean needChild) {
        this.needChild = needChild;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
}
