package com.norsabex.android.msky.airline.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Server-to-client bean: one entry of an airline's plane type list (S2cAirCorpTypeList.parray):
 * the type's name and the airline's code.
 * Fields start as "", like the other beans of this package.
 */
public class S2cAirCorpTypeListSub implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 1L;
	private String ptypename = "";
	private String pcode = "";

	public String getPtypename() {
		return ptypename;
	}

	public void setPtypename(String ptypename) {
		this.ptypename = ptypename;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
