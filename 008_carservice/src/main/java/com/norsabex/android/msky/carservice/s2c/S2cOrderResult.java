/*
 * Holds an order result: an integer errno, a description string, one operation button and a list
 * of OrderResultPointBean points. The button is a static nested class holding jumpPage, pm and
 * property strings, so it can be built without an outer S2cOrderResult, unlike the inner beans of
 * S2cCarServiceHomepage.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cOrderResult implements S2cParamInf {


	/**
	 * errno defaults to 0 when never set, so an unset value reads the same as a zero code.
	 */
	private int errno;
	private String operationDesc;
	private OperationButtonBean operationButton;

	/**
	 * The point list is returned as the stored reference, not a copy.
	 */
	private List<OrderResultPointBean> pointBeanList;
	public int getErrno() {
		return errno;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public OperationButtonBean getOperationButton() {
		return operationButton;
	}

	public void setOperationButton(OperationButtonBean operationButton) {
		this.operationButton = operationButton;
	}

	public List<OrderResultPointBean> getPointBeanList() {
		return pointBeanList;
	}

	public void setPointBeanList(List<OrderResultPointBean> pointBeanList) {
		this.pointBeanList = pointBeanList;
	}

	public String getOperationDesc() {
		return operationDesc;
	}

	public void setOperationDesc(String operationDesc) {
		this.operationDesc = operationDesc;
	}

	public static class OperationButtonBean {
		private String jumpPage;
		private String pm;
		private String property;
		public String getProperty() {
			return property;
		}

		public void setProperty(String property) {
			this.property = property;
		}
		public String getJumpPage() {
			return jumpPage;
		}

		public void setJumpPage(String jumpPage) {
			this.jumpPage = jumpPage;
		}

		public String getPm() {
			return pm;
		}

		public void setPm(String pm) {
			this.pm = pm;
		}
	}
}
