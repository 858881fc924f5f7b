/*
 * Request for a list of activities that carries paging settings, timestamp bounds, a time zone and
 * an optional nested Conditions filter by years and airline codes. Timestamps and the paging flag
 * are kept as strings, and nothing in this class parses or checks them.
 */
package com.norsabex.android.msky.app.module.homepage.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

/**
 * 获取活动列表接口
 * 
 */
public class C2sGetActivityList implements C2sParamInf{
	/**
	 * 序列化版本ID
	 */
	private static final long serialVersionUID = 4003366400410667116L;

	/**
	 * 是否分页
	 */
	private String isPaging;

	/**
	 * Has no comment and no set meaning here; a primitive int, so it is 0 until set.
	 */
	private int direction;

	/**
	 * 最大修改时间戳
	 */
	private String maxModifyTimeStamp;
	/**
	 * 最小飞行时间戳
	 */
	private String minFlightTimeStamp;
	/**
	 * 时区
	 */
	private String timeZone;

	/**
	 * Only a setter exists for this field, so it can be written but not read back through this
	 * class; it stays null unless set.
	 */
	private Conditions conditions;
	
	public void setConditions(Conditions conditions) {
		this.conditions = conditions;
	}

	public String getMaxModifyTimeStamp() {

		return maxModifyTimeStamp;
	}

	public void setMaxModifyTimeStamp(String maxModifyTimeStamp) {

		this.maxModifyTimeStamp = maxModifyTimeStamp;
	}

	public String getMinFlightTimeStamp() {

		return minFlightTimeStamp;
	}

	public void setMinFlightTimeStamp(String minFlightTimeStamp) {

		this.minFlightTimeStamp = minFlightTimeStamp;
	}

	public String getIsPaging() {
		return isPaging;
	}

	public void setIsPaging(String isPaging) {
		this.isPaging = isPaging;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * Static, so a filter can be built and filled before the outer request exists and then passed
	 * to setConditions.
	 */
	public static class Conditions {

		private List<String> years;
		
		private List<String> aircorps;

		public List<String> getYears() {
			return years;
		}

		/**
		 * Keeps the list passed in rather than a copy, so later changes to the caller's list show
		 * up here.
		 */
		public void setYears(List<String> years) {
			this.years = years;
		}

		public List<String> getAircorps() {
			return aircorps;
		}

		public void setAircorps(List<String> aircorps) {
			this.aircorps = aircorps;
		}

	}
}
