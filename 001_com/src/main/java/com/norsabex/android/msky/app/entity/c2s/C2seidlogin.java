/*
 * Carries the strings of an eID login request: eidSn, the sign info, eidSc, the issuer, the issuer
 * serial and the data to sign. Each field is written and read only through its getter and setter
 * pair, with no conversion or checking.
 */
package com.norsabex.android.msky.app.entity.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2seidlogin implements C2sParamInf {

    private String eidSn;
    private String eidSignInfo;
    private String eidSc;
    private String eidIssuer;
    private String eidIssuerSn;
    /**
     * dataToSign is held apart from eidSignInfo. The class does no signing itself and only carries
     * both strings as the caller set them.
     */
    private String dataToSign;

    public String getEidSn() {
        return eidSn;
    }

    public void setEidSn(String eidSn) {
        this.eidSn = eidSn;
    }

    public String getEidSignInfo() {
        return eidSignInfo;
    }

    public void setEidSignInfo(String eidSignInfo) {
        this.eidSignInfo = eidSignInfo;
    }

    public String getEidSc() {
        return eidSc;
    }

    public void setEidSc(String eidSc) {
        this.eidSc = eidSc;
    }

    public String getEidIssuer() {
        return eidIssuer;
    }

    public void setEidIssuer(String eidIssuer) {
        this.eidIssuer = eidIssuer;
    }

    public String getEidIssuerSn() {
        return eidIssuerSn;
    }

    public void setEidIssuerSn(String eidIssuerSn) {
        this.eidIssuerSn = eidIssuerSn;
    }

    public String getDataToSign() {
        return dataToSign;
    }

    public void setDataToSign(String dataToSign) {
        this.dataToSign = dataToSign;
    }

}
