/*
 * Carries two strings, airPort and date, for a statistics request, each stored and returned
 * unchanged. The date has no enforced format.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTrendofStatistics implements C2sParamInf {

    private static final long serialVersionUID = 3301534030685641453L;

    public String getAirPort() {
        return airPort;
    }

    public void setAirPort( String airPort ) {
        this.airPort = airPort;
    }

    private String airPort;

    public String getDate() {
        return date;
    }

    public void setDate( String date ) {
        this.date = date;
    }

    private String date;
}
