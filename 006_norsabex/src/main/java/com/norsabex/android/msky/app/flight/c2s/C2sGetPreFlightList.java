/*
 * Carries six String parameters, each private, with a getter and setter that store and return
 * values unchanged.
 */
package com.norsabex.android.msky.app.flight.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 *根据注册号查询前序航班
 *
 */
public class C2sGetPreFlightList implements C2sParamInf{
	/**
	 * Fixed id used by Java serialization for this class.
	 */
	private static final long serialVersionUID = 4790248170225731237L;
	
	private String destAirportCode;
	/**
	 * No setter checks its input, so the caller must supply the registration number the query is
	 * keyed on; if it is never set, it stays null.
	 */
	private String regNo;
	private String deptFlightDate;//yyyy-MM-dd
	private String flightNo;
	private String deptAirportCode;
	private String std;//yyyy-MM-dd
	
	public String getDestAirportCode() {
		return destAirportCode;
	}
	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}
	public String getRegNo() {
		return regNo;
	}
	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}
	public String getDeptFlightDate() {
		return deptFlightDate;
	}
	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getDeptAirportCode() {
		return deptAirportCode;
	}
	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}
	public String getStd() {
		return std;
	}
	public void setStd(String std) {
		this.std = std;
	}
	
}
