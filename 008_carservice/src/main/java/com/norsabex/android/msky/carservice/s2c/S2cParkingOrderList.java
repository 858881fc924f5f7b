/*
 * Holds a code and message plus two lists of parking orders, one completed and one in progress,
 * both using the ParkingOrderItemsBean type. Each item carries backFlightDate and backFlightNo, a
 * creation time, a departure airport name and terminal, a hand-over time, an order id and a status
 * name, all as strings. The split into two lists is taken as given; nothing here moves an item
 * between them or checks its status name.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cParkingOrderList implements S2cParamInf {
	/**
	 * code defaults to 0 if never set, and msg stays null.
	 */
	private int code;
	private String msg;
	/**
	 * Both lists are returned as the stored references, and an item could appear in both because
	 * nothing here checks for duplicates.
	 */
	private List<ParkingOrderItemsBean> completedOrders;
	private List<ParkingOrderItemsBean> inProgressOrders;
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<ParkingOrderItemsBean> getCompletedOrders() {
		return completedOrders;
	}

	public void setCompletedOrders(List<ParkingOrderItemsBean> completedOrders) {
		this.completedOrders = completedOrders;
	}

	public List<ParkingOrderItemsBean> getInProgressOrders() {
		return inProgressOrders;
	}

	public void setInProgressOrders(List<ParkingOrderItemsBean> inProgressOrders) {
		this.inProgressOrders = inProgressOrders;
	}

	/**
	 * This class is static nested, so items can be created without an enclosing
	 * S2cParkingOrderList.
	 */
	public static class ParkingOrderItemsBean {
		/**
		 * Dates and times are raw strings, so sorting them compares text, not time; only
		 * fixed-width formats sort into time order.
		 */
		private String backFlightDate;
		private String backFlightNo;
		private String createTime;
		private String deptAirportName;
		private String deptTerminal;
		private String handOverTime;
		private String orderId;
		private String statusName;

		public String getBackFlightDate() {
			return backFlightDate;
		}

		public void setBackFlightDate(String backFlightDate) {
			this.backFlightDate = backFlightDate;
		}

		public String getBackFlightNo() {
			return backFlightNo;
		}

		public void setBackFlightNo(String backFlightNo) {
			this.backFlightNo = backFlightNo;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getDeptAirportName() {
			return deptAirportName;
		}

		public void setDeptAirportName(String deptAirportName) {
			this.deptAirportName = deptAirportName;
		}

		public String getDeptTerminal() {
			return deptTerminal;
		}

		public void setDeptTerminal(String deptTerminal) {
			this.deptTerminal = deptTerminal;
		}

		public String getHandOverTime() {
			return handOverTime;
		}

		public void setHandOverTime(String handOverTime) {
			this.handOverTime = handOverTime;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getStatusName() {
			return statusName;
		}

		public void setStatusName(String statusName) {
			this.statusName = statusName;
		}
	}
}
