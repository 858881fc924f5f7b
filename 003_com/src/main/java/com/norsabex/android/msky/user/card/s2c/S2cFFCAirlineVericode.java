/*
 * Response for an airline verification code, holding the code either as a byte stream or as an
 * image url; authCodeUrl has a getter but no setter.
 */
package com.norsabex.android.msky.user.card.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.ByteArrayOutputStream;

public class S2cFFCAirlineVericode implements S2cParamInf {
	private ByteArrayOutputStream authCode;

	private String authCodeUrl;

	public ByteArrayOutputStream getAuthCode() {
		return authCode;
	}

	public void setAuthCode(ByteArrayOutputStream authCode) {
		this.authCode = authCode;
	}

	/**
	 * 获取授权码图片
	 */
	public String getAuthCodeUrl() {
		return authCodeUrl;
	}
}
