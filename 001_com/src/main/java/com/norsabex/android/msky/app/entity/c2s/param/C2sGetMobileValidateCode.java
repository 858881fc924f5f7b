/*
 * Request parameters for requesting a mobile verification code: an area code, the phone number in
 * rmob and a code type, all strings that stay null until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 说明：获取手机验证码
 */
public class C2sGetMobileValidateCode implements C2sParamInf

{

	private static final long serialVersionUID = 5955418052961399898L;

	/**
	 * 区号
	 */
	private String areaCode;
	/**
	 * 手机号
	 */
	private String rmob;
	/**
	 * 验证码类型
	 */
	private String type;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getRmob() {
		return rmob;
	}

	public void setRmob(String rmob) {
		this.rmob = rmob;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
