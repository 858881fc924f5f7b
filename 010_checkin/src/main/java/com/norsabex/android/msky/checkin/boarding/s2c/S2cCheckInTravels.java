/*
 * Wraps an array of S2cCheckInTravelInfo entries with one getter and one setter. The getter
 * returns the stored array itself, so element changes are shared with this holder.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;

/***
 * 值机S2c
 */
public class S2cCheckInTravels implements S2cParamInf {
    private static final long serialVersionUID = 8317491683308058320L;

    private S2cCheckInTravelInfo[] s2cCheckinTravelInfo;

    public S2cCheckInTravelInfo[] getS2cCheckinTravelInfo() {
        return s2cCheckinTravelInfo;
    }

    public void setS2cCheckinTravelInfo(S2cCheckInTravelInfo[] s2cCheckinTravelInfo) {
        this.s2cCheckinTravelInfo = s2cCheckinTravelInfo;
    }

}
