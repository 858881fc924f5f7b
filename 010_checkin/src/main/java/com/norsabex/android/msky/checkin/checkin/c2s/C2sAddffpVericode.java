/*
 * Request parameters holding the same airline code, number and password strings as C2sAddffp, plus
 * veriCode and uuid. S2cFFPAirlineVericode has a uuid string field of the same name, and its value
 * can be copied here with setUuid. All five fields stay null until set, and no setter checks its
 * input.
 */
package com.norsabex.android.msky.checkin.checkin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddffpVericode  implements C2sParamInf{
	
	private static final long serialVersionUID = 6607175332664587788L;
	
	private String ffpAirlineCode;
	private String veriCode;
	private String uuid;
	private String ffpNo;
	private String ffpPwd;
	
	
	public String getFfpAirlineCode() {
		return ffpAirlineCode;
	}
	public void setFfpAirlineCode(String ffpAirlineCode) {
		this.ffpAirlineCode = ffpAirlineCode;
	}
	public String getVeriCode() {
		return veriCode;
	}
	public void setVeriCode(String veriCode) {
		this.veriCode = veriCode;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getFfpNo() {
		return ffpNo;
	}
	public void setFfpNo(String ffpNo) {
		this.ffpNo = ffpNo;
	}
	public String getFfpPwd() {
		return ffpPwd;
	}
	public void setFfpPwd(String ffpPwd) {
		this.ffpPwd = ffpPwd;
	}
	
	
	
}
