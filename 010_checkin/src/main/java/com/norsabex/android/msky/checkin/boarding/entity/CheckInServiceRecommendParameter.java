/*
 * Plain parameter holder describing a flight and a passenger: flightNo and flightDate,
 * hostFlightNo and hostAirline, deptCode and destCode, coupon, tktNo, ffpNum, certType and certNo,
 * seatNum, passengerName, userMobile, an int resource and a std string. Unlike the c2s classes it
 * implements no interface and is not Serializable. Every field has a getter and setter that store
 * and return values as given, so unset strings are null and resource is 0.
 */
package com.norsabex.android.msky.checkin.boarding.entity;

public class CheckInServiceRecommendParameter {

    private String ffpNum;
    private String flightDate;
    private String flightNo;
    private String coupon;
    private String deptCode;
    private String destCode;
    /**
     * hostAirline and hostFlightNo sit beside airline-independent flightNo but are separate
     * fields; nothing here derives one from another.
     */
    private String hostAirline;
    private String tktNo;

    /**
     * Certificate type and number are separate strings with no check that both are set together.
     */
    private String certType;
    private String certNo;
    private String std;
    /**
     * Int with no range check, 0 until set; C2sPassagerDetailParam has a field of the same name
     * and type, so a value can be copied between the two.
     */
    private int resource;
    private String hostFlightNo;
    private String seatNum;
    private String passengerName;
    private String userMobile;

    public String getFfpNum() {
        return ffpNum;
    }

    public void setFfpNum(String ffpNum) {
        this.ffpNum = ffpNum;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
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

    public String getHostAirline() {
        return hostAirline;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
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

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getHostFlightNo() {
        return hostFlightNo;
    }

    public void setHostFlightNo(String hostFlightNo) {
        this.hostFlightNo = hostFlightNo;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setSeatNum(String seatNum) {

        this.seatNum = seatNum;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }
}
