package com.norsabex.android.msky.ticket.s2c;

import java.io.Serializable;
import com.braranor.android.lib.common.c2s.C2sCommonPay;

/**
 * 提交订单返回：resultCode 为 0 时带订单号和支付参数；-2 表示已有未完成的订单（orderId 指向它）；其他值由 errMsg 说明。
 */
public class S2cCreateOrder implements Serializable {
    private int resultCode;
    private String errMsg;
    private String orderId;
    private C2sCommonPay payInfo;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public C2sCommonPay getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(C2sCommonPay payInfo) {
        this.payInfo = payInfo;
    }
}
