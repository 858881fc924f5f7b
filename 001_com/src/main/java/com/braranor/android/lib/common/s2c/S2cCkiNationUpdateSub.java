/*
 * Holds one country entry: names in several forms, two codes, an area code, a use flag and two
 * long time values. Each field has a plain getter and setter with no checks.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCkiNationUpdateSub implements S2cParamInf {

	private String countryName;

	private String threeCode;

	private String twoCode;

	private String countryEng;

	/**
	 * An int flag that reads 0 when unset; this class gives no value a meaning.
	 */
	private int isUse;

	private String areaCode;

	private String countrySpell;

	/**
	 * createTime and updateTime are longs that read 0 when absent; their unit is not fixed here.
	 */
	private long createTime;

	private long updateTime;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCountryEng() {
		return countryEng;
	}

	public void setCountryEng(String countryEng) {
		this.countryEng = countryEng;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountrySpell() {
		return countrySpell;
	}

	public void setCountrySpell(String countrySpell) {
		this.countrySpell = countrySpell;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getIsUse() {
		return isUse;
	}

	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}

	public String getThreeCode() {
		return threeCode;
	}

	public void setThreeCode(String threeCode) {
		this.threeCode = threeCode;
	}

	public String getTwoCode() {
		return twoCode;
	}

	public void setTwoCode(String twoCode) {
		this.twoCode = twoCode;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
