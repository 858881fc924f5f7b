package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of a mileage make-up claim: resultCode 1 is accepted, else resultMsg.
 */
public class S2cMakeupMileage implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
