/*
 * Groups an array of S2cGetSameTripMsgStub entries with agent info, an S2cTravelSub object, a
 * boolean flag and a URL string, each behind a plain getter and setter. Only the array is given a
 * non-null starting value.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cAgentInfo;
import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;

import com.braranor.android.lib.common.s2c.S2cTravelSub;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cGetSameTripMsg implements S2cParamInf, Serializable {
    private static final long    serialVersionUID = -8729909768388684564L;

    private S2cGetSameTripMsgStub[] s2cGetSameTripMsgStub;

    /**
     * 渠道商信息
     */
    private S2cAgentInfo             s2cAgentInfo;

    private S2cTravelSub             s2cTravelSub;

    /**
     * False by default. Nothing ties freeTaxUrl to this flag, so either one can be set without the
     * other.
     */
    private boolean              hasfreeTax;

    private String               freeTaxUrl;

    {
        // Gives new instances an empty array, so the getter returns a length-0 array rather than
        // null when nothing was set. Because the class is Serializable, this initializer does not
        // run on deserialization, and setS2cGetSameTripMsgStub(null) also brings back null.
        s2cGetSameTripMsgStub = new S2cGetSameTripMsgStub[0];
    }

    public S2cAgentInfo getS2cAgentInfo() {
        return s2cAgentInfo;
    }

    public void setS2cAgentInfo(S2cAgentInfo s2cAgentInfo) {
        this.s2cAgentInfo = s2cAgentInfo;
    }

    public S2cTravelSub getS2cTravelSub() {
        return s2cTravelSub;
    }

    public void setS2cTravelSub(S2cTravelSub s2cTravelSub) {
        this.s2cTravelSub = s2cTravelSub;
    }

    public S2cGetSameTripMsgStub[] getS2cGetSameTripMsgStub() {
        return s2cGetSameTripMsgStub;
    }

    public void setS2cGetSameTripMsgStub(S2cGetSameTripMsgStub[] s2cGetSameTripMsgStub) {
        this.s2cGetSameTripMsgStub = s2cGetSameTripMsgStub;
    }

    public boolean isHasfreeTax() {
        return hasfreeTax;
    }

    public void setHasfreeTax(boolean hasfreeTax) {
        this.hasfreeTax = hasfreeTax;
    }

    public String getFreeTaxUrl() {
        return freeTaxUrl;
    }

    public void setFreeTaxUrl(String freeTaxUrl) {
        this.freeTaxUrl = freeTaxUrl;
    }

}
