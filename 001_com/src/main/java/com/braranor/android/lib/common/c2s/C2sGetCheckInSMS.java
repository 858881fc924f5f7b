/*
 * Carries a check-in SMS request: the flight's airline, number, date and departure and destination
 * codes, the passenger's first and last name, ticket and coupon, a mobile number and a token. Each
 * of the eleven fields is a string with a setter and no checks. mobile is the only field with a
 * getter in this class, so it is the only value other code can read back through a method.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取验证码
 */
public class C2sGetCheckInSMS implements C2sParamInf{
    private String deptCode;
    private String destCode;
    private String coupon;
    private String firstName;
    private String lastName;
    private String mobile;
    private String flightNo;
    private String token;
    private String airline;
    private String flightDate;
    private String tktNo;

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }
}
