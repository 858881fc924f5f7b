package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * New mobile number with its verification code.
 */
public class C2sUpdateusermobile implements C2sParamInf {
	private String mobile;
	private String areaCode;
	private String validateCode;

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

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
