/*
 * Pairs a mobile number and an area code with a verification code the user entered. The three
 * Strings are stored and returned as given, and the area code is kept in its own field rather than
 * inside the mobile number.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 实体说明：C2S输入验证码实体类
 */
public class C2sVerifictionCode implements C2sParamInf {
	
	private String mobile; //手机号
	private String valideCode;//验证码

	public String getMobile() {
		return mobile;
	}

	public String getValideCode() {
		return valideCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setValideCode(String valideCode) {
		this.valideCode = valideCode;
	}

	/** 国家/地区区号 */
	private String areaCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
