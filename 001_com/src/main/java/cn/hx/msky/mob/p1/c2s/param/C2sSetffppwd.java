/*
 * Carries the values for changing a card password: the card holder's numeric id, the card number,
 * the new password, a uuid and a verification code. Each value is set and read through its own
 * accessor pair with no checks.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述 统一修改飞常卡密码C2s参数
 */
public class C2sSetffppwd implements C2sParamInf {

	private static final long serialVersionUID = -2316434744011509195L;
	
	/**
	 * Reads 0 when it has never been set, and the object cannot tell that apart from an explicit
	 * 0.
	 */
	private long ffpId;//常旅客ID
	private String ffpNo;//飞常卡卡号
	private String ffpPwd;//飞常卡密码
	private String uuid;
	private String veriCode;//验证码
	
	public long getFfpId() {
		return ffpId;
	}
	public String getFfpNo() {
		return ffpNo;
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
	public void setFfpNo(String ffpNo) {
		this.ffpNo = ffpNo;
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
