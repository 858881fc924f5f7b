package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of adding a fellow traveller (pid 300004): resultCode "00" with the passenger, else resultMsg.
 */
public class S2cFellowTravellers implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private String resultCode;
    private String resultMsg;
    private S2cPassengerInfo s2cPassengerInfo;
    private boolean showOverLay;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public S2cPassengerInfo getS2cPassengerInfo() {
        return s2cPassengerInfo;
    }

    public void setS2cPassengerInfo(S2cPassengerInfo s2cPassengerInfo) {
        this.s2cPassengerInfo = s2cPassengerInfo;
    }

    public boolean isShowOverLay() {
        return showOverLay;
    }

    public void setShowOverLay(boolean showOverLay) {
        this.showOverLay = showOverLay;
    }
}
