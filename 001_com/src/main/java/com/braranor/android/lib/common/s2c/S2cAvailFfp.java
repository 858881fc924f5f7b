/*
 * Reply that adds an array of S2cFfpBean entries to the error code and message inherited from
 * S2cBase.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cAvailFfp extends S2cBase implements S2cParamInf {

    private static final long serialVersionUID = -2947497076760341623L;
    /**
     * Has no starting value, so it stays null until set.
     */
    private S2cFfpBean[] ffps;

    public S2cFfpBean[] getFfps() {
        return ffps;
    }

    public void setFfps(S2cFfpBean[] ffps) {
        this.ffps = ffps;
    }
}
