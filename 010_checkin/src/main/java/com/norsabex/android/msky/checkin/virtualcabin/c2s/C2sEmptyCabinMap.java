/*
 * Request parameters for fetching a flight's cabin map. They hold the departure and destination
 * codes, the flight and host flight numbers, the date, the cabin, the plane type and a booking id.
 * A flag tells whether the request comes from the seat-booking page. A nested MainPassengerInfo
 * groups the passenger name, ticket number and coupon, which C2sBookSeat holds as flat fields.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sEmptyCabinMap implements C2sParamInf {

    /**
     * The field has an is prefix, while its accessors are isBookSeatPage and setBookSeatPage. A
     * serializer that reads fields sees the name isBookSeatPage, and one that reads bean
     * properties sees bookSeatPage.
     */
    private boolean isBookSeatPage;
    private String bookId;
    private String deptCode;
    private String destCode;
    private String hostFlightNo;
    private String cabin;  //Y
    private String flightDate;
    private String flightNo;
    private String planeType; //飞机型号

    /**
     * Null until setMainPassengerInfo is called. Only the reference is stored, so changes made to
     * the nested object after it is set are part of this request too.
     */
    private MainPassengerInfo mainPassengerInfo; //用户预定机票的主票信息

    /**
     * A static nested class, so it can be created and filled without an outer instance and then
     * attached.
     */
    public static class MainPassengerInfo{
        private String passengerName;
        private String tktNo;
        private String coupon; //客票的实际序列号
        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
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
    }

    public boolean isBookSeatPage() {
        return isBookSeatPage;
    }

    public void setBookSeatPage(boolean bookSeatPage) {
        isBookSeatPage = bookSeatPage;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public String getHostFlightNo() {
        return hostFlightNo;
    }

    public void setHostFlightNo(String hostFlightNo) {
        this.hostFlightNo = hostFlightNo;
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

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public MainPassengerInfo getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public void setMainPassengerInfo(MainPassengerInfo mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }
}
