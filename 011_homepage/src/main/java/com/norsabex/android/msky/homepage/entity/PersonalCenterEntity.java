/*
 * Mutable record for one personal-center entry, with one getter and setter per field and no
 * validation. Its boolean flags mark the kind of entry (settings, account info, certificate, eid).
 * The other fields carry display data, a red-dot flag, a jump target given as a parameter string
 * and a class name, a free-form value map and two integer states.
 */
package com.norsabex.android.msky.homepage.entity;

import java.util.Map;

public class PersonalCenterEntity {
    /**
     * Booleans default to false and ints to 0, so an entry built without setters is none of the
     * flagged kinds and has both states at 0.
     */
    private boolean isSettings;
    private int iconRes;
    private String name;

    private String phoneNum;
    private boolean needRedDot;
    private String jumpPm;
    private String jumpClassName;
    /**
     * The setter stores the caller's map itself and the getter returns that same map, so changes
     * through either reference show in both; it is null until set.
     */
    private Map<String, Object> valueMap;
    private int verifyState; //实名信息验证状态
    private int eidState; //e证信息状态
    private boolean isCertificate;
    private boolean isEid;

    public int getEidState() {
        return eidState;
    }

    public void setEidState(int eidState) {
        this.eidState = eidState;
    }

    public boolean isEid() {
        return isEid;
    }

    public void setEid(boolean eid) {
        isEid = eid;
    }

    public boolean isCertificate() {
        return isCertificate;
    }

    public void setCertificate(boolean certificate) {
        isCertificate = certificate;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

    public Map<String, Object> getValueMap() {
        return valueMap;
    }

    public void setValueMap(Map<String, Object> valueMap) {
        this.valueMap = valueMap;
    }

    public String getJumpPm() {
        return jumpPm;
    }

    public void setJumpPm(String jumpPm) {
        this.jumpPm = jumpPm;
    }

    public String getJumpClassName() {
        return jumpClassName;
    }

    public void setJumpClassName(String jumpClassName) {
        this.jumpClassName = jumpClassName;
    }

    public boolean isSettings() {
        return isSettings;
    }

    public void setSettings(boolean settings) {
        isSettings = settings;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean isNeedRedDot() {
        return needRedDot;
    }

    public void setNeedRedDot(boolean needRedDot) {
        this.needRedDot = needRedDot;
    }

    private boolean isAccountInfo;

    public boolean isAccountInfo() {
        return isAccountInfo;
    }

    public void setAccountInfo(boolean accountInfo) {
        isAccountInfo = accountInfo;
    }
}
