/*
 * Carries a flight and passenger identity: flight number, date and airport codes, ticket, coupon,
 * passenger name, frequent-flyer number and a token. It also holds verification inputs (mobile,
 * SMS code and captcha) and an int resource. Values are set and read without checks.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sFlightBean implements C2sParamInf {
    /**
     * Java serialization matches this value against stored forms, so changing it makes earlier
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 1762580718568058407L;
    /**
     * A plain int, so it is 0 when setResource is never called.
     */
    private int resource;
    /**
     * 航班号
     * */
    private String fltno;
    /**
     * 起飞日期
     * */
    private String flightDate;
    /**
     * 起飞三字码
     * */
    private String deptCode;
    /**
     * 降落三字码
     * */
    private String destCode;
    /**
     * 票号
     * */
    private String tktNo;
    /**
     * 乘机人姓名
     * */
    private String passengerName;
    /**
     * 优惠券号
     * */
    private String coupon;
    private String token;
    /**
     * 常旅客号
     * */
    private String ffpNum;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 短信验证码
     */
    private String smsCode;
    /**
     * 验证码
     */
    private String captcha;

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getFltno() {
        return fltno;
    }

    public void setFltno(String fltno) {
        this.fltno = fltno;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFfpNum() {
        return ffpNum;
    }

    public void setFfpNum(String ffpNum) {
        this.ffpNum = ffpNum;
    }

    /**
     * mobile and smsCode have setters but no getters here, so nothing in this class reads them
     * back once set.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
