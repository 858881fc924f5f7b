/*
 * Parameter object for binding a social-media account during login. It holds the media type, key,
 * password, period, platform id, auth code and an app id type, all plain fields returned as set.
 */
package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 用户登录时-绑定登录
 */

public class C2sTwitterBundelHasLgn implements C2sParamInf{
	/**
	 * 社交媒体类型
	 */
	private int rtwitterType;
	/**
	 * 社交媒体验证Key
	 */
	private String rtwitterKey;
	
	/**
	 * 社交媒体登录密码
	 */
	private String rtwitterPwd;
	
	/**
	 * 登录账号有效期截至日期
	 */
	private String rtwitterPeriod;
	
	/**
	 * 平台标识
	 */
	private String rtwitterId;
	
	/**
	 * 社交媒体认证码
	 */
	private String code;
	
	/**
	 * appIdType has no description. Like rtwitterType, it is an int that reads 0 until set.
	 */
	private int appIdType;

	public int getRtwitterType() {
		return rtwitterType;
	}

	public void setRtwitterType(int rtwitterType) {
		this.rtwitterType = rtwitterType;
	}

	public String getRtwitterKey() {
		return rtwitterKey;
	}

	public void setRtwitterKey(String rtwitterKey) {
		this.rtwitterKey = rtwitterKey;
	}

	public String getRtwitterPwd() {
		return rtwitterPwd;
	}

	public void setRtwitterPwd(String rtwitterPwd) {
		this.rtwitterPwd = rtwitterPwd;
	}

	/**
	 * The period is kept as a plain string; no date parsing or format check happens here.
	 */
	public String getRtwitterPeriod() {
		return rtwitterPeriod;
	}

	public void setRtwitterPeriod(String rtwitterPeriod) {
		this.rtwitterPeriod = rtwitterPeriod;
	}

	public String getRtwitterId() {
		return rtwitterId;
	}

	public void setRtwitterId(String rtwitterId) {
		this.rtwitterId = rtwitterId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getAppIdType() {
		return appIdType;
	}

	public void setAppIdType(int appIdType) {
		this.appIdType = appIdType;
	}
	
	
	
	
}
