/*
 * Request parameters for flight status, holding tail number, flight number, departure and arrival
 * airport codes, a planned departure date and std, each a String with a plain getter and setter.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @Description: 航班动态实体类
 */
public class C2sGetPreFlightList implements C2sParamInf {

	private static final long serialVersionUID = 4790248170225731237L;

	/**
	 * 机尾号
	 */
	private String regNo;
	/**
	 * 航班号
	 */
	private String flightNo;
	/**
	 * 出发三字码
	 */
	private String deptAirportCode;
	/**
	 * 计划起飞时间
	 */
	private String deptFlightDate;

	/**
	 * 到达三字码
	 */
	private String destAirportCode;

	/**
	 * std is stored and returned unchanged as a String; nothing here parses it or checks it
	 * against deptFlightDate.
	 */
	private String std;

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

	/**
	 * The planned departure date is held as text, so its format is whatever the caller passes.
	 */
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
