/*
 * Request parameters for setting a mileage member account and password, together with a
 * verification code and the uuid obtained when that code was requested.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @Description: 设置里程会员帐号,密码
 */
public class C2sGetMuffp implements C2sParamInf {

	private static final long serialVersionUID = -8666148301075482311L;

	/**
	 * @Field: veriCode 验证码
	 */
	private String veriCode;
	/**
	 * @Fields uuid :获取验证码的uuid
	 */
	private String uuid;

	/**
	 * @Field: ffpId 里程会员帐号
	 */

	private long ffpId;
	/**
	 * @Field: ffpPwd 里程会员帐号密码
	 */
	private String ffpPwd;

	public String getVeriCode() {
		return veriCode;
	}

	public void setVeriCode(String veriCode) {
		this.veriCode = veriCode;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * ffpId is a primitive long, so an unset account reads as 0 rather than null, unlike the three
	 * String fields.
	 */
	public long getFfpId() {
		return ffpId;
	}

	public void setFfpId(long ffpId) {
		this.ffpId = ffpId;
	}

	public String getFfpPwd() {
		return ffpPwd;
	}

	public void setFfpPwd(String ffpPwd) {
		this.ffpPwd = ffpPwd;
	}

}
