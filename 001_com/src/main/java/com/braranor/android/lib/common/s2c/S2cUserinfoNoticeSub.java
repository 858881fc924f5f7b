/*
 * One entry of S2cUserinfo's notice settings: a category string and an int value, each with a
 * plain getter and setter.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

public class S2cUserinfoNoticeSub implements Serializable{

	private static final long serialVersionUID = 1569307768246030289L;
	/**
	 * 提醒分类<br/>
	 *<br/>
	 */
	private String ptype = "";
	
	/**
	 * 0 until set; no range is enforced on it.
	 */
	private int ptypevalue;

	public int getPtypevalue() {
		return ptypevalue;
	}

	public void setPtypevalue(int ptypevalue) {
		this.ptypevalue = ptypevalue;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	
}
