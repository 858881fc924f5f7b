package com.norsabex.android.msky.bean;

import java.io.Serializable;

/** One passenger of a check-in result: name, seat, and whether the seat was taken (result code "0") or why not. */
public class PassengerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String passengerName;
    private String seatNum;
    private String resultCode;
    private String resultMsg;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /** Result code "0": the seat was taken. */
    public boolean isSuccess() {
        return "0".equals(resultCode);
    }
}
