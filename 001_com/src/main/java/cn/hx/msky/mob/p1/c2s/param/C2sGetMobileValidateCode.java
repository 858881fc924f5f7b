/*
 * Carries the mobile number and the purpose code for a mobile verification code request, both as
 * unchecked strings in a C2sParamInf bean.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 
 * @描述：获取手机验证码 
 */
public class C2sGetMobileValidateCode implements C2sParamInf {

	private static final long serialVersionUID = 5955418052961399898L;
	/**
	 * 手机号
	 */
	private String rmob;
	
	/**
	 * 验证码用途
	 */
	private String type;

	public String getRmob() {
		return rmob;
	}

	public String getType() {
		return type;
	}

	public void setRmob(String rmob) {
		this.rmob = rmob;
	}

	public void setType(String type) {
		this.type = type;
	}
}
