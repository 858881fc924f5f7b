/*
 * Holds a short trip summary: a description text, departure and destination codes, the flight date
 * and the flight number, all as Strings with plain getters and setters.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Implements Serializable directly as well as S2cParamInf, so standard Java serialization applies
 * to this class whatever S2cParamInf declares.
 */
public class MoodLast implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 8203515094944526967L;
	/**
	 * 距离登机
	 */
	private String desc;

	/**
	 * 出发地
	 */
	private String deptcode;

	/**
	 * 目的地
	 */
	private String destcode;

	/**
	 * 出发日期
	 */
	private String flightdate;

	/**
	 * 航班号
	 */
	private String flightno;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDeptcode() {
		return deptcode;
	}

	public void setDeptcode(String deptcode) {
		this.deptcode = deptcode;
	}

	public String getDestcode() {
		return destcode;
	}

	public void setDestcode(String destcode) {
		this.destcode = destcode;
	}

	/**
	 * flightdate is a raw String; no date format is enforced or parsed here.
	 */
	public String getFlightdate() {
		return flightdate;
	}

	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}

	public String getFlightno() {
		return flightno;
	}

	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}

}
