package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of recording a boarding card in the phone's wallet.
 */
public class S2cRecordHuaweiWallet implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private int errCode;
    private String errMsg;
    /** The server's flag that the pass was recorded for the wallet. */
    private boolean success;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
