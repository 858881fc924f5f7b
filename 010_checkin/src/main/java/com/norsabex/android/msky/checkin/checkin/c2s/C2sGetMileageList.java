/*
 * Request parameters holding two strings, ffpno and aircode, both null until their setters run.
 * Its class name matches S2cGetMileageList, a response type that holds a list of FlightInfo.
 */
package com.norsabex.android.msky.checkin.checkin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetMileageList implements C2sParamInf {
    private static final long serialVersionUID = 3113126818662437237L;

    private String ffpno;

    private String aircode;

    public String getFfpno() {
        return this.ffpno;
    }

    public void setFfpno(String ffpno) {
        this.ffpno = ffpno;
    }

    public String getAircode() {
        return this.aircode;
    }

    public void setAircode(String aircode) {
        this.aircode = aircode;
    }
}
