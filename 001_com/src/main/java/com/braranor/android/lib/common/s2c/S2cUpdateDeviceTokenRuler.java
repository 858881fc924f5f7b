package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cUpdateDeviceTokenRuler implements S2cParamInf {
    private int resCode;

    public int getResCode() {
        return resCode;
    }
}
