package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to a radar link support (pid 310001): resultCode 1 when the friend was supported.
 */
public class S2cRadarShareInfo implements S2cParamInf {

    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
