/*
 * Request bean identifying one trip for a detail lookup by activity id, cabin, ticket number and
 * coupon, departure and arrival city codes, flight date, flight number and surname. It is plain
 * storage, except that the activity id can be set from either a long or text.
 */
package com.norsabex.android.msky.service.homepage.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetTripDetail implements C2sParamInf
{
	private static final long serialVersionUID = -7174466866871957394L;
	/**
	 * A primitive, so it reads 0 until set by either overload.
	 */
	private long activityId;//活动id
	private String cabin;//仓位
	private String coupon;//客票凭证号
	private String deptCityCode;//航班起飞城市三字码
	private String destCityCode;//航班到达城市三字码
	private String flightDate;//航班起飞日期
	private String flightNo;//航班号
	private String surName;//姓氏
	private String tktNo;//客票票号
	public long getActivityId() {
		return activityId;
	}
	public String getCabin() {
		return cabin;
	}
	public String getCoupon() {
		return coupon;
	}
	public String getDeptCityCode() {
		return deptCityCode;
	}
	public String getDestCityCode() {
		return destCityCode;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public String getSurName() {
		return surName;
	}
	public String getTktNo() {
		return tktNo;
	}
	/**
	 * Overloaded with the String setter below; both write this same field.
	 */
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	/** The activity id as a trip detail param carries it (its digits); empty gives 0. */
	public void setActivityId(String activityId) {
		// Null or "" gives 0; otherwise the text is parsed as a signed decimal long, so "1024"
		// gives 1024, while " 12" or "12a" throws NumberFormatException and leaves the old value
		// in place.
		this.activityId = activityId == null || activityId.length() == 0 ? 0 : Long.parseLong(activityId);
	}
	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setDeptCityCode(String deptCityCode) {
		this.deptCityCode = deptCityCode;
	}
	public void setDestCityCode(String destCityCode) {
		this.destCityCode = destCityCode;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public void setSurName(String surName) {
		this.surName = surName;
	}
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
}
