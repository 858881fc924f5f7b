package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.io.Serializable;

/**
 * 说明：获取正点率请求实体类
 */
public class C2sGetPunctualityRate implements C2sParamInf, Serializable{
	/**
	 * Implements Serializable directly as well as C2sParamInf. All four fields are strings and stay
	 * null until set.
	 */
	private String date;
	private String deptcode;
	private String destcode;
	private String flightno;
	
	public String getFlightno() {
		return flightno;
	}
	public void setFlightno(String flightno) {
		this.flightno = flightno;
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
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	

}
