/*
 * Holds three strings, code, qtype and queryNo, set and read through accessors; queryNo is read
 * back under a different method name.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetIntineryDetail implements C2sParamInf{
	private static final long serialVersionUID = 1L;
	private String code;
	private String qtype;
	private String queryNo;
	
	public String getQtype() {
		return qtype;
	}
	public void setQtype(String qtype) {
		this.qtype = qtype;
	}
	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}
	/**
	 * 可以是防伪码，订单号
	 */
	public String getQueryId() {
		// Returns what setQueryNo stored; the class has no getQueryNo.
		return queryNo;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
