/*
 * Describes one fellow passenger for a request by certificate type, certificate number and mobile
 * number; C2sAddPeers collects these in its peerInfoList.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sPeer implements C2sParamInf {

    private static final long serialVersionUID = 3148476989983208749L;
    /**
     * certNo and certType are set independently, and nothing here checks the number's format or
     * that it matches the type.
     */
    private String certNo;
    private String certType;
    private String userMobile;

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

}
