/*
 * Holds one saved ticket search: the departure and destination cities, an optional airline, and
 * the conditions for either the domestic or the international query. It has plain getters and
 * setters with no checks. The history adapter reads both city names without null checks, so both
 * cities must be set before a record is listed. A null airline is shown as unrestricted.
 */
package com.norsabex.android.msky.journey.ticketbooking.c2s;

import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.braranor.android.lib.common.c2s.C2sSearchTk;
import com.braranor.android.lib.common.storage.bean.AirCorpData;
import com.braranor.android.lib.common.storage.bean.CityData;

/**
 * Description: 机票历史搜索记录
 * 
 */
public class SeachHistoryC2sBean {
	/** 出发地 */
	private CityData citystart;
	/** 目的地 */
	private CityData citydst;
	/** 航空公司 */
	private AirCorpData aircorp;
	/** 国内机票搜索条件 */
	private C2sSearchTk c2sSearchTk;
	/** 国际机票搜索条件 */
	private C2sInternationalSchedule c2sInternationalSchedule;

	public CityData getCitystart() {
		return citystart;
	}

	public void setCitystart(CityData citystart) {
		this.citystart = citystart;
	}

	public CityData getCitydst() {
		return citydst;
	}

	public void setCitydst(CityData citydst) {
		this.citydst = citydst;
	}

	public AirCorpData getAircorp() {
		return aircorp;
	}

	public void setAircorp(AirCorpData aircorp) {
		this.aircorp = aircorp;
	}

	public C2sSearchTk getC2sSearchTk() {
		return c2sSearchTk;
	}

	public void setC2sSearchTk(C2sSearchTk c2sSearchTk) {
		this.c2sSearchTk = c2sSearchTk;
	}

	public C2sInternationalSchedule getC2sInternationalSchedule() {
		return c2sInternationalSchedule;
	}

	public void setC2sInternationalSchedule(C2sInternationalSchedule c2sInternationalSchedule) {
		this.c2sInternationalSchedule = c2sInternationalSchedule;
	}

}
