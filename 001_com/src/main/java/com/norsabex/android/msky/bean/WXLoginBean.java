package com.norsabex.android.msky.bean;

import java.io.Serializable;

/**
 * WeChat's answer to exchanging a sign-in code: the access token, how long it is valid (seconds), the
 * refresh token, the user's openid and the granted scope. Field names as WeChat sends them.
 */
public class WXLoginBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String access_token;
	private long expires_in;
	private String refresh_token;
	private String openid;
	private String scope;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
