/*
 * Groups the departure and destination codes, a local departure date, a flight number and an
 * activity id for a flight-mode listener. All five are strings with plain accessors.
 */
package com.braranor.android.lib.common.entity;

/**
 * 飞行模式监听参数
 */
public class FlyModeParameter {
    private String deptCode; //出发地代码
    private String destCode; //目的地代码
    /**
     * The only field without a comment; it is stored as a String with no format enforced here.
     */
    private String deptDateLocal;
    private String flightNo; //航班编码
    /**
     * Held as a String, unlike the long activityId in FlightCommentParam.
     */
    private String activityId; //航动态活动id
    public String getDeptDateLocal() {
        return deptDateLocal;
    }
    public void setDeptDateLocal(String deptDateLocal) {
        this.deptDateLocal = deptDateLocal;
    }
    public String getDeptCode() {
        return deptCode;
    }
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }
    public String getFlightNo() {
        return flightNo;
    }
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
    public String getDestCode() {
        return destCode;
    }
    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }
    public String getActivityId() {
        return activityId;
    }
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
