/*
 * Carries a registration request: user name, password, mobile number, validation code, city and
 * invite code, plus an optional name and certificate number. All fields are Strings stored and
 * returned unchanged, with no checks on format or on which fields must be present.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述：用户注册
 */
public class C2sUserRegV2 implements C2sParamInf {

	private String rcity;
	private String rinviteCode;
	private String rmob;
	private String rpwd;
	private String ruserName;
	private String rvalidateCode;
	/**
	 * The explicit null matches the default for a String field, so these two stay null unless
	 * their setters are called.
	 */
	private String rchnName = null;
	private String rcertNo = null;
	
	public String getRcertNo() {
		return rcertNo;
	}
	public String getRchnName() {
		return rchnName;
	}
	public String getRcity() {
		return rcity;
	}
	public String getRinviteCode() {
		return rinviteCode;
	}
	public String getRmob() {
		return rmob;
	}
	public String getRpwd() {
		return rpwd;
	}
	public String getRuserName() {
		return ruserName;
	}
	public String getRvalidateCode() {
		return rvalidateCode;
	}
	public void setRcertNo(String rcertNo) {
		this.rcertNo = rcertNo;
	}
	public void setRchnName(String rchnName) {
		this.rchnName = rchnName;
	}
	public void setRcity(String rcity) {
		this.rcity = rcity;
	}
	public void setRinviteCode(String rinviteCode) {
		this.rinviteCode = rinviteCode;
	}
	public void setRmob(String rmob) {
		this.rmob = rmob;
	}
	public void setRpwd(String rpwd) {
		this.rpwd = rpwd;
	}
	public void setRuserName(String ruserName) {
		this.ruserName = ruserName;
	}
	public void setRvalidateCode(String rvalidateCode) {
		this.rvalidateCode = rvalidateCode;
	}
	
}
