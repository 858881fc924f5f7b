/*
 * Request parameters for submitting a chosen seat on an international flight: the seat number, a
 * token, the airline, and an ffp type and number. All five are strings that can only be written,
 * through setters, and none is checked here.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSubmitSeatNumInternational implements C2sParamInf {

    /**
     * seatNo : 78B
     * token : string
     * airline : string
     * ffpType : C
     * ffpNo : string
     */

    private String seatNo;
    private String token;
    private String airline;
    private String ffpType;
    private String ffpNo;

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }
}
