/*
 * Request parameters holding three strings: ffpAirlineCode, ffpNo and ffpPwd. Each is read and
 * written through plain accessors. Nothing is validated, so null or empty values are stored
 * exactly as given.
 */
package com.norsabex.android.msky.checkin.checkin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddffp implements C2sParamInf{
	
	private static final long serialVersionUID = -7183117077284592773L;
	
	private String ffpAirlineCode;
	private String ffpNo;
	private String ffpPwd;
	
	public String getFfpAirlineCode() {
		return ffpAirlineCode;
	}
	public void setFfpAirlineCode(String ffpAirlineCode) {
		this.ffpAirlineCode = ffpAirlineCode;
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
