package com.norsabex.android.msky.business.pay.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * The server's answer to a payment order (pid 1130005): the Alipay order text or spec and sign, or the WeChat pay request fields.
 */
public class S2cCommonPay implements S2cParamInf {
    private String orderString;
    private String orderSpec;
    private String sign;
    private String signType;
    private String partnerId;
    private String prepayId;
    private String noncestr;
    private String timeStamp;
    private String packageId;

    public String getOrderString() {
        return orderString;
    }

    public String getOrderSpec() {
        return orderSpec;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageId() {
        return packageId;
    }
}
