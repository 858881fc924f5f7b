package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cLocationInfoList implements S2cParamInf {
	
	private static final long serialVersionUID = 7102912393703539648L;
	
	private List<S2cBaiduMapData> locationInfos;

	/**
	 * @return the locationInfos
	 */
	public List<S2cBaiduMapData> getLocationInfos() {
		return locationInfos;
	}

	/**
	 * @param locationInfos the locationInfos to set
	 */
	public void setLocationInfos(List<S2cBaiduMapData> locationInfos) {
		this.locationInfos = locationInfos;
	}

	/** The places found (as getLocationInfos; the name the module community screens read). */
	public List<S2cBaiduMapData> getList() {
		return locationInfos;
	}

	@Override
	public String toString() {
		// Prints "locationInfos=null" when the list was never set. Elements appear through their
		// own toString, so output grows with the list.
		return "S2cLocationInfoList [locationInfos=" + locationInfos + "]";
	}


}
