/*
 * Collects departure and return MultFlightTicketInfoNew tickets, the round-trip, child, infant and
 * tax flags, a source, and a cabin for each leg. It exposes setters only, so it is filled field by
 * field and then passed on whole; nothing in the class reads the values back.
 */
package com.norsabex.android.msky.ticket.c2s;

import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;

import io.protostuff.x;

/**
 * @描述 获取价格明细C2S
 */
public class C2sTicketPriceDetail {

    @x(a = 1)
    private MultFlightTicketInfoNew departureFlightTicket;

    @x(a = 2)
    private MultFlightTicketInfoNew returnFlightTicket;

    /**
     * The flags are boxed Booleans, so any flag left unset stays null, which is not the same as
     * false.
     */
    @x(a = 7)
    private Boolean needInfant;

    @x(a = 6)
    private Boolean needChild;

    @x(a = 3)
    private Boolean round;// 是否往返

    @x(a = 4)
    private String source;

    //去程舱等
    @x(a = 5)
    private String departureBigCabin;

    // 返程舱等
    @x(a = 9)
    private String returnBigCabin;
    @x(a = 8)
    private Boolean hasContainTax;

    public void setHasContainTax(Boolean hasContainTax) {
        this.hasContainTax = hasContainTax;
    }

    public void setDepartureFlightTicket(MultFlightTicketInfoNew departureFlightTicket) {
        this.departureFlightTicket = departureFlightTicket;
    }

    public void setReturnFlightTicket(MultFlightTicketInfoNew returnFlightTicket) {
        this.returnFlightTicket = returnFlightTicket;
    }

    public void setRound(Boolean round) {
        this.round = round;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDepartureBigCabin(String departureBigCabin) {
        this.departureBigCabin = departureBigCabin;
    }

    public void setReturnBigCabin(String returnBigCabin) {
        this.returnBigCabin = returnBigCabin;
    }

    public void setNeedChild(Boolean needChild) {
        this.needChild = needChild;
    }

    public void setNeedInfant(Boolean needInfant) {
        this.needInfant = needInfant;
    }
}
