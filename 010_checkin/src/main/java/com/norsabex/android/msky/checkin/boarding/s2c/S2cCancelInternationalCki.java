/*
 * Exposes only an int error code, which is 0 if never filled, and an error message through two
 * getters.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/***
 * 取消国际CKI返回的参数
 */
public class S2cCancelInternationalCki implements S2cParamInf {

    private int errCode;
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

}
