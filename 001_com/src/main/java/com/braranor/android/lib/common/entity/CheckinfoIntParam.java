package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * What the international check-in form hands to the trip list: the airline and the passenger's certificate type and number, family and given name.
 */
public class CheckinfoIntParam implements Serializable {
    private String airline;
    private String certType;
    private String certNo;
    private String familyName;
    private String givenName;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }
}
