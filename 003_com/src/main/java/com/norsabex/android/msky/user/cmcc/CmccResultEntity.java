package com.norsabex.android.msky.user.cmcc;

/**
 * Result of the mobile operator's sign-in: the token on success, a code and message otherwise.
 */
public class CmccResultEntity {

	private String resultCode;
	private String resultDesc;
	private String token;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
