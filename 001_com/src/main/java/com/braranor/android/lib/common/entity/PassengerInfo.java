/*
 * Serializable record of one passenger's ticket: identity and certificate data, ticket number and
 * status, refund and rebook links, and the state of the change and refund buttons. For
 * collections, identity is the certificate number alone, through equals and hashCode, so list
 * lookups and hash-based sets treat records with the same certNo as one passenger. getCerTypeName
 * turns the stored certType code into a display label, and convertObj copies the person fields
 * into a new S2cFavoritePeople.
 */
package com.braranor.android.lib.common.entity;

import com.braranor.android.lib.common.s2c.S2cFavoritePeople;

import java.io.Serializable;

public class PassengerInfo implements Serializable {
    private String passengerName;
    private String refundUrl;
    private String reBookUrl;
    private String certType;
    private String certNo;
    private String gender;
    private String birthday;
    private String type;
    private String tktNo;
    private String age;
    private String ticketStatus;
    private ButtonDetail changeButton;
    private ButtonDetail refundButton;
    private String mobile;
    /**
     * UI selection flag only. It takes no part in equals or hashCode, so a selected copy and an
     * unselected copy of the same passenger compare equal.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getRefundUrl() {
        return refundUrl;
    }

    public void setRefundUrl(String refundUrl) {
        this.refundUrl = refundUrl;
    }

    public String getReBookUrl() {
        return reBookUrl;
    }

    public void setReBookUrl(String reBookUrl) {
        this.reBookUrl = reBookUrl;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public ButtonDetail getChangeButton() {
        return changeButton;
    }

    public void setChangeButton(ButtonDetail changeButton) {
        this.changeButton = changeButton;
    }

    public ButtonDetail getRefundButton() {
        return refundButton;
    }

    public void setRefundButton(ButtonDetail refundButton) {
        this.refundButton = refundButton;
    }

    /**
     * Describes one action button (change or refund): its target link, a tip text, and whether it
     * can be clicked. allowClick is false on a new instance.
     */
    public static class ButtonDetail {
        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getClickTip() {
            return clickTip;
        }

        public void setClickTip(String clickTip) {
            this.clickTip = clickTip;
        }

        /**
         *是否可以重办或者退票
         */
        public boolean isAllowClick() {
            return allowClick;
        }

        public void setAllowClick(boolean allowClick) {
            this.allowClick = allowClick;
        }

        private String h5Url;
        private String clickTip;
        private boolean allowClick;
    }

    /**
     * Compares each constant against certType, constant first, so a null certType does not throw.
     * For example, "2" returns "护照" and "4" returns "户口簿", while "1", null or any unlisted code
     * returns the empty string.
     */
    public String getCerTypeName() {
        String typeName = "";
        if ("0".equals(certType)) {
            typeName = "身份证";
        } else if ("2".equals(certType)) {
            typeName = "护照";
        } else if ("3".equals(certType)) {
            typeName = "其他";
        } else if ("4".equals(certType)) {
            typeName = "户口簿";
        } else if ("5".equals(certType)) {
            typeName = "出生证明";
        }
        return typeName;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends on certNo alone, so two records with the same certificate number but
        // different names or cert types are equal. List.contains, indexOf and remove rely on this.
        // A null certNo on either side does not throw. If only one object's certNo is null, it never matches.
        if (obj instanceof PassengerInfo) {
            String otherCertNo = ((PassengerInfo) (obj)).getCertNo();
            // When both cert numbers are null the records count as equal. Otherwise String.equals
            // decides, and it returns false when this.certNo is null.
            return otherCertNo == null ? this.certNo == null : otherCertNo.equals(this.certNo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: the same certNo gives the same hash, and null maps to 0.
        // Changing certNo after the object is stored in a HashSet or used as a HashMap key leaves
        // it filed under the old hash, so later lookups miss it.
        return certNo == null ? 0 : certNo.hashCode();
    }

    /**
     * 乘机人转为常用乘机人
     */
    public S2cFavoritePeople convertObj() {
        // Builds a new S2cFavoritePeople on every call. mobile goes to userMobile and
        // passengerName to userName, while tktNo, the refund and rebook URLs, both buttons and
        // isSelect are not copied.
        S2cFavoritePeople s2cFavoritePeople = new S2cFavoritePeople();
        s2cFavoritePeople.setAge(age);
        s2cFavoritePeople.setBirthday(birthday);
        s2cFavoritePeople.setCertNo(certNo);
        s2cFavoritePeople.setCertType(certType);
        s2cFavoritePeople.setGender(gender);
        s2cFavoritePeople.setType(type);
        s2cFavoritePeople.setUserMobile(mobile);
        s2cFavoritePeople.setUserName(passengerName);
        s2cFavoritePeople.setTicketStatus(ticketStatus);
        return s2cFavoritePeople;
    }

}
