/*
 * Holds the server's list of taxi city codes as S2cFastTaxiCityCode entries. The field is
 * package-private, so code in the same package can read it directly without the getter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * Taxi业务中S2C回报的类，存放所有支持taxi业务的城市的city code
 * */
public class S2cTaxiCityList implements S2cParamInf {

	List<S2cFastTaxiCityCode> fastTaxiCityCode;

	public List<S2cFastTaxiCityCode> getFastTaxiCityCode() {
		return fastTaxiCityCode;
	}

	public void setFastTaxiCityCode(List<S2cFastTaxiCityCode> fastTaxiCityCode) {
		this.fastTaxiCityCode = fastTaxiCityCode;
	}

}
