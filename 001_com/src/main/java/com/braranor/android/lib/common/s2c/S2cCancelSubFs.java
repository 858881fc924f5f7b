package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to cancelling a flight subscription: result 0 is done.
 */
public class S2cCancelSubFs implements S2cParamInf {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
