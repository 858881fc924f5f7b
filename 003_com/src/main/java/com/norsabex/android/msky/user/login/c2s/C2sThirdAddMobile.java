package com.norsabex.android.msky.user.login.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Mobile number for a third party account (rcerttype: the third party's type).
 */
public class C2sThirdAddMobile implements C2sParamInf {
	private String mobile;
	private String validateCode;
	private int rcerttype;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public int getRcerttype() {
		return rcerttype;
	}

	public void setRcerttype(int rcerttype) {
		this.rcerttype = rcerttype;
	}
}
