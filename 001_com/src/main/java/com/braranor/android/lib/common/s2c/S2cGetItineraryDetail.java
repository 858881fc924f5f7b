package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * The itinerary of a ticket: its numbers, image and state.
 */
public class S2cGetItineraryDetail implements S2cParamInf {
    private int errorCode;
    private String errorMsg;
    private String etno;
    private String irno;
    private String imgUrl;
    private String desc;
    private String status;
    private String lastactiontime;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getEtno() {
        return etno;
    }

    public void setEtno(String etno) {
        this.etno = etno;
    }

    public String getIrno() {
        return irno;
    }

    public void setIrno(String irno) {
        this.irno = irno;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastactiontime() {
        return lastactiontime;
    }

    public void setLastactiontime(String lastactiontime) {
        this.lastactiontime = lastactiontime;
    }
}
