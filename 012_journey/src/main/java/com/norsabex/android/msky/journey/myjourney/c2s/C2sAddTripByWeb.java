/*
 * Carries a ticket number, order id, flight number and flight date for an add-trip call as plain
 * strings behind getters and setters, with a fixed serialVersionUID for Java serialization.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTripByWeb implements C2sParamInf {
    private static final long serialVersionUID = 8611130985697818505L;
    private String tktnum;
    private String orderid;
    private String flightno;
    /**
     * The flight date is held as text with no format check, so the caller fixes its shape.
     */
    private String flightdate;

    public String getTktnum() {
        return tktnum;
    }

    public void setTktnum(String tktnum) {
        this.tktnum = tktnum;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public String getFlightdate() {
        return flightdate;
    }

    public void setFlightdate(String flightdate) {
        this.flightdate = flightdate;
    }
}
