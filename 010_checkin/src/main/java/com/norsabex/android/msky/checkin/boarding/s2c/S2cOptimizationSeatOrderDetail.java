/*
 * Holds one seat order's details for display: flight and airports, seat, passenger, ticket,
 * amount, order status and alert texts, refund rule, and a timeline of refund steps. Every field
 * is private with a getter and setter pair that stores or returns the value unchanged. There is no
 * validation and there are no defaults, so unset strings and the list read as null and unset ints
 * read as 0. The nested bean gives each refund step a time, a description and a numeric status.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cOptimizationSeatOrderDetail implements S2cParamInf {

    private String airline;
    /**
     * The amount is kept as a string, so no arithmetic or rounding happens here; callers parse it
     * if they need a number.
     */
    private String amount;
    /**
     * Permission flags are ints, not booleans; this class attaches no meaning to particular
     * values.
     */
    private int canBeCancel;
    private int canBePaid;
    private String deptAirportName;
    private String destAirportName;
    /**
     * errCode is an int here while several sibling replies use a long; assigning it to a long
     * widens without loss.
     */
    private int errCode;
    private String errMsg;
    private String flightNo;
    private String orderAlert;
    /**
     * orderDateTime is kept as text; parsing, ordering or formatting it is left to callers.
     */
    private String orderDateTime;
    private String orderId;
    private String orderStatusDesc;
    private String orderTitle;
    private String passengerName;
    private String refundRule;
    private String seatNum;
    /**
     * sta and std are plain strings; no time parsing or timezone handling happens in this class.
     */
    private String sta;
    private String std;
    private String tktNo;
    private List<RefundStatusListBean> refundStatusList;


    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCanBeCancel() {
        return canBeCancel;
    }

    public void setCanBeCancel(int canBeCancel) {
        this.canBeCancel = canBeCancel;
    }

    public int getCanBePaid() {
        return canBePaid;
    }

    public void setCanBePaid(int canBePaid) {
        this.canBePaid = canBePaid;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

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

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getOrderAlert() {
        return orderAlert;
    }

    public void setOrderAlert(String orderAlert) {
        this.orderAlert = orderAlert;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        this.orderDateTime = orderDateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are visible
     * through this object; it is null until set.
     */
    public List<RefundStatusListBean> getRefundStatusList() {
        return refundStatusList;
    }

    /**
     * Stores the given reference, so later changes to the caller's list show up here too; passing
     * null clears it.
     */
    public void setRefundStatusList(List<RefundStatusListBean> refundStatusList) {
        this.refundStatusList = refundStatusList;
    }

    /**
     * One step in the refund timeline; its status is a raw int and its dateTime an unparsed
     * string.
     */
    public static class RefundStatusListBean {

        private String dateTime;
        private String refundDesc;
        private int status;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getRefundDesc() {
            return refundDesc;
        }

        public void setRefundDesc(String refundDesc) {
            this.refundDesc = refundDesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
