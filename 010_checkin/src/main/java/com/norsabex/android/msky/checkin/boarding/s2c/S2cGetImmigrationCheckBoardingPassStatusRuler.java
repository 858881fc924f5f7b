package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of the immigration check status of a boarding card (pid 1401005): the status image and the refresh interval in seconds.
 */
public class S2cGetImmigrationCheckBoardingPassStatusRuler implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private int errCode;
    private String errMsg;
    private String tktNo;
    private String statusImgUrl;
    private int refreshInteval;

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

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getStatusImgUrl() {
        return statusImgUrl;
    }

    public void setStatusImgUrl(String statusImgUrl) {
        this.statusImgUrl = statusImgUrl;
    }

    public int getRefreshInteval() {
        return refreshInteval;
    }

    public void setRefreshInteval(int refreshInteval) {
        this.refreshInteval = refreshInteval;
    }
}
