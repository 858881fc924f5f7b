/*
 * Parameter object for a password change request. It holds mobile and rmob, the current and new
 * password, rcode, a validation code and an area code. All of them are strings stored as given.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sChangePwdGet implements C2sParamInf {

	
	/**
	 * A fixed serialVersionUID of 1L. Changing it makes previously serialized instances
	 * incompatible with this class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * mobile and rmob are independent fields that may hold different values; nothing here ties
	 * them together.
	 */
	private String mobile;
	private String newPassWord;
	private String rcode;
	private String rmob;
	private String rpassword;
	
	
	
	public String getMobile() {
		return mobile;
	}
	public String getNewPassWord() {
		return newPassWord;
	}
	public String getRcode() {
		return rcode;
	}
	public String getRmob() {
		return rmob;
	}
	public String getRpassword() {
		return rpassword;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNewPassWord(String newPassWord) {
		this.newPassWord = newPassWord;
	}

	public void setRcode(String rcode) {
		this.rcode = rcode;
	}
	public void setRmob(String rmob) {
		this.rmob = rmob;
	}
	public void setRpassword(String rpassword) {
		this.rpassword = rpassword;
	}

	/** 短信验证码 */
	private String validateCode;

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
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
