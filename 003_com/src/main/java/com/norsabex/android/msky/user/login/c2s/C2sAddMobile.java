package com.norsabex.android.msky.user.login.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Mobile number added to an account.
 */
public class C2sAddMobile implements C2sParamInf {
	private long userId;
	private String mobile;
	private String area;
	private String verifyCode;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
