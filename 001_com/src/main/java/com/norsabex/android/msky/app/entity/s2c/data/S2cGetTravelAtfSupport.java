/*
 * Holds an int support flag, a reason string, a ticket number and a coupon string, each exposed
 * through a getter and setter with no checks.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetTravelAtfSupport implements S2cParamInf {
    private static final long serialVersionUID = 1L;
    /**
     * An int, not a boolean, so the meaning of each value is left to callers. An instance where
     * this was never set reports 0.
     */
    private int              isSupport;
    /**
     * Not cleared or checked against isSupport, so the two can be set independently.
     */
    private String           reasonOfNotSupport;
    private String           tktNo;
    private String           coupon;
    
    public int getIsSupport() {
        return isSupport;
    }
    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }
    public String getReasonOfNotSupport() {
        return reasonOfNotSupport;
    }
    public void setReasonOfNotSupport(String reasonOfNotSupport) {
        this.reasonOfNotSupport = reasonOfNotSupport;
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
