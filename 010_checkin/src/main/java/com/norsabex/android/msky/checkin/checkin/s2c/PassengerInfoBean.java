package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

/**
 * One check-in record of the user (S2cCkiRecord): the passenger, ticket, flight and seat, whether the airline is foreign (isForeign 1) and issues a boarding card (isSupportBoardingPass 1).
 */
public class PassengerInfoBean implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private String checkinId;
    private String passengerName;
    private String tktNo;
    private String coupon;
    private String tktStatus;
    private String flightNo;
    private String hostFlightNo;
    private String flightDate;
    private String deptCode;
    private String destCode;
    private String seatNo;
    private int isForeign;
    private int isSupportBoardingPass;
    private boolean foreignAirline;
    private S2cPassengerRecord mainPassengerInfo;

    public String getCheckinId() {
        return checkinId;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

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

    public String getTktStatus() {
        return tktStatus;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getHostFlightNo() {
        return hostFlightNo;
    }

    public void setHostFlightNo(String hostFlightNo) {
        this.hostFlightNo = hostFlightNo;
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

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public int getIsForeign() {
        return isForeign;
    }

    public void setIsForeign(int isForeign) {
        this.isForeign = isForeign;
    }

    public int getIsSupportBoardingPass() {
        return isSupportBoardingPass;
    }

    public void setIsSupportBoardingPass(int isSupportBoardingPass) {
        this.isSupportBoardingPass = isSupportBoardingPass;
    }

    public boolean isForeignAirline() {
        return foreignAirline;
    }

    public void setForeignAirline(boolean foreignAirline) {
        this.foreignAirline = foreignAirline;
    }

    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }
}
