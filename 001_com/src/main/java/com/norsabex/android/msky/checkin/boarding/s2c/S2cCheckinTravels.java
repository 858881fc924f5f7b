/*
 * Wraps an array of S2cCheckinTravelInfo records; the field is null until the setter runs, and the
 * getter returns that same array, not a copy.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCheckinTravels implements S2cParamInf{

    private static final long serialVersionUID = 8317491683308058320L;
    private S2cCheckinTravelInfo[] s2cCheckinTravelInfo;

    public S2cCheckinTravelInfo[] getS2cCheckinTravelInfo()
    {
        return s2cCheckinTravelInfo;
    }

    public void setS2cCheckinTravelInfo(S2cCheckinTravelInfo[] s2cCheckinTravelInfo)
    {
        this.s2cCheckinTravelInfo = s2cCheckinTravelInfo;
    }
}
