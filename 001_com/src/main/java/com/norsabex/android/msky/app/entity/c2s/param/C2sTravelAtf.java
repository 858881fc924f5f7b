/*
 * Holds five string parameters, tktNo, coupon, flightDate, tktStatus and email, each with a getter
 * and setter that store and return the value unchanged. No format is enforced here, so flightDate
 * and email are passed on exactly as the caller supplies them, including null or empty values.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTravelAtf implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String tktNo;

    private String coupon;

    private String flightDate;

    private String tktStatus;

    private String email;

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo( String tktNo ) {
        this.tktNo = tktNo;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon( String coupon ) {
        this.coupon = coupon;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate( String flightDate ) {
        this.flightDate = flightDate;
    }

    public String getTktStatus() {
        return tktStatus;
    }

    public void setTktStatus( String tktStatus ) {
        this.tktStatus = tktStatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail( String email ) {
        this.email = email;
    }

}
