/*
 * Carries airport codes and a start date. Per the field comment, several codes go in one string
 * joined by commas, for example two airports as a single value, stored without splitting or
 * checks.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAirportlivetemp implements C2sParamInf {

    private static final long serialVersionUID = -3006294761681966368L;

    /**
     * 机场三字码，多个用逗号分隔
     */
    private String airPort;

    /**
     * 起始日期
     */
    private String date;

    public String getAirPort() {
        return airPort;
    }

    public void setAirPort(String airPort) {
        this.airPort = airPort;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    
}
