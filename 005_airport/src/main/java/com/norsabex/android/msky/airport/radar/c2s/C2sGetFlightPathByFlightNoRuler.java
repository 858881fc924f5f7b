package com.norsabex.android.msky.airport.radar.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request for the flown path of the flight with this number.
 */
public class C2sGetFlightPathByFlightNoRuler implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String flightNo;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
}
