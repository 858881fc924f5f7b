/*
 * Holds an array of S2cFfpBean entries; ffps is null until setFfps runs, and getFfps returns that
 * same array.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cAvailFfp implements S2cParamInf {

    private static final long serialVersionUID = -2947497076760341623L;
    private S2cFfpBean[] ffps;

    public S2cFfpBean[] getFfps() {
        return ffps;
    }

    public void setFfps(S2cFfpBean[] ffps) {
        this.ffps = ffps;
    }

}
