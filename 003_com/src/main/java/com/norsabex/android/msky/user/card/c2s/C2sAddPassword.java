package com.norsabex.android.msky.user.card.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Password (and code) of a card already added.
 */
public class C2sAddPassword implements C2sParamInf {
	private long id;
	private String password;
	private String authCode;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
