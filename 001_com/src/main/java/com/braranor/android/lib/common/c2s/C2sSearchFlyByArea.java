/*
 * Holds rstartcity, rendcity and rdate as strings for a flight search.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSearchFlyByArea implements  C2sParamInf{
	private static final long serialVersionUID = 3932299307358221081L;
	/**
	 * 出发
	 */
	private String rstartcity;
	/**
	 * 到达
	 */
	private String rendcity;
	/**
	 * yyyy-MM-dd
	 */
	private String rdate;
	public String getRstartcity() {
		return rstartcity;
	}
	public void setRstartcity(String rstartcity) {
		this.rstartcity = rstartcity;
	}
	public String getRendcity() {
		return rendcity;
	}
	public void setRendcity(String rendcity) {
		this.rendcity = rendcity;
	}
	public String getRdate() {
		return rdate;
	}
	/**
	 * The date is not parsed here, so a string in a different shape from the one in the field
	 * comment is stored unchanged.
	 */
	public void setRdate(String rdate) {
		this.rdate = rdate;
	}
}
