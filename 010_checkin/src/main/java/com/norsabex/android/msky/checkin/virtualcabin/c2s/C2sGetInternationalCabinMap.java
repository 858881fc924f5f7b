/*
 * Request parameters for an international cabin map, filled only through setters. They hold the
 * airline, the activity, passenger and segment ids, and a token. There are no getters, so once the
 * values are set they cannot be read back through this class's methods.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetInternationalCabinMap implements C2sParamInf {


    /**
     * airActivityId : string
     * airline : string
     * passengerId : string
     * segmentId : string
     * token : string
     */

    private String airActivityId;
    private String airline;
    private String passengerId;
    private String segmentId;
    private String token;

    public void setAirActivityId(String airActivityId) {
        this.airActivityId = airActivityId;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
