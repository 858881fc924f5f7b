/*
 * Carries the parameters for a flight comment page: tab and title settings, airline, flight number
 * and date, departure and destination city codes, paging values and screen width. These are
 * followed by ticket fields (activity id, ticket status, cabin name, coupon, ticket number) and a
 * tab type. Every field is plain state behind a getter and setter, with no validation and no
 * defaults beyond Java's zero, false and null.
 */
package com.braranor.android.lib.common.entity;

import java.io.Serializable;

public class FlightCommentParam implements Serializable {

    private boolean singleTab;
    private String preTitle;
    private String airline;
    private String flightNo;
    private String flightDate;
    private String deptCityCode;
    private String destCityCode;
    /**
     * pageNum and pageSize both start at 0 when never set.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Screen width is kept as a String, not a number.
     */
    private String screenWidth;

    public boolean isSingleTab() {
        return singleTab;
    }

    public void setSingleTab(boolean singleTab) {
        this.singleTab = singleTab;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDeptCityCode() {
        return deptCityCode;
    }

    public void setDeptCityCode(String deptCityCode) {
        this.deptCityCode = deptCityCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * A long here, while FlyModeParameter keeps its activityId as a String, so moving the value
     * between the two needs a conversion.
     */
    private long activityId;
    /**
     * 机票状态
     *  0	出票
     *  1	换开
     *  2	作废退票
     */
    private String tktStatus;
    /**
     * 舱位
     */
    private String cabinName;
    private String coupon;
    /**
     * 机票号
     */
    private String tktNo;

    /**
     *显示不同页面
     */
    private String tabType;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getTktStatus() {
        return tktStatus;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
