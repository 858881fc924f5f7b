/*
 * Request parameter describing a passenger and flight: airline codes, coupon, deptCode and
 * destCode, flight number and date, name parts, mobile, ticket number, an h5Url string, an int
 * resource and two flags. All fields use plain getter and setter pairs with no validation and no
 * derived values, so unset strings read back as null.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sPassagerDetailParam implements C2sParamInf {

    private String airline;


    private String coupon;


    private String deptCode;


    private String destCode;

    private String firstName;

    private String flightDate;

    private String flightNo;

    /**
     * Held and returned as given; nothing here parses or checks the URL.
     */
    private String h5Url;

    private String hostAirline;

    /**
     * Primitive flag, false by default; its accessors are named isNeedSMSCode and setNeedSMSCode,
     * following boolean bean naming.
     */
    private boolean isNeedSMSCode;

    /**
     * Boxed Boolean, so it can be null as well as true or false; a caller unboxing
     * isShowAuthCode() into a boolean gets a NullPointerException when it was never set.
     */
    private Boolean isShowAuthCode;

    private String lastName;

    private String mobile;


    /**
     * Stored separately from firstName and lastName; nothing here builds one from the others or
     * keeps them in step.
     */
    private String passengerName;


    /**
     * Plain int with no range check, 0 until set.
     */
    private int resource;


    private String tktNo;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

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

    public String getHostAirline() {
        return hostAirline;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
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
