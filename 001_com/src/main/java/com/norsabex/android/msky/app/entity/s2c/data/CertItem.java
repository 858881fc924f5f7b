/*
 * Read-only holder for one identity document's holder name, id, type and number as received from
 * the server.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 证件信息
 */
public class CertItem implements S2cParamInf {

	/**
	 * No setter or constructor assigns these fields, so they stay null or zero unless filled
	 * reflectively, as JSON mappers do.
	 */
	private String surName;
	private String givenName;
	private long certId;
	private String certType;
	private String certNo;

	public String getSurName() {
		return surName;
	}

	public String getGivenName() {
		return givenName;
	}

	public long getCertId() {
		return certId;
	}

	public String getCertType() {
		return certType;
	}

	public String getCertNo() {
		return certNo;
	}

}
