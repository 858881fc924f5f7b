package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of the frequent flyer cards a passenger may use on an airline.
 */
public class C2sGetAvailFfp implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String airlinecode;
    private String token;

    public String getAirlinecode() {
        return airlinecode;
    }

    public void setAirlinecode(String airlinecode) {
        this.airlinecode = airlinecode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
