/*
 * Request bean for a list of activities, carrying a query direction, a paging flag, two timestamps
 * kept as text, a time zone and an optional Conditions object of airline and year filters. Values
 * are stored as given; nothing here parses, validates or relates them.
 */
package com.norsabex.android.msky.service.homepage.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sGetActivityList implements C2sParamInf {
	private static final long serialVersionUID = 4003366400410667116L;
	/**
	 * An int, so an unset direction reads as 0.
	 */
	private int direction;//查询方向
	/**
	 * Held as text rather than a boolean, so its accepted values are decided outside this class.
	 */
	private String isPaging;//是否分页查询
	private String maxModifyTimeStamp;//上次更新后最新修改时间戳
	private String minFlightTimeStamp;//最小起飞时间戳（分页）
	/**
	 * Null until setConditions is called.
	 */
	private Conditions conditions;//我的活动查询条件
	private String timeZone;

	public int getDirection() {
		return direction;
	}
	public String getIsPaging() {
		return isPaging;
	}
	public String getMaxModifyTimeStamp() {
		return maxModifyTimeStamp;
	}
	public String getMinFlightTimeStamp() {
		return minFlightTimeStamp;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setConditions(Conditions conditions) {
		this.conditions = conditions;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public void setIsPaging(String isPaging) {
		this.isPaging = isPaging;
	}
	public void setMaxModifyTimeStamp(String maxModifyTimeStamp) {
		this.maxModifyTimeStamp = maxModifyTimeStamp;
	}
	public void setMinFlightTimeStamp(String minFlightTimeStamp) {
		this.minFlightTimeStamp = minFlightTimeStamp;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * Static nested, so it can be built without an outer instance; both lists stay null until set.
	 */
	public static class Conditions
	{
		private List<String> aircorps;
		private List<String> years;

		public List<String> getAircorps() {
			return aircorps;
		}
		public List<String> getYears() {
			return years;
		}
		public void setAircorps(List<String> aircorps) {
			this.aircorps = aircorps;
		}
		public void setYears(List<String> years) {
			this.years = years;
		}
	}
}
