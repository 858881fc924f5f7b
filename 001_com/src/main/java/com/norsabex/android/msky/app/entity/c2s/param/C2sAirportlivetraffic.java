package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * The live traffic request of an airport (200356, AirportlivetrafficActivity): the airport's code,
 * as C2sAirportlivevisi and C2sAirportlivetemp carry it.
 */
public class C2sAirportlivetraffic implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String airPort;

    public String getAirPort() {
        return airPort;
    }

    public void setAirPort(String airPort) {
        this.airPort = airPort;
    }
}
