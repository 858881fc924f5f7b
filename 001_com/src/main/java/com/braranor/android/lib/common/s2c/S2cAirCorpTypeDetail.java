/*
 * Carries one server reply record built only from text fields, each set and read through its own
 * accessor. No field has any logic behind it.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirCorpTypeDetail implements S2cParamInf,Serializable{
	private static final long serialVersionUID = -8753592607008166172L;
	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until a
	 * setter stores something else, null included.
	 */
	private String ptypename="";
	private String ptype="";
	/**
	 * pminsite and pmaxsite are kept as text, so a caller that compares them as numbers must parse
	 * them first.
	 */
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
