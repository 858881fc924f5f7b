/*
 * Read-only reply holding an int error code, an error message and a token; with no setters, its
 * fields keep their defaults unless they are filled reflectively.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetCheckinSms implements S2cParamInf {
	private int errCode;
	private String errMsg;
	private String token;

	public int getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}
	
	public String getToken(){
		return token;
	}
}
