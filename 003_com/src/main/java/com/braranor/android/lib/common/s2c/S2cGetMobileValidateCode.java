package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to a request for a mobile verification code: result 0 means the code was sent.
 */
public class S2cGetMobileValidateCode implements S2cParamInf {
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
