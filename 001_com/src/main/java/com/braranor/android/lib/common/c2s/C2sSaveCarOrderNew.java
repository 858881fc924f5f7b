/*
 * Carries only a token, passenger name and passenger phone, a much smaller set than
 * C2sSaveCarOrder. The setters store strings unchanged, and unset fields stay null.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSaveCarOrderNew implements C2sParamInf {
	private String token;
	private String psgName;
	private String psgPhone;
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getPsgName() {
		return psgName;
	}
	public void setPsgName(String psgName) {
		this.psgName = psgName;
	}
	public String getPsgPhone() {
		return psgPhone;
	}
	public void setPsgPhone(String psgPhone) {
		this.psgPhone = psgPhone;
	}
}
