/*
 * Carries five values under the field names ptype, ptwitterid, ppwd, pkey and period. Public
 * constants give those same names as JSON keys, so code that reads or writes JSON can refer to
 * them without literal strings.
 */
package com.braranor.android.lib.common.data.share.data;

import java.io.Serializable;

public class Twitterdata implements Serializable {

	private static final long serialVersionUID = 7961146697782278097L;
	
	/**
	 * Each constant equals its field's name; renaming a field without updating its constant breaks
	 * the match between JSON key and property.
	 */
	public final static String json_ptype = "ptype";
	public final static String json_ptwitterid = "ptwitterid";
	public final static String json_ppwd = "ppwd";
	public final static String json_pkey = "pkey";
	public final static String json_period = "period";
	
	/**
	 * ptype starts at 0 and the string fields at null, so an object that was never populated
	 * reports 0 and nulls.
	 */
	private int ptype = 0;
	private String ptwitterid = null;
	private String ppwd = null;
	private String pkey = null;
	private String period = null;
	public int getPtype() {
		return ptype;
	}
	public void setPtype(int ptype) {
		this.ptype = ptype;
	}
	public String getPtwitterid() {
		return ptwitterid;
	}
	public void setPtwitterid(String ptwitterid) {
		this.ptwitterid = ptwitterid;
	}
	public String getPpwd() {
		return ppwd;
	}
	public void setPpwd(String ppwd) {
		this.ppwd = ppwd;
	}
	public String getPkey() {
		return pkey;
	}
	public void setPkey(String pkey) {
		this.pkey = pkey;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}

}
