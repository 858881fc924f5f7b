/*
 * Carries one taxi dispatch order from the server: flight number and date, mobile number, pickup
 * time, departure address, airport code and trip id. Each field sits next to its getter and setter
 * and is package-private, so code in the same package may bypass the accessors.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 申请派车 订单 S2C类
 * */
public class S2cTaxiTtrip implements S2cParamInf {

	String flightNo;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	String useTaxiTime;

	public String getUseTaxiTime() {
		return useTaxiTime;
	}

	public void setUseTaxiTime(String useTaxiTime) {
		this.useTaxiTime = useTaxiTime;
	}

	String deptAddr;

	public String getDeptAddr() {
		return deptAddr;
	}

	public void setDeptAddr(String deptAddr) {
		this.deptAddr = deptAddr;
	}

	/**
	 * The only numeric field; it defaults to 0 when never set, while every string field defaults
	 * to null.
	 */
	long tripId;

	public long getTripId() {
		return tripId;
	}

	public void setTripId(long tripId) {
		this.tripId = tripId;
	}

	String flightDate;

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	String airportCode;

	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

}
