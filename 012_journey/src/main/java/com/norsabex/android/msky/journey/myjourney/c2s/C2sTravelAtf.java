/*
 * Holds a ticket number, coupon, flight date, ticket status and email address, all as strings, for
 * a C2sParamInf call. It has getters and setters only. Every field stays null until its setter
 * runs, and serialVersionUID is pinned to 1L.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTravelAtf implements C2sParamInf {
    private static final long serialVersionUID = 1L;
    private String tktNo;
    private String coupon;
    private String flightDate;
    private String tktStatus;
    /**
     * The email is stored exactly as given, with no format check.
     */
    private String email;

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

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getTktStatus() {
        return tktStatus;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
