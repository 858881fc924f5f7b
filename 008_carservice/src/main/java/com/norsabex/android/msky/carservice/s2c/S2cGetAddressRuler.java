/*
 * Pairs a list of past CarServiceHistoryList entries with a single Location, both held by
 * reference as set; either one may be null.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.carservice.entity.Location;

import java.util.List;

public class S2cGetAddressRuler implements S2cParamInf {

	/**
	 * Serialized instances stay loadable only while this constant stays the same.
	 */
	private static final long serialVersionUID = -6417483714055751134L;
	
	private List<CarServiceHistoryList> historyList;
	private Location location;

	public List<CarServiceHistoryList> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<CarServiceHistoryList> historyList) {
		this.historyList = historyList;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

}
