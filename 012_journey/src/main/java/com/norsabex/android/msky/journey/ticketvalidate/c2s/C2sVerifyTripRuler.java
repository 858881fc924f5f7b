package com.norsabex.android.msky.journey.ticketvalidate.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sVerifyTripRuler implements C2sParamInf {
    private String flightNo;
    private String flightDate;
    private String adept;
    private String adest;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public String getAdest() {
        return adest;
    }

    public void setAdest(String adest) {
        this.adest = adest;
    }
}
