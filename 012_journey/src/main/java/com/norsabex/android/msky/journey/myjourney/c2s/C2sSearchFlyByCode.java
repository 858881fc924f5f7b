/*
 * Holds a flight number and flight date plus a second group of four r-prefixed strings: rflycode,
 * rdate, rstartcity and rendcity. It implements C2sParamInf with getters and setters only, and any
 * field left unset stays null. A fixed serialVersionUID keeps its Java serialized form stable.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSearchFlyByCode implements C2sParamInf {
    private static final long serialVersionUID = -365203787366796737L;
    private String flightno;
    private String flightdate;
    /**
     * Getters and setters for this r-prefixed group come first in the class, before those for
     * flightno and flightdate, but the order has no effect on behaviour.
     */
    private String rflycode;
    private String rdate;
    private String rstartcity;
    private String rendcity;

    public String getRflycode() {
        return rflycode;
    }

    public void setRflycode(String rflycode) {
        this.rflycode = rflycode;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getRstartcity() {
        return rstartcity;
    }

    public void setRstartcity(String rstartcity) {
        this.rstartcity = rstartcity;
    }

    public String getRendcity() {
        return rendcity;
    }

    public void setRendcity(String rendcity) {
        this.rendcity = rendcity;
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
