/*
 * Response object pairing an array of updated airport entries with a timestamp for that set of
 * updates. Both are plain fields, read and written only through getters and setters.
 */
package com.norsabex.android.msky.business.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cGetAirportsUpdated implements S2cParamInf, Serializable {

    private static final long serialVersionUID = -7075921240746235058L;

    /**
     * 本次返回的机场信息数组
     */
    private S2cAirPortSearchUpdateSub[] pairportarray = new S2cAirPortSearchUpdateSub[0];
    /**
     * 机场信息更新集合的时间戳
     */
    
    private long patimestamp;

    /**
     * Returns the stored array itself, not a copy. It is empty rather than null until a setter
     * stores another value.
     */
    public S2cAirPortSearchUpdateSub[] getPairportarray() {
        return pairportarray;
    }

    public long getPatimestamp() {
        return patimestamp;
    }

    public void setPairportarray(S2cAirPortSearchUpdateSub[] pairportarray) {
        this.pairportarray = pairportarray;
    }

    public void setPatimestamp(long patimestamp) {
        this.patimestamp = patimestamp;
    }
}
