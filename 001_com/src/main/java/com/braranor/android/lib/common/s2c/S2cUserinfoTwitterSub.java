/*
 * One sharing-account authorization held in S2cUserinfo's ptwitterdata array: platform id,
 * authorized flag, key, password and expiry text, each a plain field with getter and setter.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

public class S2cUserinfoTwitterSub implements Serializable{

	private static final long serialVersionUID = -781985711638871702L;
	/**
	 * 分享平台 新浪 (sina)<br/>
	 *<br/>
	 */
	private String ptwitterid = "";
	/**
	 * 授权类型 0/1 0未授权1已授权<br/>
	 *<br/>
	 */
	private int ptype;
	/**
	 * 授权key<br/>
	 *<br/>
	 */
	private String pkey = "";
	/**
	 * 授权pwd<br/>
	 *<br/>
	 */
	private String ppwd = "";
	
	/**
	 * 授权过期日期<br/>
	 *<br/>
	 */
	private String period = "";
	
	public String getPtwitterid() {
		return ptwitterid;
	}
	public void setPtwitterid(String ptwitterid) {
		this.ptwitterid = ptwitterid;
	}
	/**
	 * Returns 0 for a new entry, which the field's comment lists as not authorized, so entries
	 * start unauthorized until set.
	 */
	public int getPtype() {
		return ptype;
	}
	public void setPtype(int ptype) {
		this.ptype = ptype;
	}
	public String getPkey() {
		return pkey;
	}
	public void setPkey(String pkey) {
		this.pkey = pkey;
	}
	public String getPpwd() {
		return ppwd;
	}
	public void setPpwd(String ppwd) {
		this.ppwd = ppwd;
	}
	/**
	 * The expiry is plain text, not a date type; nothing here parses it or compares it with the
	 * current time.
	 */
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	
}
