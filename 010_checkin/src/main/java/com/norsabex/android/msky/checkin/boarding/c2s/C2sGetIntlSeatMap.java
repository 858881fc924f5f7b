/*
 * Request parameter carrying airActivityId, airline, passengerId, segmentId and token strings,
 * each assigned by its own setter, with no getters.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetIntlSeatMap implements C2sParamInf {
    /**
     * "airActivityId":"",
     * "airline":"",
     * "passengerId":"",
     * "segmentId":"",
     * "token":""
     * **/

    private String airActivityId;
    /**
     * Field names match the keys in the doc comment, and the same five identifiers have getters in
     * C2sCheckInfoPsgDetailInfo, so values read there can be copied here.
     */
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
