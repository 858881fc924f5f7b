/*
 * Plain holder implementing S2cParamInf. It carries name fields (a Chinese-form name, a given name
 * and a surname), a certificate type and number, a page number and several flags. Each getter
 * returns what its setter last stored; nothing is checked or derived.
 */
package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.S2cParamInf;

public class AuthParameters implements S2cParamInf {
    private String nameChn ;

    private String givenName;

    private String surName;

    /**
     * The boolean setters drop the is-prefix: setChn writes isChn, setDisable writes isDisable and
     * setBacktoList writes isBacktoList.
     */
    private boolean isChn;

    /**
     * fromPage and certType are ints that read 0 until they are set.
     */
    private int fromPage;

    private int certType;

    /**
     * isConflict is an int, not a boolean, so any number set here passes through unchanged. It
     * reads 0 by default.
     */
    private int isConflict;

    private String certNo;

    private boolean isDisable;

    private boolean isBacktoList;

    public String getNameChn() {
        return nameChn;
    }

    public void setNameChn(String nameChn) {
        this.nameChn = nameChn;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public boolean isChn() {
        return isChn;
    }

    public void setChn(boolean chn) {
        isChn = chn;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public int getIsConflict() {
        return isConflict;
    }

    public void setIsConflict(int isConflict) {
        this.isConflict = isConflict;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public boolean isBacktoList() {
        return isBacktoList;
    }

    public void setBacktoList(boolean backtoList) {
        isBacktoList = backtoList;
    }
}
