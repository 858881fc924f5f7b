/*
 * Carries a tktNo string, a coupon string and a long tid, each stored and returned unchanged by
 * its accessor. tid reads 0 until it is set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTicketMonitorListGet implements C2sParamInf {

    private String tktNo;

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo( String tktNo ) {
        this.tktNo = tktNo;
    }

    private String coupon;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon( String coupon ) {
        this.coupon = coupon;
    }

    private long tid;

    public long getTid() {
        return tid;
    }

    public void setTid( long tid ) {
        this.tid = tid;
    }

}
