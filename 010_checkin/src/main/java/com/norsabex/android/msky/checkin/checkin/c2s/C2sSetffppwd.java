/*
 * Request parameters whose fields are a superset of C2sGetMuffp's: veriCode, uuid, ffpId and
 * ffpPwd, plus the string ffpNo. A single object can therefore carry both the number and the
 * numeric id.
 */
package com.norsabex.android.msky.checkin.checkin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSetffppwd implements C2sParamInf{

	private static final long serialVersionUID = -2316434744011509195L;
	
	private String ffpNo;
	private String veriCode;
	private String uuid;
	/**
	 * Primitive, so this defaults to 0 when unset, while the four String fields default to null.
	 */
	private long ffpId;
	private String ffpPwd;
	
	
	public String getFfpNo() {
		return ffpNo;
	}
	public void setFfpNo(String ffpNo) {
		this.ffpNo = ffpNo;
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
	public long getFfpId() {
		return ffpId;
	}
	public void setFfpId(long ffpId) {
		this.ffpId = ffpId;
	}
	public String getFfpPwd() {
		return ffpPwd;
	}
	public void setFfpPwd(String ffpPwd) {
		this.ffpPwd = ffpPwd;
	}
	
	
	
}
