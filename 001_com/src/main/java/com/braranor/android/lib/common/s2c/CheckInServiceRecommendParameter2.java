/*
 * Carries one passenger's flight, ticket, certificate and seat details as a mutable Serializable
 * bean, with each field read and written only through its own accessor and no checks or
 * conversions between fields. No field is derived from another and no call order is needed; a new
 * instance starts with null strings, false flags and source 0. No serialVersionUID is declared, so
 * the JVM derives one from the class shape, and adding, removing or retyping a field makes earlier
 * serialized copies unreadable.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * 用于 选择值机服务推荐方式 接口的数据
 *
 */
public class CheckInServiceRecommendParameter2 implements Serializable {

    /**
     * Stored as a plain string, with no date parsing or format check.
     */
    private String std;//变动出发时间
    /**
     * The setter keeps the passed S2cPassengerRecord reference itself, so later changes to that
     * record show through this bean, and the getter returns the same object.
     */
    private S2cPassengerRecord mainPassengerInfo;
    private String bookId;
    /**
     * reservedSeatNum, bookedSeatNo and seatNum are three independent fields; setting one never
     * updates the others, so each must be set on its own.
     */
    private String reservedSeatNum;
    private String flightDate;
    private String flightNo;
    private String cabin;
    private String coupon;
    private String deptCode;
    private String destCode;
    private String hostAirline;
    private String tktNo;
    private String certType;
    private String certNo;
    /**
     * Kept separate from mobile below; this class never copies one into the other.
     */
    private String userMobile;                    // 乘机人信息   注: 这个信息应该是联系人的手机号码

    private String bookedSeatNo;            // 实际预订到的座位号
    /**
     * Starts at 0, so a bean whose source is never set reads as the 一般 case, not as 会员.
     */
    private int source;             //  0:一般（包含新注册用户）  1:会员
    /**
     * The accessors are isHistoryCabin and setHistoryCabin, so under JavaBeans naming the property
     * is historyCabin while the field keeps the is prefix; the same holds for isForeignAirline and
     * isHideBoardingPass.
     */
    private boolean isHistoryCabin;

    private String mobile;
    private String airline;
    private boolean bookSeat;                   // 预订座位是否成功
    private String planeType;                   // 机型等级
    private String hostFlightNo;
    private String seatNum;
    private String passengerName;
    /**
     * Any string is accepted; nothing here limits it to the values in the note.
     */
    private String tktStatus;               // OK为值机成功  USED为登机
    /**
     * ffpNo, ffpType and isHideBoardingPass have getters but no setters, so code outside the class
     * can only read them; they stay null or false until the field is assigned directly.
     */
    private String ffpNo;
    private String ffpType;
    private boolean isHideBoardingPass;//是否隐藏登机牌信息

    /**
     * Held as a boolean, so only true and false exist here, and an unset bean reads false.
     */
    private boolean isForeignAirline;   //是否有效外航 Y 是,N 否

    private String checkinId;   //常旅客id -1为乘客信息，值机成功

    public String getBookedSeatNo() {
        return bookedSeatNo;
    }

    public void setBookedSeatNo(String bookedSeatNo) {
        this.bookedSeatNo = bookedSeatNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public boolean isBookSeat() {
        return bookSeat;
    }

    public void setBookSeat(boolean bookSeat) {
        this.bookSeat = bookSeat;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getReservedSeatNum() {
        return reservedSeatNum;
    }

    public void setReservedSeatNum(String reservedSeatNum) {
        this.reservedSeatNum = reservedSeatNum;
    }

    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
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

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getTktStatus() {
        return tktStatus;
    }

    public boolean isHistoryCabin() {
        return isHistoryCabin;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

    public void setHistoryCabin(boolean isHistoryCabin) {
        this.isHistoryCabin = isHistoryCabin;
    }

    public boolean isHideBoardingPass() {
        return isHideBoardingPass;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public String getFfpType() {
        return ffpType;
    }

    public boolean isForeignAirline() {
        return isForeignAirline;
    }

    public void setForeignAirline(boolean foreignAirline) {
        isForeignAirline = foreignAirline;
    }

    public String getCheckinId() {
        return checkinId;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }
}
