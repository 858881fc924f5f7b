/*
 * Request parameters for a trip overview, identifying a flight by date, number and departure and
 * arrival city codes, and a passenger by cabin, surname, ticket number and coupon, with an
 * activity id as well. Each field has a plain getter and setter and no checks.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @Description: 获取行程概览入参
 */
public class C2sGetTripDetail implements C2sParamInf {

	private static final long serialVersionUID = -7174466866871957394L;
	/**
	 * @Field: flightDate 航班日期
	 */
	private String flightDate;
	
	/**
	 * @Field: flightNo 航班号
	 */
	private String flightNo;
	
	/**
	 * @Field: destCityCode 到达城市的三字码
	 */
	private String destCityCode;
	
	/**
	 * @Field: deptCityCode 出发城市的三字码
	 */
	private String deptCityCode;
	
	/**
	 * @Field: cabin 舱位
	 */
	private String cabin;
	
	/**
	 * @Field: surName 乘客姓名
	 */
	private String surName;
	
	/**
	 * @Field: tktNo 机票号
	 */
	private String tktNo;
	
	/**
	 * @Field: coupon 乘机人编号
	 */
	private String coupon;
	
	/**
	 * activityId is a primitive long, so when never set it reads 0, not null, and cannot show that
	 * it was left out.
	 */
	private long activityId;
	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	/**
	 * flightDate is plain text, so its format is whatever the caller supplies.
	 */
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

	/**
	 * coupon, like tktNo, is a String, so leading zeros in a value are kept.
	 */
	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	
}
