/*
 * Pairs an airline string with the departure and return MultFlightTicketInfoNew tickets, each
 * reached through a getter and setter. The protostuff @Tag numbers 1 to 3 fix each field's number
 * in the serialized message, so they must stay as they are when fields are renamed or moved.
 */
package com.norsabex.android.msky.ticket.c2s;

import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;

import io.protostuff.Tag;

public class C2sCheckTicketInfo {
    @Tag(1)
    private String airline;

    @Tag(2)
    private MultFlightTicketInfoNew departureFlightTicket;

    @Tag(3)
    private MultFlightTicketInfoNew returnFlightTicket;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public MultFlightTicketInfoNew getDepartureFlightTicket() {
        return departureFlightTicket;
    }

    public void setDepartureFlightTicket(MultFlightTicketInfoNew departureFlightTicket) {
        this.departureFlightTicket = departureFlightTicket;
    }

    public MultFlightTicketInfoNew getReturnFlightTicket() {
        return returnFlightTicket;
    }

    public void setReturnFlightTicket(MultFlightTicketInfoNew returnFlightTicket) {
        this.returnFlightTicket = returnFlightTicket;
    }
}
