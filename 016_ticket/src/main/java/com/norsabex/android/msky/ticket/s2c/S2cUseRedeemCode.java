package com.norsabex.android.msky.ticket.s2c;

import java.io.Serializable;

/**
 * 使用兑换码返回：errCode 为 0 时 redemptionCode 是兑换到的优惠，否则 errMsg 说明原因。
 */
public class S2cUseRedeemCode implements Serializable {
    private int errCode;
    private String errMsg;
    private S2cPayInfoInit.RedemptionInfo redemptionCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public S2cPayInfoInit.RedemptionInfo getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(S2cPayInfoInit.RedemptionInfo redemptionCode) {
        this.redemptionCode = redemptionCode;
    }
}
