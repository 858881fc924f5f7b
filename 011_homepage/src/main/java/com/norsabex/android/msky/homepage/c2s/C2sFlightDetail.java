package com.norsabex.android.msky.homepage.c2s;

/**
 * Request payload holding tktNo and coupon as plain strings. Neither is checked, and both stay
 * null until set.
 */
public class C2sFlightDetail {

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
