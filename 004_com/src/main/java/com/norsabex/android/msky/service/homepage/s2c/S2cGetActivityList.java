/*
 * Response body for trip statistics: totals, per-city and per-airline counts, activity
 * recommendations and boarding-pass text. getSerializableActivity flattens the two count maps into
 * key/value arrays and copies the totals, percent and descriptions into a
 * ScheduleDataSerializable. It leaves out activityList, url, airlineCodes, years and the two
 * timestamps.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.ActivityRecommendInfo;
import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;
import com.braranor.android.lib.common.s2c.ScheduleDataSerializable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 行程统计应答协议
 */
public class S2cGetActivityList implements S2cParamInf,Serializable{

	/**
	 * Serialization version tag; changing it breaks reading forms of this class stored under the
	 * old value.
	 */
	private static final long serialVersionUID = -6341379268316273271L;

	private int status;

	private List<ActivityRecommendInfo> activityList;

	/**
	 * Totals are strings and are copied as text by getSerializableActivity, without parsing.
	 */
	private String totalFlyCount;

	/** 飞过的城市数目 */
	private Map<String, Integer> deptCountMap;
	
	private String maxModifyTimeStamp;
	
	private String minFlightTimeStamp;

	/** 飞过的航司数目 */
	private Map<String, Integer> airlineCountMap;

	/** 总飞行时间 */
	private String totalFlyTime;

	/** 总飞行里程 */
	private String totalMileage;
	
	private String url;
	
	private String percent;
	
	private List<String>  airlineCodes;
	
	private String desc;//登机牌描述

	private List<String>  years;
	
	private String descShare;//登机牌分享描述
	
	/**
	 * Builds a fresh ScheduleDataSerializable on each call. A null map leaves the matching array
	 * unset on the result, while an empty map yields a zero-length array.
	 */
	public ScheduleDataSerializable getSerializableActivity(){
		ScheduleDataSerializable serializableActivity = new ScheduleDataSerializable();
		if(deptCountMap != null ){
			// The array is sized from the map before iterating, and each entry fills the next
			// slot, so it ends full with no null gaps. For example, a map of A=3 and B=1 gives two
			// elements holding those pairs, in the map's own iteration order.
			S2cTripStatKeyValue[]cities = new S2cTripStatKeyValue[deptCountMap.size()];
			int index = 0;
			for(Map.Entry<String, Integer> entry:deptCountMap.entrySet()){
				S2cTripStatKeyValue value = new S2cTripStatKeyValue();
				value.setKey(entry.getKey());
				value.setValue(entry.getValue());
				cities[index] = value;
				index++;
			}
			serializableActivity.setCities(cities);
		}
		// Same flattening for the per-airline counts into the aircompanies array.
		if(airlineCountMap!= null){
			S2cTripStatKeyValue[]aircompanies = new S2cTripStatKeyValue[airlineCountMap.size()];
			int index = 0;
			for(Map.Entry<String, Integer> entry:airlineCountMap.entrySet()){
				S2cTripStatKeyValue value = new S2cTripStatKeyValue();
				value.setKey(entry.getKey());
				value.setValue(entry.getValue());
				aircompanies[index] = value;
				index++;
			}
			serializableActivity.setAircompanies(aircompanies);
		}
		// String fields are copied by reference, so an unset total stays null on the result.
		serializableActivity.setTotalFlyCount(totalFlyCount);
		serializableActivity.setTotalFlyTime(totalFlyTime);
		serializableActivity.setTotalMileage(totalMileage);
		serializableActivity.setPercent(percent);
		serializableActivity.setDesc(desc);
		serializableActivity.setDescShare(descShare);
		return serializableActivity;
	}

	public int getStatus() {
		return status;
	}

	public List<ActivityRecommendInfo> getActivityList() {
		return activityList;
	}

	public String getTotalFlyCount() {
		return totalFlyCount;
	}

	public Map<String, Integer> getDeptCountMap() {
		return deptCountMap;
	}

	public Map<String, Integer> getAirlineCountMap() {
		return airlineCountMap;
	}

	public String getTotalFlyTime() {
		return totalFlyTime;
	}

	public String getTotalMileage() {
		return totalMileage;
	}

	public String getUrl() {
		return url;
	}

	public String getPercent() {
		return percent;
	}

	public List<String> getAirlineCodes() {
		return airlineCodes;
	}

	public void setActivityList(List<ActivityRecommendInfo> activityList) {
		this.activityList = activityList;
	}
	
	public String getMaxModifyTimeStamp() {
		return maxModifyTimeStamp;
	}

	public String getMinFlightTimeStamp() {
		return minFlightTimeStamp;
	}
	
	public void setMaxModifyTimeStamp(String maxModifyTimeStamp) {
		this.maxModifyTimeStamp = maxModifyTimeStamp;
	}

	public void setMinFlightTimeStamp(String minFlightTimeStamp) {
		this.minFlightTimeStamp = minFlightTimeStamp;
	}

	public void setTotalFlyCount(String totalFlyCount) {
		this.totalFlyCount = totalFlyCount;
	}

	public void setTotalFlyTime(String totalFlyTime) {
		this.totalFlyTime = totalFlyTime;
	}

	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setAirlineCodes(List<String> airlineCodes) {
		this.airlineCodes = airlineCodes;
	}
	
	public String getDesc() {
		return desc;
	}
	public List<String> getYears() {
		return years;
	}
	public void setYears(List<String> years) {
		this.years = years;
	}

}
