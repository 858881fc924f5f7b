/*
 * Serializable S2cParamInf holder of seven string fields, each with a plain getter and setter.
 * Every field starts as an empty string, so a getter returns "" rather than null unless a setter
 * was given null. No field is parsed or checked here, so the two site values stay as text even if
 * they hold numbers.
 */
package com.norsabex.android.msky.airline.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirCorpTypeDetail implements S2cParamInf, Serializable {
	
	/**
	 * Fixed so that serialized instances stay compatible as long as the field set does not change.
	 */
	private static final long serialVersionUID = -8753592607008166172L;
	private String ptypename = "";
	private String ptype = "";
	private String pminsite = "";
	private String pmaxsite = "";
	private String ppic = "";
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

	public String getPtypename() {
		return ptypename;
	}

	public void setPtypename(String ptypename) {
		this.ptypename = ptypename;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getPminsite() {
		return pminsite;
	}

	public void setPminsite(String pminsite) {
		this.pminsite = pminsite;
	}

	public String getPmaxsite() {
		return pmaxsite;
	}

	public void setPmaxsite(String pmaxsite) {
		this.pmaxsite = pmaxsite;
	}

	public String getPpic() {
		return ppic;
	}

	public void setPpic(String ppic) {
		this.ppic = ppic;
	}

}
