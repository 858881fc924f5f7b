/*
 * Holds one row of an order list as a Serializable bean with a getter and setter per field. Five
 * getters replace null with display text: deptTime and destTime give "--", the two terminals give
 * an empty string and statusColor gives the hex colour "#333333"; all other getters return null as
 * stored. Without a declared serialVersionUID, Java computes one from the class shape, so adding
 * or changing members changes it.
 */
package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;

public class OrderListItemBean implements Serializable {

    private String  orderId;

    private String  flightNo;

    private String  orderStatus;

    private String  orderTime;

    private String  airlineName;

    private String  deptAirportName;

    private String  destAirportName;

    private String  deptTime;

    private String  destTime;

    private String  airlineIcon;

    private String  deptTerminal;

    private String  destTerminal;

    private int     roundTrip;         // 大于等于1 -- 往返行程的总数；0 -- 单程

    private String  statusColor;

    private String  price;

    /**
     * Bean getters are isRefund() and isChange() with setters setRefund and setChange, so tools
     * that map by bean naming see properties named refund and change, not isRefund.
     */
    private boolean isRefund, isChange;

    /**
     * Held apart from the isRefund and isChange flags; the setters for one do not touch the other.
     */
    private String  changeUrl, refundUrl;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * Reads "--" when no time was set, so a view can show it without a null check; an empty string
     * is returned unchanged, not replaced.
     */
    public String getDestTime() {
		return destTime==null?"--":destTime;
	}

	public void setDestTime(String destTime) {
		this.destTime = destTime;
	}

	public boolean isRefund() {
        return isRefund;
    }

    public void setRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    public String getChangeUrl() {
        return changeUrl;
    }

    public void setChangeUrl(String changeUrl) {
        this.changeUrl = changeUrl;
    }

    public String getRefundUrl() {
        return refundUrl;
    }

    public void setRefundUrl(String refundUrl) {
        this.refundUrl = refundUrl;
    }

    public String getStatusColor() {
        // Falls back to the hex text "#333333" for null; the value is returned as text, so any
        // colour parsing happens in the caller.
        return statusColor==null?"#333333":statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Null becomes an empty string, so string joins never print the word null.
     */
    public String getDestTerminal() {
        return destTerminal==null?"":destTerminal;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    public String getDeptTerminal() {
        return deptTerminal==null?"":deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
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

    public String getDeptTime() {
		return deptTime==null?"--":deptTime;
	}

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getRoundTrip() {
        return roundTrip;
    }

    public void setRoundTrip(int roundTrip) {
        this.roundTrip = roundTrip;
    }

    public String getAirlineIcon() {
        return airlineIcon;
    }

    public void setAirlineIcon(String airlineIcon) {
        this.airlineIcon = airlineIcon;
    }

}
