package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer of ordering a paid seat (pid 1140002): errCode 0 with the order to pay, else errMsg.
 */
public class S2cCheckinPaid implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private int errCode;
    private String errMsg;
    private String amount;
    private String orderId;
    private String productDesc;
    private String productName;
    private String tenantId;
    private boolean supportWeChatPay;
    private boolean supportAliPay;
    private int paymentTimeout;
    private String paymentDeadline;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public boolean isSupportWeChatPay() {
        return supportWeChatPay;
    }

    public void setSupportWeChatPay(boolean supportWeChatPay) {
        this.supportWeChatPay = supportWeChatPay;
    }

    public boolean isSupportAliPay() {
        return supportAliPay;
    }

    public void setSupportAliPay(boolean supportAliPay) {
        this.supportAliPay = supportAliPay;
    }

    public int getPaymentTimeout() {
        return paymentTimeout;
    }

    public void setPaymentTimeout(int paymentTimeout) {
        this.paymentTimeout = paymentTimeout;
    }

    public String getPaymentDeadline() {
        return paymentDeadline;
    }

    public void setPaymentDeadline(String paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }
}
