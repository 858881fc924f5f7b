/*
 * Carries the values for the password-setting request named in the class comment: ffpNo, a
 * verification code, a uuid, the numeric ffpId and the password value ffpPwd, each with a plain
 * getter and setter. No setter sanitizes or validates its input, and ffpId reads 0 until it is
 * set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 设置密码
 * 
 * 
 */
public class C2sSetffppwd implements C2sParamInf{

	private static final long serialVersionUID = -2316434744011509195L;

	 private String ffpNo;
	 
	 private String veriCode;
	 
	 private String uuid;
	 
	 private long ffpId;
	 
	 private String ffpPwd;


	public String getFfpNo() {
		return ffpNo;
	}

	public void setFfpNo(String ffpNo) {
		this.ffpNo = ffpNo;
	}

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
