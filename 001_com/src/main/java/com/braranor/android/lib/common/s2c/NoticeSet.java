/*
 * Pairs a setting type string, null by default, with its int value, 0 by default, so a fresh
 * instance reads as off.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * 类名: NoticeSet<br>
 *
 */
public class NoticeSet implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized copies readable across compatible field changes.
	 */
	private static final long serialVersionUID = -3260543955431139551L;
	private String ptype=null;
	/** The setting's value: 1 on, any other value off. */
	private int ptypevalue = 0;

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public int getPtypevalue() {
		return ptypevalue;
	}

	public void setPtypevalue(int ptypevalue) {
		this.ptypevalue = ptypevalue;
	}
}
