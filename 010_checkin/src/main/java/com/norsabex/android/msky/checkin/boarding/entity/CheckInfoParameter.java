/*
 * Carries the values of one check-in request as a plain mutable holder. Callers fill it through
 * setters and read it back through getters. Nothing in between validates, copies or derives a
 * value, so each field keeps exactly the reference or number last stored. Instances share no
 * state, and the calls need no particular order.
 */
package com.norsabex.android.msky.checkin.boarding.entity;

/**
 * 值机信息参数
 */
public class CheckInfoParameter {
	/**
	 * Every string field starts as null. Null or empty input is stored unchanged, so any rules on
	 * certificate, ticket or code formats are not enforced here.
	 */
	private String certNo;
	private String certType;
	private String coupon;
	private String deptCode;
	private String destCode;
	private String ffpNum;
	private String flightDate;
	private String flightNo;
	private String hostAirline;
	private String hostFlightNo;

	/**
	 * This is a primitive int, so unlike the string fields it reads as 0 until set. A caller
	 * cannot tell that default apart from an explicit 0.
	 */
	private int resource;
	private String seatNum;
	private String std;
	private String tktNo;
	private String userMobile;
	private String passengerName;

	public String getCertNo() {
		return certNo;
	}

	public String getCertType() {
		return certType;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getDestCode() {
		return destCode;
	}

	public String getFfpNum() {
		return ffpNum;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getHostAirline() {
		return hostAirline;
	}

	public String getHostFlightNo() {
		return hostFlightNo;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public int getResource() {
		return resource;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public String getStd() {
		return std;
	}

	public String getTktNo() {
		return tktNo;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public void setFfpNum(String ffpNum) {
		this.ffpNum = ffpNum;
	}

	/**
	 * The date is stored as plain text with no parsing, so its format is whatever the caller
	 * supplies.
	 */
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setHostAirline(String hostAirline) {
		this.hostAirline = hostAirline;
	}

	public void setHostFlightNo(String hostFlightNo) {
		this.hostFlightNo = hostFlightNo;
	}

	/**
	 * Any int is accepted, including negatives, with no range check.
	 */
	public void setResource(int resource) {
		this.resource = resource;
	}

	public void setStd(String std) {
		this.std = std;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

}
