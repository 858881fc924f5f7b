/*
 * Request for the details of one trip, identified by activity id plus flight date, flight number,
 * city codes, cabin, passenger surname, ticket number and coupon. It is a plain getter/setter bean
 * with no checks or derived values.
 */
package com.norsabex.android.msky.app.module.homepage.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取行程详情
 *
 */
public class C2sGetTripDetail implements C2sParamInf {
	/**
	 * 序列化版本ID
	 */
	private static final long serialVersionUID = -7174466866871957394L;
	
	/**
	 * A primitive long, so it reads as 0 until set, while every string field is null until set.
	 */
	private long activityId; //活动Id
	private String flightDate;
	private String flightNo;
	/**
	 * Uses city codes, where C2sGetActivityChain uses departure and destination airport codes.
	 */
	private String destCityCode;
	private String deptCityCode;
	private String cabin;
	/**
	 * Together with tktNo, this ties the request to a single passenger on the flight.
	 */
	private String surName;
	private String tktNo;
	private String coupon;
	
	public long getActivityId() {
		return activityId;
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getDestCityCode() {
		return destCityCode;
	}
	public void setDestCityCode(String destCityCode) {
		this.destCityCode = destCityCode;
	}
	public String getDeptCityCode() {
		return deptCityCode;
	}
	public void setDeptCityCode(String deptCityCode) {
		this.deptCityCode = deptCityCode;
	}
	public String getCabin() {
		return cabin;
	}
	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	public String getSurName() {
		return surName;
	}
	public void setSurName(String surName) {
		this.surName = surName;
	}
	public String getTktNo() {
		return tktNo;
	}
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
}
