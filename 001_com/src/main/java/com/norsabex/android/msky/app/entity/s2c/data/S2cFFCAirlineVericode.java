/*
 * Holds an airline verification code as a ByteArrayOutputStream.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.ByteArrayOutputStream;

/**
 * [航空公司验证码]
 *
 */
public class S2cFFCAirlineVericode implements S2cParamInf {
	
	private ByteArrayOutputStream authCode ;

	/**
	 * Returns the stream object itself, so its bytes come from calling toByteArray on it. It is
	 * null until set.
	 */
	public ByteArrayOutputStream getAuthCode()
    {
     	return authCode;
    }

	public void setAuthCode(ByteArrayOutputStream authCode)
    {
     	this.authCode = authCode;
    }
}
