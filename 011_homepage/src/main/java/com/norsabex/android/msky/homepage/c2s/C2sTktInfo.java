package com.norsabex.android.msky.homepage.c2s;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Same two fields as C2sFlightDetail, but it implements S2cParamInf so it can be passed where that
 * type is expected.
 */
public class C2sTktInfo implements S2cParamInf {
    private String tktNo;
    private String coupon;

    /**
     * Getter of tktNo
     *
     * @return: tktNo
     */
    public String getTktNo() {
        return tktNo;
    }

    /**
     * Setter of tktNo
     *
     * @param tktNo
     */
    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    /**
     * Getter of coupon
     *
     * @return: coupon
     */
    public String getCoupon() {
        return coupon;
    }

    /**
     * Setter of coupon
     *
     * @param coupon
     */
    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
