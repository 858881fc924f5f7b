/*
 * Plain data holder for one flight of an activity: activity id, ticket number and coupon,
 * departure and destination codes, departure date and time in two forms, flight number,
 * description and status. Each getter returns exactly what its setter stored, with no checks or
 * conversion.
 */
package com.norsabex.android.msky.service.homepage.c2s;

/**
 * Unlike the other request classes here, it does not implement C2sParamInf.
 */
public class C2sGetActivityAssistantSuggestion {
    /**
     * A primitive long with a default of 0, so an unset id cannot be told apart from an id of 0.
     */
    private long activityId;
    private String coupon;
    private String deptCode;
    /**
     * deptDate and deptDateLocal, like deptTime and deptTimeLocal, are separate fields; setting
     * one never updates the other.
     */
    private String deptDate;
    private String deptDateLocal;
    private String deptTime;
    private String deptTimeLocal;
    private String desc;
    private String destCode;
    private String flightNo;
    /**
     * Defaults to 0 when never set, and no range is enforced.
     */
    private int status;
    private String tktNo;

    public long getActivityId() {
        return this.activityId;
    }

    public String getCoupon() {
        return this.coupon;
    }

    public String getDeptCode() {
        return this.deptCode;
    }

    public String getDeptDate() {
        return this.deptDate;
    }

    public String getDeptDateLocal() {
        return this.deptDateLocal;
    }

    public String getDeptTime() {
        return this.deptTime;
    }

    public String getDeptTimeLocal() {
        return this.deptTimeLocal;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDestCode() {
        return this.destCode;
    }

    public String getFlightNo() {
        return this.flightNo;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTktNo() {
        return this.tktNo;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptDate(String deptDate) {
        this.deptDate = deptDate;
    }

    public void setDeptDateLocal(String deptDateLocal) {
        this.deptDateLocal = deptDateLocal;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public void setDeptTimeLocal(String deptTimeLocal) {
        this.deptTimeLocal = deptTimeLocal;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }
}
