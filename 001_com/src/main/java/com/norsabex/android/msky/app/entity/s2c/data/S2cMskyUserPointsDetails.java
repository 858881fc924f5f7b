/*
 * Carries a user's points details: a list of S2cPointscell entries, a long bean_num and an
 * introUrl string, all with plain accessors.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cMskyUserPointsDetails implements S2cParamInf {

	private static final long serialVersionUID = 8301731484568313494L;
	/**
	 * Starts as null, not as an empty list, and the setter stores the caller's list reference
	 * directly, so later changes to that list show up here.
	 */
	private List<S2cPointscell> pointslist;
	/**
	 * Defaults to 0 until set, so an unfilled instance cannot be told apart from a real count of
	 * zero.
	 */
	private long bean_num;
	private String introUrl;
	
	public List<S2cPointscell> getPointslist() {
		return pointslist;
	}
	
	public void setPointslist(List<S2cPointscell> pointslist) {
		this.pointslist = pointslist;
	}
	
	public long getBean_num() {
		return bean_num;
	}
	
	public void setBean_num(long bean_num) {
		this.bean_num = bean_num;
	}

	public String getIntroUrl() {
		return introUrl;
	}

	public void setIntroUrl(String introUrl) {
		this.introUrl = introUrl;
	}
}
