/*
 * Collects registration input: mobile number, area code, password, validation code, city, invite
 * code and a user name, each a String with its own accessor pair. The area code and user name
 * fields are declared below the other accessors but behave the same way: they start null and are
 * stored as given.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 实体描述：C2S用户注册接口实体类
 */
public class C2sUserRegist implements C2sParamInf {

	private String city;
	private String inviteCode;
	/**
	 * Stored exactly as given; no area code is added or stripped here, since that value is kept
	 * separately in areaCode.
	 */
	private String mobile;
	private String password;
	private String valideCode;

	public String getCity() {
		return city;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getValideCode() {
		return valideCode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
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

	/** 用户名 (the older registration page's chosen user name; unset elsewhere) */
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
