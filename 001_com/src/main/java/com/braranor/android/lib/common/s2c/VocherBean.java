/*
 * Holds one voucher from the server, with a display name, a price and an id, as plain fields with
 * getters and setters that check nothing, so a null id or any double price passes through
 * unchanged.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * description: 优惠劵信息
 */
public class VocherBean implements S2cParamInf {

    private static final long serialVersionUID = -5173862416688611831L;
    /**
     * 优惠劵名称，例如：5折券
     */
    private String voucherName;

    /**
     * 优惠劵价格
     */
    private double voucherPrice;

    /**
     * 优惠劵id
     */
    private String voucherId;

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    /**
     * The price is a double, so amounts such as 0.1 are not held exactly; round before showing or
     * comparing them.
     */
    public double getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(double voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
