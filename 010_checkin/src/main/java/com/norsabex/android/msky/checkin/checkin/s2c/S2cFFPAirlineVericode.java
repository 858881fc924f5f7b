package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Response holding an int resultCode, an image as raw bytes in vericodeImg, and a uuid string. The
 * byte array is stored and returned by reference, so a caller that changes the returned array also
 * changes this object's data.
 */
public class S2cFFPAirlineVericode implements S2cParamInf{


	private static final long serialVersionUID = -2700373345916267916L;
	

	private  int resultCode;
	private byte[] vericodeImg;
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
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	
}
