/*
 * Holds the inputs of one search in memory: departure and destination cities, an airline, an
 * international schedule request and a C2sSearchTk request object. It is a plain mutable holder
 * with no checks or defaults, so any field may be null and callers read back only what they set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.norsabex.android.msky.data.AirCorpData;
import com.norsabex.android.msky.data.CityData;
import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;

public class SeachHistoryC2SBean{
	private CityData citystart;
	private AirCorpData aircorp;
	private CityData citydst;
	private C2sInternationalSchedule c2sInternationalSchedule;
	/**
	 * C2sSearchTk is not imported, so it resolves from this same package.
	 */
	private C2sSearchTk c2sSearchTk;
	public AirCorpData getAircorp() {
		return aircorp;
	}
	public C2sInternationalSchedule getC2sInternationalSchedule() {
		return c2sInternationalSchedule;
	}
	public C2sSearchTk getC2sSearchTk() {
		return c2sSearchTk;
	}
	public CityData getCitydst() {
		return citydst;
	}
	public CityData getCitystart() {
		return citystart;
	}
	public void setAircorp(AirCorpData aircorp) {
		this.aircorp = aircorp;
	}
	public void setC2sInternationalSchedule(
			C2sInternationalSchedule c2sInternationalSchedule) {
		this.c2sInternationalSchedule = c2sInternationalSchedule;
	}
	public void setC2sSearchTk(C2sSearchTk c2sSearchTk) {
		this.c2sSearchTk = c2sSearchTk;
	}
	public void setCitydst(CityData citydst) {
		this.citydst = citydst;
	}
	public void setCitystart(CityData citystart) {
		this.citystart = citystart;
	}
	
}
