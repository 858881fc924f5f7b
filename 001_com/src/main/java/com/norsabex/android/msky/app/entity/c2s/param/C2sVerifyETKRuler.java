package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Two string fields, both null until set. The setters store values without any check.
 */
public class C2sVerifyETKRuler implements C2sParamInf {
	
	private String retkcode;
	private String rname;
	
	/**
	 * @return the retkcode
	 */
	public String getRetkcode() {
		return retkcode;
	}
	
	/**
	 * @param retkcode the retkcode to set
	 */
	public void setRetkcode(String retkcode) {
		this.retkcode = retkcode;
	}
	
	/**
	 * @return the rname
	 */
	public String getRname() {
		return rname;
	}
	
	/**
	 * @param rname the rname to set
	 */
	public void setRname(String rname) {
		this.rname = rname;
	}
}
