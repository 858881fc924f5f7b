/*
 * Request parameters for booking one seat, typed as C2sParamInf. They carry the passenger's name,
 * mobile, ticket number and coupon, an ffp number and type, and the chosen seat. The seat is a
 * plain seat number string here, whereas C2sPassengerBookSeat carries a full CkiSeatInfo. All
 * fields are strings set through setters with no checks, so any unset field stays null.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sBookSeat implements C2sParamInf {
    /**
     * coupon : string
     * ffpNo : string
     * ffpType : string
     * mobile : string
     * passengerName : string
     * seatNo : string
     * tktNo : string
     */

    private String coupon;
    /**
     * Paired with ffpType. Both are stored exactly as given, with no check that one is set when
     * the other is.
     */
    private String ffpNo;
    private String ffpType;
    private String mobile;
    private String passengerName;
    private String seatNo;
    private String tktNo;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }
}
