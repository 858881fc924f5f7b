package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of the plane model page (200141, getplanemodelmap): the airline's two-letter code, the
 * plane type and, when known, the seat the passenger has taken (marked on the page).
 */
public class C2sPlaneModelMap implements C2sParamInf {
    private String airline;
    private String type;
    private String takedSeat;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTakedSeat() {
        return takedSeat;
    }

    public void setTakedSeat(String takedSeat) {
        this.takedSeat = takedSeat;
    }
}
