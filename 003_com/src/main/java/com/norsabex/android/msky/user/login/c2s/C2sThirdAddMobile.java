package com.norsabex.android.msky.user.login.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Mobile number for a third party account.
 */
public class C2sThirdAddMobile implements C2sParamInf {
	private String mobile;
	private String validateCode;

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
}
