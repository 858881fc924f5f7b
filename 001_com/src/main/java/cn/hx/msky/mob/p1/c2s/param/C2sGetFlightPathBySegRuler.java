/*
 * Holds the departure and arrival airport codes for an annual flight path request as a plain
 * C2sParamInf bean. Each field starts null, and its getter returns whatever the matching setter
 * last stored, with no checking.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取年度累计飞行路线
 *
 */
public class C2sGetFlightPathBySegRuler implements C2sParamInf {
	private static final long serialVersionUID = 8624655463709279308L;
	/**
	 * 出发机场
	 */
	private String deptAirportCode;
	/**
	 * 到达机场
	 */
	private String destAirportCode;

	public String getDeptAirportCode() {
		return deptAirportCode;
	}

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}

}
