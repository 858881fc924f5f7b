/*
 * Request parameters for fetching an activity list, holding two timestamps, a paging flag, a query
 * direction and a time zone, each with a plain getter and setter.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetActivityList implements C2sParamInf {

	private static final long serialVersionUID = 4003366400410667116L;

	/**
	 * 最大的上次修改时间
	 */
	private String maxModifyTimeStamp;
	/**
	 * 最小的航班起飞时间戳
	 */
	private String minFlightTimeStamp;
	/**
	 * 是否分页
	 */
	private String isPaging;

	/**
	 * 查询方向
	 */
	private int direction;

	/**
	 * 当前的时区
	 */
	private String timeZone;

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

	/**
	 * The paging flag is a String, not a boolean, and stays null until set.
	 */
	public String getIsPaging() {
		return isPaging;
	}

	public void setIsPaging(String isPaging) {
		this.isPaging = isPaging;
	}

	/**
	 * direction is a primitive int, so it reads 0 when never set.
	 */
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

}
