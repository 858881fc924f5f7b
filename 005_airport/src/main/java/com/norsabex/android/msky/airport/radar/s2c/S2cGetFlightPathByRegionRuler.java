/*
 * Response holder for flight path queries: a map from flight number to PlaneFlyPath, plus an error
 * string.
 */
package com.norsabex.android.msky.airport.radar.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.Map;

/**按视觉区域或者机场获取飞行路径S2C响应值
 */
public class S2cGetFlightPathByRegionRuler implements S2cParamInf{
	
	private static final long serialVersionUID = -743051784992148736L;
	private Map<String,PlaneFlyPath> planePathList;//Key为航班号，值为飞行路线对象
	/**
	 * Callers test it with TextUtils.isEmpty, so null and empty both count as success.
	 */
	private String error;//空或不返回是正常
	public Map<String, PlaneFlyPath> getPlanePathList() {
		return planePathList;
	}
	public void setPlanePathList(Map<String, PlaneFlyPath> planePathList) {
		this.planePathList = planePathList;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	
	
}
