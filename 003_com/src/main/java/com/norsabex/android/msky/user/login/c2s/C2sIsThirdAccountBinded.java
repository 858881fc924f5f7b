package com.norsabex.android.msky.user.login.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Third party login: which account, and the mobile number it is bound to.
 */
public class C2sIsThirdAccountBinded implements C2sParamInf {
	private int type;
	private int appIdType;
	private String id;
	private String key;
	private String pwd;
	private String period;
	private String code;
	private String mobile;
	private String areaCode;
	private String validateCode;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAppIdType() {
		return appIdType;
	}

	public void setAppIdType(int appIdType) {
		this.appIdType = appIdType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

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
