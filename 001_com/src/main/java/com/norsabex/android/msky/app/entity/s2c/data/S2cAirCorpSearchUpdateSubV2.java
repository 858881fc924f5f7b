/*
 * Holds one airline record with a code, Chinese and English names, an icon URL, a modification
 * time and a use flag. Every string field starts as null and the two numbers start at 0, with no
 * checks in any setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cAirCorpSearchUpdateSubV2 implements S2cParamInf {

	private String airCode;
	private String aircorpName;
	private String aircorpENG;
	private String iconUrl;
	/**
	 * Stored and returned unchanged as a long, defaulting to 0 until set.
	 */
	private long modifyTime;
	private int isUse;

	public String getAirCode() {
		return airCode;
	}

	public void setAirCode(String airCode) {
		this.airCode = airCode;
	}

	public String getAircorpENG() {
		return aircorpENG;
	}

	public void setAircorpENG(String aircorpENG) {
		this.aircorpENG = aircorpENG;
	}

	public String getAircorpName() {
		return aircorpName;
	}

	public void setAircorpName(String aircorpName) {
		this.aircorpName = aircorpName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public int getIsUse() {
		return isUse;
	}

	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}

}
