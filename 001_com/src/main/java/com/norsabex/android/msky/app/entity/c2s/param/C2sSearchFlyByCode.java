/*
 * Holds the parameters for looking up a flight by its code, as plain string fields with getters
 * and setters. rflycode and rdate pass through InputSanitizer.sanitize in their setters, so their
 * getters return the sanitized value rather than what the caller passed. rstartcity, rendcity,
 * flightno and flightdate are stored exactly as given.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

/**
 * 根据航班号查询航班信息
 *
 */
public class C2sSearchFlyByCode implements C2sParamInf {

    private static final long serialVersionUID = -365203787366796737L;

    public String getRflycode() {
        return rflycode;
    }

    public void setRflycode( String rflycode ) {
        this.rflycode = InputSanitizer.sanitize( rflycode );
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate( String rdate ) {
        this.rdate = InputSanitizer.sanitize( rdate );
    }

    /**
     * All six fields are null until their setter is called, and none of the setters here tests its
     * argument for null itself.
     */
    private String rflycode;
    private String rdate;
    private String rstartcity;
    private String rendcity;
    private String flightno;
    private String flightdate;

    public String getRstartcity() {
        return rstartcity;
    }

    public void setRstartcity( String rstartcity ) {
        this.rstartcity = rstartcity;
    }

    public String getRendcity() {
        return rendcity;
    }

    public void setRendcity( String rendcity ) {
        this.rendcity = rendcity;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setFlightno( String flightno ) {
        this.flightno = flightno;
    }

    public String getFlightdate() {
        return flightdate;
    }

    public void setFlightdate( String flightdate ) {
        this.flightdate = flightdate;
    }

}
