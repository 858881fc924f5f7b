/*
 * Describes a return-leg search: the airline, the chosen departure MultFlightTicketInfoNew,
 * departure and return dates, infant and child flags, a cabin, and departure and destination codes
 * with their code types. Only setters exist, so the object is written field by field and then
 * handed on whole.
 */
package com.norsabex.android.msky.ticket.c2s;

import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;

import io.protostuff.x;

public class C2sTicketReturnSearch {
    @x(a = 1)
    private String airline;
    @x(a = 3)
    private String departureDate;

    @x(a = 2)
    private MultFlightTicketInfoNew departureFlightTicket;

    @x(a = 4)
    private String returnDate;

    /**
     * The boxed Boolean flags stay null until set, rather than false.
     */
    @x(a = 5)
    private Boolean hasInfant;

    @x(a = 6)
    private Boolean hasChild;

    @x(a = 7)
    private String bigCabin;//舱等

    @x(a = 8)
    private String deptCode;

    @x(a = 9)
    private String destCode;

    /**
     * Code types are Integer here, so an unset one is null, while C2sTicketSearch keeps them as
     * int, which defaults to 0.
     */
    @x(a = 10)
    private Integer deptCodeType;

    @x(a = 11)
    private Integer destCodeType;

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setDepartureFlightTicket(MultFlightTicketInfoNew departureFlightTicket) {
        this.departureFlightTicket = departureFlightTicket;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setHasInfant(Boolean hasInfant) {
        this.hasInfant = hasInfant;
    }

    public void setHasChild(Boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setBigCabin(String bigCabin) {
        this.bigCabin = bigCabin;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public void setDeptCodeType(Integer deptCodeType) {
        this.deptCodeType = deptCodeType;
    }

    public void setDestCodeType(Integer destCodeType) {
        this.destCodeType = destCodeType;
    }
}
