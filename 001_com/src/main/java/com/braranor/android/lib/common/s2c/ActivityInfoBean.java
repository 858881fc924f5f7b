/*
 * Request parameters for one flight and activity: route codes, flight number in two forms, date,
 * departure time, airline, cabin and three boolean flags. It is a plain holder that carries the
 * values into a request.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.C2sParamInf;

public class ActivityInfoBean implements C2sParamInf {
	/**
	 * Each accessor pair for a boolean keeps the is prefix in its name, such as isIsASR and
	 * setIsASR, so reflective mapping that relies on accessor names sees these flags under their
	 * doubled names.
	 */
	private boolean isASR;
	private boolean isCheckedIn;
	private boolean isInterline;

	/**
	 * Primitive int; 0 when never set.
	 */
	private int chargeNum;
	private String airActivityId;
	private String flightNo;
	/**
	 * Flight numbers are kept in two separate fields, flightNo and fltno, each with its own
	 * accessors, and nothing here keeps the two in sync.
	 */
	private String flightDate;
	private String fltno;
	private String deptCode;
	private String destCode;
	private String airline;
	private String cabin;

	private String deptTime;

	public String getDeptTime() {
		return deptTime;
	}

	public void setDeptTime(String deptTime) {
		this.deptTime = deptTime;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getFltno() {
		return fltno;
	}

	public void setFltno(String fltno) {
		this.fltno = fltno;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public int getChargeNum() {
		return chargeNum;
	}

	public void setChargeNum(int chargeNum) {
		this.chargeNum = chargeNum;
	}

	public String getAirActivityId() {
		return airActivityId;
	}

	public void setAirActivityId(String airActivityId) {
		this.airActivityId = airActivityId;
	}

	public boolean isIsASR() {
		return isASR;
	}

	public void setIsASR(boolean isASR) {
		this.isASR = isASR;
	}

	public boolean isIsCheckedIn() {
		return isCheckedIn;
	}

	public void setIsCheckedIn(boolean isCheckedIn) {
		this.isCheckedIn = isCheckedIn;
	}

	public boolean isIsInterline() {
		return isInterline;
	}

	public void setIsInterline(boolean isInterline) {
		this.isInterline = isInterline;
	}

	/**
	 * Getter only, with no setter, so cabin stays null unless filled reflectively.
	 */
	public String getCabin() {
		return cabin;
	}
	
}
