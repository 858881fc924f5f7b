/*
 * Data holder for a certification response: a description string plus a list of per-type entries.
 * Each entry carries a type code, an image URL and label texts for certificate number, given name,
 * surname and Chinese name. Values are only stored and returned through getters and setters, with
 * no checks or conversion.
 */
package com.norsabex.android.msky.user.account.s2c;

import java.util.List;

public class S2cAuth {
    /**
     * The description property is backed by the certDesc field, so the accessor name and the field
     * name differ.
     */
    public String getDescription() {
        return certDesc;
    }

    public void setDescription(String description) {
        this.certDesc = description;
    }

    public List<CertTypeBeanList> getCertTypeBeanList() {
        return certTypeBeanList;
    }

    public void setCertTypeBeanList(List<CertTypeBeanList> certTypeBeanList) {
        this.certTypeBeanList = certTypeBeanList;
    }

    private String certDesc;

    private List<CertTypeBeanList> certTypeBeanList;
    /**
     * Non-static inner class, so each instance is tied to an enclosing S2cAuth. Code outside must
     * create it through an existing S2cAuth instance.
     */
    public class CertTypeBeanList {
        public String getChnNameDesc() {
            return chnNameDesc;
        }

        public void setChnNameDesc(String chnNameDesc) {
            this.chnNameDesc = chnNameDesc;
        }

        private String chnNameDesc;
        private String imgUrl;
        private String certType;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getCertType() {
            return certType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getCertNoDesc() {
            return certNoDesc;
        }

        public void setCertNoDesc(String certNoDesc) {
            this.certNoDesc = certNoDesc;
        }

        public String getGivenNameDesc() {
            return givenNameDesc;
        }

        public void setGivenNameDesc(String givenNameDesc) {
            this.givenNameDesc = givenNameDesc;
        }

        public String getSurNameDesc() {
            return surNameDesc;
        }

        public void setSurNameDesc(String surNameDesc) {
            this.surNameDesc = surNameDesc;
        }

        private String certNoDesc;
        private String givenNameDesc;
        private String surNameDesc;
    }
}
