/*
 * Holds one telephone entry as five plain values that a caller fills through setters and reads
 * back through getters. It is Serializable with a fixed serialVersionUID, so serialized instances
 * stay readable while the fields are unchanged.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

public class S2cCommonTelSub implements Serializable{

	private static final long serialVersionUID = -732213433113723482L;
	
	
	private String ptelname = "";
	private String ptel = "";
	private String pcode = "";
	private String pname = "";
	/**
	 * Unlike the string fields, which start as "", this defaults to 0 until set.
	 */
	private long psortid;
	

	public String getPtelname() {
		return ptelname;
	}

	public void setPtelname(String ptelname) {
		this.ptelname = ptelname;
	}

	public String getPtel() {
		return ptel;
	}

	public void setPtel(String ptel) {
		this.ptel = ptel;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public long getPsortid() {
		return psortid;
	}

	public void setPsortid(long psortid) {
		this.psortid = psortid;
	}
	

}
