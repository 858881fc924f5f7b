package com.norsabex.android.msky.airline.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Server-to-client bean: one airline of the airline list, its name and two-letter code. Fields
 * start as "".
 */
public class S2cAirCorpListSub implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 1L;
	private String pname = "";
	private String pcode = "";

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
