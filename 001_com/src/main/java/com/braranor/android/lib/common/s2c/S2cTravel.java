/*
 * Holds a list of travel entries as an array plus one trip statistics object, with plain getters
 * and setters and no copying.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;

import java.io.Serializable;

public class S2cTravel implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 8519999613833380560L;
    /**
     * Starts as an empty array, so getPtraveldata returns non-null by default, but setPtraveldata
     * accepts null and the getter then returns null.
     */
    private S2cTravelSub[] ptraveldata = new S2cTravelSub[0]; // 旅程列表
    private S2cTripStat ptripstat;

    /**
     * 获得旅程列表
     * 
     * @return the ptraveldata
     */
    public S2cTravelSub[] getPtraveldata() {
        return ptraveldata;
    }

    /**
     * 设置旅程列表
     * 
     * @param ptraveldata
     *        the ptraveldata to set
     */
    public void setPtraveldata(S2cTravelSub[] ptraveldata) {
        this.ptraveldata = ptraveldata;
    }

    public S2cTripStat getPtripstat() {
        return ptripstat;
    }

    public void setPtripstat(S2cTripStat ptripstat) {
        this.ptripstat = ptripstat;
    }

}
