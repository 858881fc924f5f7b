/*
 * Describes one flight for a request listing the flights that come before it: departure and
 * arrival airports, departure date, flight number, aircraft registration and std. All six values
 * are strings, null until set and returned exactly as stored.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取前序航班列表
 *
 */
public class C2sGetPreFlightList implements C2sParamInf {
	private static final long serialVersionUID = 4790248170225731237L;
	/**
	 * 起飞机场
	 */
	private String deptAirportCode;
	/**
	 * 起飞时间
	 */
	private String deptFlightDate;
	/**
	 * 到达机场
	 */
	private String destAirportCode;
	/**
	 * 航班号
	 */
	private String flightNo;
	/**
	 * 飞机号
	 */
	private String regNo;
	/**
	 * std has no field comment of its own. It is a string with no format enforced, kept apart from
	 * deptFlightDate.
	 */
	private String std;
	public String getDeptAirportCode() {
		return deptAirportCode;
	}
	public String getDeptFlightDate() {
		return deptFlightDate;
	}
	public String getDestAirportCode() {
		return destAirportCode;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public String getRegNo() {
		return regNo;
	}
	public String getStd() {
		return std;
	}
	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}
	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}
	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	/**
	 * Setters accept null and empty strings alike, and nothing here makes any field required.
	 */
	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}
	public void setStd(String std) {
		this.std = std;
	}
	
	
}
