/*
 * One passenger's entry in a multi-seat booking. It holds the name, mobile, ticket number and
 * coupon, an ffp number and type, the chosen seat as a CkiSeatInfo, and a self flag. It has the
 * same passenger fields as C2sBookSeat, but gives the seat as an object rather than a seat number
 * string.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

public class C2sPassengerBookSeat implements C2sParamInf {

    /**
     * coupon : string
     * ffpNo : string
     * ffpType : string
     * seatInfo : {"seatNo":"7A","letter":"A","seatPropertyInfo":"string","status":true}
     * mobile : string
     * passengerName : string
     * tktNo : string
     */

    private String coupon;
    private String ffpNo;
    private String ffpType;
    private CkiSeatInfo seatInfo;
    private String mobile;
    private String passengerName;
    private String tktNo;
    /**
     * Has no entry in the sample shape above, and is false until setSelf is called. The field has
     * an is prefix while its accessors are isSelf and setSelf, so serializers that read fields and
     * serializers that read properties see different names.
     */
    private boolean isSelf;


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

    public CkiSeatInfo getSeatInfo() {
        return seatInfo;
    }

    public void setSeatInfo(CkiSeatInfo seatInfo) {
        this.seatInfo = seatInfo;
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

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
