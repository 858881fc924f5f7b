/*
 * Bundles the state of one check-in in a single Serializable object: the airline and host airline,
 * the main passenger's S2cPassengerRecord, the flight (number, date, departure and destination
 * codes, std, cabin, plane type), the ticket and coupon, the certificate and contact fields, and
 * several seat fields. Every field is private with a plain getter and setter and no logic, so the
 * object carries exactly what callers put in. Several names match the request classes, such as
 * hostFlightNo, flightNo, cabin, certNo and userMobile, but nothing here copies values between
 * them.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and data written under the old shape then fails to deserialize with
 * InvalidClassException.
 */
public class CheckInfoParameterMagic implements Serializable {
    private String airline;
    /**
     * Serialization walks into this object, so S2cPassengerRecord must itself be serializable
     * whenever this field is non-null, or writing the object throws NotSerializableException.
     */
    private S2cPassengerRecord mainPassengerInfo;
    /**
     * Defaults to false when never set.
     */
    private boolean bookSeat;
    private String bookId;
    private String passengerName;
    private String tktNo;
    private String coupon;
    /**
     * seatNum, reservedSeatNum and bookedSeatNo are three separate fields with no link between
     * them; setting one leaves the others unchanged.
     */
    private String seatNum;
    private String certType;
    private String certNo;
    private String reservedSeatNum;
    private String flightNo;
    private String flightDate;
    private String deptCode;
    private String destCode;
    private String std;
    private String cabin;
    private String planeType;
    private String bookedSeatNo;
    /**
     * userMobile and mobile are likewise independent, each with its own getter and setter.
     */
    private String userMobile;
    private String mobile;
    private String hostFlightNo;

    public String getAirline() {
        return airline;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookedSeatNo() {
        return bookedSeatNo;
    }

    public String getCabin() {
        return cabin;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getHostAirline() {
        return hostAirline;
    }

    public String getHostFlightNo() {
        return hostFlightNo;
    }

    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPlaneType() {
        return planeType;
    }

    public String getReservedSeatNum() {
        return reservedSeatNum;
    }

    public int getResource() {
        return resource;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public String getStd() {
        return std;
    }

    public String getTktNo() {
        return tktNo;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public boolean isBookSeat() {
        return bookSeat;
    }

    /**
     * These two fields sit after the getters but are ordinary instance fields; resource defaults
     * to 0 and hostAirline to null until their setters run.
     */
    private int resource;
    private String hostAirline;

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookSeat(boolean bookSeat) {
        this.bookSeat = bookSeat;
    }

    public void setBookedSeatNo(String bookedSeatNo) {
        this.bookedSeatNo = bookedSeatNo;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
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

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    public void setHostFlightNo(String hostFlightNo) {
        this.hostFlightNo = hostFlightNo;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public void setReservedSeatNum(String reservedSeatNum) {
        this.reservedSeatNum = reservedSeatNum;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
