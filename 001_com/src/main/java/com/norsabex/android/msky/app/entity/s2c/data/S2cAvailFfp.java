/*
 * Holds an S2cFfpBean array, declared C-style as ffps[], behind a getter and setter; it stays null
 * until setFfps runs.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cAvailFfp implements S2cParamInf {
    private static final long serialVersionUID = -2947497076760341623L;

    private S2cFfpBean ffps[];

    public S2cFfpBean[] getFfps() {
        return ffps;
    }

    public void setFfps(S2cFfpBean[] ffps) {
        this.ffps = ffps;
    }
}
