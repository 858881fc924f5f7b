/*
 * Request parameters for fetching every passenger on a ticket, described by airline, flight,
 * segment, route, names, ticket number, contact phone and date. It is a plain holder: setters
 * store values unchecked, strings stay null until set, and nothing ties passengerName to firstName
 * and lastName.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 请求 该客票对应的所有乘机人的信息
 */
public class C2sPassagerDetailParam implements C2sParamInf {

    private String airline;//航司

    private String flightNo;//航班号

    private String coupon;//航段

    private String deptCode;//代表出发城市

    private String destCode;//代表降落城市

    private String passengerName;//用户名

    private String lastName;//姓氏

    private String tktNo;//票号

    private String mobile;//联系人电话

    private String firstName;//名

    /**
     * Stored as a plain string; no date format is enforced here.
     */
    private String flightDate;//航班日期

    /**
     * An int that defaults to 0 when never set; this class gives its values no range or meaning.
     */
    private int resource;

    /**
     * Primitive, so an unset request reads false rather than null.
     */
    private boolean isNeedSMSCode;//是否需要短信验证码

    /**
     * Boxed Boolean, so it can be null: code such as if (p.isShowAuthCode()) throws
     * NullPointerException when it was never set.
     */
    private Boolean isShowAuthCode;//是否需要显示授权码

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isNeedSMSCode() {
        return isNeedSMSCode;
    }

    public void setNeedSMSCode(boolean needSMSCode) {
        isNeedSMSCode = needSMSCode;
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

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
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

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public Boolean isShowAuthCode() {
        return isShowAuthCode;
    }

    public void setShowAuthCode(Boolean showAuthCode) {
        isShowAuthCode = showAuthCode;
    }
}
