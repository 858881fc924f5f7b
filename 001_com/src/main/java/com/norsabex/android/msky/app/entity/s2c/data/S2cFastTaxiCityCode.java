/*
 * Holds one city code string returned for a city-name lookup.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * VIP快车 获取城市中文名匹配的城市代码
 * 
 */
public class S2cFastTaxiCityCode implements S2cParamInf {

	/**
	 * The field is package-private rather than private, so classes in this package can read it
	 * directly.
	 */
	String cityCode;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

}
