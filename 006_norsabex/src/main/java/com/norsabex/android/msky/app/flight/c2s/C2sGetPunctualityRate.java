/*
 * Carries four String parameters: departure and arrival airport codes, departure date and flight
 * number. Each has a setter that stores the value unchanged and a getter that returns it. Nothing
 * is validated or defaulted, so a field that is never set stays null and is returned as null.
 */
package com.norsabex.android.msky.app.flight.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 航班准点率打包类
 * 
 *
 */
public class C2sGetPunctualityRate implements C2sParamInf {
	
	/**
	 * 起飞机场三字码
	 */
	private String deptAirportCode;
	/**
	 * 起飞日期（yyyy-mm-dd）
	 */
	private String deptFlightDate;
	/**
	 * 降落机场三字码
	 */
	private String destAirportCode;
	/**
	 * 航班号
	 */
	private String flightNo;

	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

	public String getDeptAirportCode() {
		return deptAirportCode;
	}

	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}

	public String getDeptFlightDate() {
		return deptFlightDate;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightNo() {
		return flightNo;
	}

}
