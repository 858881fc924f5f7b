/*
 * Carries an airport string and a date, both stored as given. The shape matches
 * C2sAirportlivetemp, though here no comment states whether several codes may be joined.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAirportlivevisi implements C2sParamInf {

    private static final long serialVersionUID = 7233772750003416073L;

    private String airPort;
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
