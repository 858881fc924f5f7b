/*
 * Carries a ticket number and a coupon as two strings for a C2sParamInf call; both stay null until
 * set.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetTktStatusHisRuler implements C2sParamInf {
    private String tktNo;
    /**
     * Coupon is text here, not a number, so leading zeros or letters pass through unchanged.
     */
    private String coupon;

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
