/*
 * Plain getter/setter bean that carries one trip's flight and ticket fields, keyed by an activity
 * id. It has no logic of its own and, unlike the other request classes here, does not implement
 * C2sParamInf.
 */
package com.norsabex.android.msky.app.module.homepage.c2s;

/**
 * 查询目的地温馨提示
 * 
 */
public class C2sGetActivityAssistantSuggestion{

	/**
	 * A primitive long, so it is 0 until set rather than null.
	 */
	private long activityId;// 活动id
	private String coupon;// 联程证件号
	private String deptCode;// 出发机场三字码
	private String deptDate;// 出发日期
	/**
	 * Held separately from deptDate with no conversion between them, so the caller must fill both
	 * forms itself.
	 */
	private String deptDateLocal;// 当地出发日期
	/**
	 * Has no comment of its own; it pairs with deptDate as deptTimeLocal pairs with deptDateLocal,
	 * and all four stay null until set.
	 */
	private String deptTime;
	private String deptTimeLocal;
	private String desc;// 描述
	private String destCode;// 目的机场三字码
	private String flightNo;// 航班号
	/**
	 * A primitive int, so it reads as 0 until set; the codes it may hold are not defined here.
	 */
	private int status;// 状态
	private String tktNo;// 客票号

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public long getActivityId() {
		return this.activityId;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getCoupon() {
		return this.coupon;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptCode() {
		return this.deptCode;
	}

	public void setDeptDate(String deptDate) {
		this.deptDate = deptDate;
	}

	public String getDeptDate() {
		return this.deptDate;
	}

	public void setDeptDateLocal(String deptDateLocal) {
		this.deptDateLocal = deptDateLocal;
	}

	public String getDeptDateLocal() {
		return this.deptDateLocal;
	}

	public void setDeptTime(String deptTime) {
		this.deptTime = deptTime;
	}

	public String getDeptTime() {
		return this.deptTime;
	}

	public void setDeptTimeLocal(String deptTimeLocal) {
		this.deptTimeLocal = deptTimeLocal;
	}

	public String getDeptTimeLocal() {
		return this.deptTimeLocal;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return this.desc;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public String getDestCode() {
		return this.destCode;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightNo() {
		return this.flightNo;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public String getTktNo() {
		return this.tktNo;
	}

}
