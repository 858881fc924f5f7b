package com.norsabex.android.msky.checkin.checkin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request adding a fellow traveller (pid 300004) by certificate and mobile.
 */
public class C2sFellowPassengerInfo implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String certNo;
    private String certType;
    private String userMobile;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
