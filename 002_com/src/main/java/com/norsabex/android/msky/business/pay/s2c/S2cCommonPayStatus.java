package com.norsabex.android.msky.business.pay.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * A payment's state (pid 1130004): TRADE_SUCCESS, PENDING or FAILED.
 */
public class S2cCommonPayStatus implements S2cParamInf {
    private String state;

    public String getState() {
        return state;
    }
}
