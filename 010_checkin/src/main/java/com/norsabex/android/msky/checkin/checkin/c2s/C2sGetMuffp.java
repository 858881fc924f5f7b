/*
 * Request parameters that identify an entry by the numeric ffpId, whereas C2sAddffp uses an
 * airline code and number. The other fields are the veriCode, uuid and ffpPwd strings. An unset
 * ffpId is 0 because the field is a primitive long; the strings are null when unset.
 */
package com.norsabex.android.msky.checkin.checkin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetMuffp  implements C2sParamInf{

	private static final long serialVersionUID = -8666148301075482311L;
	
	private String veriCode;
	private String uuid;
	private long ffpId;
	private String ffpPwd;
	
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
