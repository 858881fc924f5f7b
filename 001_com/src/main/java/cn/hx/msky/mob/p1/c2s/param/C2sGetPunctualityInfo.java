/*
 * Holds the departure and arrival airports, the departure date and the flight number for a flight
 * punctuality query, using the same four string fields as C2sGetFlightStatusByCode. It lists
 * Serializable itself and declares no serialVersionUID, so Java serialization derives one from the
 * class structure, and any field change alters that value.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.io.Serializable;

/**
 * 获取航班准点信息
 * 
 * 
 */
public class C2sGetPunctualityInfo implements C2sParamInf ,Serializable{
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
