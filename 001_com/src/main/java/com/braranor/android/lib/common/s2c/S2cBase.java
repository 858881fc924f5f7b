/*
 * Holds a reply's error code and message. With no setters, errCode reads 0 unless set elsewhere.
 */
package com.braranor.android.lib.common.s2c;

public class S2cBase {
	private int errCode;
	private String errMsg;
	public int getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}


}
