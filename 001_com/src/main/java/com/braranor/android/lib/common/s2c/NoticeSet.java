package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * 类名: NoticeSet<br>
 *
 */
public class NoticeSet implements Serializable{
	/**
	 * Fixed so stored copies survive compatible class changes.
	 */
	private static final long serialVersionUID = -3260543955431139551L;
	private String ptype=null;

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
}
