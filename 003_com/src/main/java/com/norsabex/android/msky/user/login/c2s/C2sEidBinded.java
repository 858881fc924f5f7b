package com.norsabex.android.msky.user.login.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Mobile number bound to an eID login.
 */
public class C2sEidBinded implements C2sParamInf {
	private String mobile;
	private String areaCode;
	private String valideCode;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getValideCode() {
		return valideCode;
	}

	public void setValideCode(String valideCode) {
		this.valideCode = valideCode;
	}
}
