/*
 * Holds one order's detail as received: an error code and message, order, flight and passenger
 * identity, an amount string, int state codes for paying and cancelling, and a list of refund
 * steps. Each refund step is a RefundStatusListBean holding a time, a description and an int
 * status. All accessors only store or return fields, and the class computes and checks nothing.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 等改选，候补选座 等优化类订单详情
 */

public class S2cOptimizationSeatOrderDetail implements S2cParamInf {
    /**
     * Reads 0 until set, and this class does not interpret it, so telling success from failure is
     * left to the caller.
     */
    private int errCode;
    /**
     * Null when not set, and it is independent of errCode, since nothing keeps the two consistent.
     */
    private String errMsg;
    private String orderId;  //订单号
    private String seatNum;  //目标座位号
    private String airline;  //航空公司
    private String flightNo; //航班号
    /**
     * std and sta are free-form strings, and no date or time format is enforced here.
     */
    private String std;    //起飞日期
    private String sta;  //降落时间
    private String deptAirportName; //起飞机场名称
    private String destAirportName; //到达机场名称
    /**
     * A string counted in fen, so showing yuan means parsing it and dividing by 100; for example,
     * "12345" becomes 123.45.
     */
    private String amount;  //订单金额: 单位：分(暂不显示支付金额)
    private String passengerName; //姓名
    private String tktNo;   //票号
    private String refundRule;  //退改签规则
    /**
     * An unset field reads as 0, the same as the paying-in-progress code, so a missing value
     * cannot be told apart from that state.
     */
    private int canBePaid; //是否可以支付  0:支付中,1:可以支付,2:不可以原因不详,3:报名成功等待候补 4:
    /**
     * This field also reads 0 when unset, which means the cancel button is hidden.
     */
    private int canBeCancel; //是否可以取消（取消按钮的显示） 1:可以, 0:不可以(按钮不显示)
    private String orderAlert; //客户端提示信息:
    private String orderStatusDesc; //订单状态描述: 发送短信点客户端网站中心  成功(出票成功)
    private String orderDateTime; //订单日期
    /**
     * Display text that the class does not derive from any other field.
     */
    private String orderTitle;  //订单标题: 等改选 候补选座
    /**
     * Null until set, so iterate it only after a null check.
     */
    private List<RefundStatusListBean> refundStatusList;//退款流程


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

    public List<RefundStatusListBean> getRefundStatusList() {
        return refundStatusList;
    }

    public void setRefundStatusList(List<RefundStatusListBean> refundStatusList) {
        this.refundStatusList = refundStatusList;
    }

    /**
     * A static nested class, so entries can be built without an outer instance; unlike the outer
     * class, it implements no interface and has only private fields with plain accessors.
     */
    public static class RefundStatusListBean {
        private String dateTime;
        private String refundDesc;
        /**
         * An int code that this class does not interpret, which reads 0 when unset.
         */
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
