/*
 * Holds the changes for an order edit: the return flight date and number, an urgency flag and the
 * order id, each behind a plain setter and getter.
 */
package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 客服修改用户订单
 *
 */
public class C2sUpdateOrderDetail implements S2cParamInf {
    private String backFlightDate;
    private String backFlightNo;
    private int isUrgency;
    private String orderId;


    public void setBackFlightDate(String backFlightDate) {
        this.backFlightDate = backFlightDate;
    }
    public String getBackFlightDate() {
        return backFlightDate;
    }

    public void setBackFlightNo(String backFlightNo) {
        this.backFlightNo = backFlightNo;
    }
    public String getBackFlightNo() {
        return backFlightNo;
    }

    /**
     * isUrgency is a plain int with no range check and stays 0 when unset.
     */
    public void setIsUrgency(int isUrgency) {
        this.isUrgency = isUrgency;
    }
    public int getIsUrgency() {
        return isUrgency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getOrderId() {
        return orderId;
    }

}
