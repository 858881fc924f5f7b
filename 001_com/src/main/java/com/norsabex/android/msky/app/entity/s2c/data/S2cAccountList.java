/*
 * Carries a list of certificate records together with a URL string. Both are stored and returned
 * by reference, and the list is null until setCerts is called.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cAccountList implements S2cParamInf {
	private static final long serialVersionUID = 3103050452031834899L;

	private List<S2cAccountIDItem> certs;
	private String url;

	public List<S2cAccountIDItem> getCerts() {
		return certs;
	}

	public void setCerts(List<S2cAccountIDItem> certs) {
		this.certs = certs;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
