/*
 * Serializable pair of a ptype string and an int ptypevalue. The two public constants hold key
 * strings equal to those field names.
 */
package com.norsabex.android.msky.data;

import java.io.Serializable;

public class NoticeSet implements Serializable {

	private static final long serialVersionUID = -3260543955431139551L;

	public static final String json_ptype = "ptype";

	public static final String json_ptypevalue = "ptypevalue";

	private String ptype = null;
	/**
	 * ptypevalue starts at 0 and ptype starts null until the setters run.
	 */
	private int ptypevalue = 0;

	public String getPtype() {
		return ptype;
	}

	public int getPtypevalue() {
		return ptypevalue;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public void setPtypevalue(int ptypevalue) {
		this.ptypevalue = ptypevalue;
	}

}
