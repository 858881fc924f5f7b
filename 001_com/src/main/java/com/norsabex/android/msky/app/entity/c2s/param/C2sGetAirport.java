/*
 * Request parameters carrying one city code; the field is package-private and is also reachable
 * through its getter and setter.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetAirport implements C2sParamInf{
	String cityCode;
	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

}
