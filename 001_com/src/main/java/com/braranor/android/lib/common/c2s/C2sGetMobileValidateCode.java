/*
 * Bundles areaCode, rmob and type as strings for a validation-code request. The setters store
 * values unchanged, so nothing here checks the number or the type.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetMobileValidateCode implements  C2sParamInf{
	private static final long serialVersionUID = 5955418052961399898L;
	/*手机号所属国家代码
	 * */
	private String areaCode;
	/*
	 * 手机号
	 * */
	private String rmob;    
	/*
	 * 手机验证码类型： 1 ：注册 2 ：找回密码
	 * */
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
	/**
	 * Any string is accepted, e.g. "3" is stored just as "1" or "2" would be.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
