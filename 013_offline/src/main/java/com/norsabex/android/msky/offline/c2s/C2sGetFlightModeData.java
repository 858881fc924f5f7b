package com.norsabex.android.msky.offline.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * The flight-mode screen's parameter (its JSON template parameter) and, as it is, the request for
 * the trip's route data: the trip (activity) id, the flight number and its departure date.
 */
public class C2sGetFlightModeData implements C2sParamInf {

    private String activityId;
    private String flightNo;
    private String deptFlightDate;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }
}
