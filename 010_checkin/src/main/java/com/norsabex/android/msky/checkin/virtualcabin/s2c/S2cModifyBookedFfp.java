package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of changing the frequent flyer card of a booked seat: errCode 0 is success.
 */
public class S2cModifyBookedFfp implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private int errCode;
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
