/*
 * Carries two string request fields, retkcode and rname, as a C2sParamInf value set and read
 * through plain accessors.
 */
package com.norsabex.android.msky.journey.ticketvalidate.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sVerifyEtkRuler implements C2sParamInf {

	private String retkcode;
	private String rname;

	public String getRetkcode() {
		return retkcode;
	}

	public void setRetkcode(String retkcode) {
		this.retkcode = retkcode;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

}
