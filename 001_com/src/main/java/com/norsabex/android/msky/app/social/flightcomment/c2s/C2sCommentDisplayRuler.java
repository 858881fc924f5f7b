/*
 * Input parameters for a comment display request, filled through setters only; the class has no
 * getters, and any field never set stays at null or 0.
 */
package com.norsabex.android.msky.app.social.flightcomment.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sCommentDisplayRuler implements C2sParamInf {

	private String flightNo;
	private String dept;
	private String dest;
	private String flightDate;
	/**
	 * labelId, tabType and pageNum are ints, so when unset they stay at 0 rather than null, unlike
	 * the String fields.
	 */
	private int labelId;
	private String screenWidth;
	private int tabType;
	private int pageNum;
	private String tktStatus;

	public void setDept(String dept) {
		this.dept = dept;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}

}
