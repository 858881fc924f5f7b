/*
 * Collects the frequent flyer card number, its password, the phone UUID and a verification code
 * for looking up the member bound to a phone.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 查询手机绑定会员
 *
 */
public class C2sGetMuffp implements C2sParamInf {
	private static final long serialVersionUID = -8666148301075482311L;
	/**
	 * 常旅客卡号
	 */
	private long ffpId;
	/**
	 * 常旅客卡密码
	 */
	private String ffpPwd;
	/**
	 * 手机UUID
	 */
	private String uuid;
	/**
	 * 手机验证码
	 */
	private String veriCode;
	
	/**
	 * The card number is a primitive long, so an unset card reads as 0 rather than null, and any
	 * leading zeros in a card number are lost.
	 */
	public long getFfpId() {
		return ffpId;
	}
	public String getFfpPwd() {
		return ffpPwd;
	}
	public String getUuid() {
		return uuid;
	}
	public String getVeriCode() {
		return veriCode;
	}
	public void setFfpId(long ffpId) {
		this.ffpId = ffpId;
	}
	public void setFfpPwd(String ffpPwd) {
		this.ffpPwd = ffpPwd;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setVeriCode(String veriCode) {
		this.veriCode = veriCode;
	}
}
