/*
 * Serializable bean for certificate details: a number, an int type and name parts. It has only the
 * implicit no-arg constructor, so fields stay null or 0 until setters run.
 */
package com.braranor.android.lib.common.webview.entity;

import java.io.Serializable;

public class C2wCertInfo implements Serializable {
    private String certNo;
    private int certType;
    private String chnName;
    private String surName;
    private String givenName;

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public static C2wBase<C2wCertInfo> create(C2wCertInfo certInfo) {
        // Wraps this same object, not a copy, so setter calls made after create still change the
        // envelope's data.
        return C2wBase.createSuccess(certInfo);
    }
}
