/*
 * Carries an order id, an int pay status and a taxi fee for the Alipay payment callback request,
 * each stored and returned as given.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 支付宝支付回调请求参数封装类
 */
public class C2sAliPayResult implements C2sParamInf {
    long orderId;
    int payStatus;
    /**
     * taxiFee is a string, so the amount keeps the caller's format. All three fields are
     * package-private, so code in this package can set them without the setters.
     */
    String taxiFee;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getTaxiFee() {
        return taxiFee;
    }

    public void setTaxiFee(String taxiFee) {
        this.taxiFee = taxiFee;
    }


    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
