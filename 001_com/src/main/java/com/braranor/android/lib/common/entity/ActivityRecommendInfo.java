/*
 * Wraps an ActivityInfo together with a template type and an isFuture flag. getTemplateParam turns
 * that ActivityInfo into a TripDetailParam for template requests, copying route, flight, ticket
 * and cabin fields one by one and logging the flight number and ticket status. The class also acts
 * as a Comparator that orders lists of these wrappers. compare reads only its two arguments'
 * ActivityInfo, never the receiver's own fields, so any instance can serve as the comparator.
 */
package com.braranor.android.lib.common.entity;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.ActivityInfo;

import java.io.Serializable;
import java.util.Comparator;

public class ActivityRecommendInfo implements S2cParamInf, Serializable, Comparator<ActivityRecommendInfo> {

	private static final long serialVersionUID = 6305970290551059230L;

	/**
	 * 模板类型
	 */
	private String templateService; 
	
	/**
	 * Kept as an int rather than a boolean; this class only stores and returns it.
	 */
	private int isFuture;
	
	/**
	 * 行程详细信息
	 */
	private ActivityInfo activityInfo;

	public String getTemplateService() {
		return templateService;
	}

	public void setTemplateService(String templateService) {
		this.templateService = templateService;
	}

	public int getIsFuture() {
		return isFuture;
	}

	public void setIsFuture(int isFuture) {
		this.isFuture = isFuture;
	}

	public ActivityInfo getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(ActivityInfo activityInfo) {
		this.activityInfo = activityInfo;
	}
	
	// 创建请求模板数据
	public TripDetailParam getTemplateParam(){
		
		// Never returns null: without an ActivityInfo the caller gets a TripDetailParam whose
		// fields were never set.
		TripDetailParam param = new TripDetailParam();
		
		if(this.activityInfo != null){
			param = new TripDetailParam();
			
			param.setDeptCode(activityInfo.getDeptCityCode());
			param.setDestCode(activityInfo.getDestCityCode());
			
			param.setDeptName(activityInfo.getDeptCityName());
			param.setDestName(activityInfo.getDestCityName());
			
			param.setFlightDate(activityInfo.getDeptFlightDate());
			param.setFlightNo(activityInfo.getFlightNo());
			SystemLog.debug("ActivityRecommendInfo", activityInfo.getFlightNo());
			param.setTktNo(activityInfo.getTktNo());
			param.setCoupon(activityInfo.getCoupon());
			param.setActivityId(activityInfo.getActivityId());
			SystemLog.debug("ActivityRecommendInfo", activityInfo.getTktStatus());
			param.setTktStatus(activityInfo.getTktStatus());
			
			param.setAirlineCode(activityInfo.getAirlineCode());
			param.setFlightStatus(activityInfo.getFlightStatus());
			param.setCabin(activityInfo.getCabin());
			
		}
		
		return param;
	}

	// OPEN 航班排在最后，其余按出发日期、起飞时间、票号倒序，最后按航段升序
	@Override
	public int compare(ActivityRecommendInfo first, ActivityRecommendInfo second) {
		// Both arguments need a non-null ActivityInfo. Unless an OPEN flight decides the result
		// first, departure date, std, ticket number and coupon must also be non-null, since each
		// is dereferenced for compareTo.
		int result = 0;
		
		// A flight number containing "OPEN" anywhere pushes that entry back: OPEN first vs
		// non-OPEN second returns 1, the reverse returns -1. Two OPEN entries compare as 0, so
		// their relative order is left to the sort.
		if (first.getActivityInfo().getFlightNo()!= null && first.getActivityInfo().getFlightNo().contains("OPEN")) {
			result = (second.getActivityInfo().getFlightNo() != null && second.getActivityInfo().getFlightNo().contains("OPEN")) ? 0 : 1;
		} else if (second.getActivityInfo().getFlightNo()!= null && second.getActivityInfo().getFlightNo().contains("OPEN")) {
			result = -1;
		} else {
			// Comparing second against first sorts in descending order: if first's date compares
			// greater, the result is negative and first comes earlier. The same swap applies to
			// std and ticket number.
			if (second.getActivityInfo().getDeptFlightDate().compareTo(first.getActivityInfo().getDeptFlightDate()) == 0) { 
				if (second.getActivityInfo().getStd().compareTo(first.getActivityInfo().getStd()) == 0) {
					if (second.getActivityInfo().getTktNo().compareTo(first.getActivityInfo().getTktNo()) == 0) {
						// Only this last tie-breaker keeps natural order, so when date, std and
						// ticket number are equal, coupons run ascending.
						result = first.getActivityInfo().getCoupon().compareTo(second.getActivityInfo().getCoupon());
					} else {
						result = second.getActivityInfo().getTktNo()
								.compareTo(first.getActivityInfo().getTktNo());
					}
				} else {
					result = second.getActivityInfo().getStd()
							.compareTo(first.getActivityInfo().getStd());
				}
			} else {
				result = second.getActivityInfo().getDeptFlightDate().compareTo(first.getActivityInfo().getDeptFlightDate());
			}
		}
		
		return result;
	}
}
