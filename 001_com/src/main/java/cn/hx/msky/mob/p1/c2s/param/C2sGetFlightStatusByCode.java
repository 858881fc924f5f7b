/*
 * Carries the four values of a flight status request as strings in a C2sParamInf bean: departure
 * airport, departure date, arrival airport and flight number. Each value starts null and is
 * returned exactly as it was set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取航班状态
 * 
 * 
 */
public class C2sGetFlightStatusByCode implements C2sParamInf {
	private static final long serialVersionUID = 1199470274965044460L;
	/**
	 * 起飞机场
	 */
	private String deptAirportCode;
	/**
	 * 飞行时间
	 */
	private String deptFlightDate;
	/**
	 * 到达机场
	 */
	private String destAirportCode;
	/**
	 * 航班号码
	 */
	private String flightNo;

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

	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

	/**
	 * The date is kept as a raw string and no format is checked here, so callers must pass it in
	 * whatever form the receiving side expects.
	 */
	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

}
