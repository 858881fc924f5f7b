package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** Request of the check-in notice (pid 200152): the flight's airline and departure airport. */
public class C2sGetCheckinRemind implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String airline;
    private String airport;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }
}
