/*
 * Carries a ticket number, a coupon and a long tid for a C2sParamInf call, with getters and
 * setters only.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTicketMonitorListGet implements C2sParamInf {
    private String tktNo;
    private String coupon;
    /**
     * tid is a primitive long, so it reads 0 rather than null when never set.
     */
    private long tid;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }
}
