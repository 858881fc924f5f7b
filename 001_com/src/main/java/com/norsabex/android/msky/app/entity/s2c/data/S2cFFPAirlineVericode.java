/*
 * Carries a verification code result: an int result code, the code image as a raw byte array, and
 * a UUID string.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 取航空公司验证码
 */
public class S2cFFPAirlineVericode implements S2cParamInf {

	private static final long serialVersionUID = -2700373345916267916L;
	private int resultCode;
	/**
	 * The getter and setter pass this array reference through without copying it. Writing to the
	 * returned array therefore changes this object's image bytes.
	 */
	private byte[] vericodeImg;
	//UUID
	private String uuid;
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public byte[] getVericodeImg() {
		return vericodeImg;
	}
	public void setVericodeImg(byte[] vericodeImg) {
		this.vericodeImg = vericodeImg;
	}
	
	/**
	 * Returned exactly as stored, with no format check on the UUID text.
	 */
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
