package com.norsabex.android.msky.app.entity.c2s.param;

import com.norsabex.android.msky.app.dao.data.AirCorpData;
import com.norsabex.android.msky.app.dao.data.CityData;
import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;

/**
 * @说明：充当数据库查询结果处理 方式为国际
 */
public class SeachHistoryC2SBean
{
    /**
     * Unlike the other classes in this package, this one does not implement C2sParamInf. Every
     * reference below is null until its setter runs.
     */
    private CityData   citystart;
    private CityData   citydst;
    private AirCorpData aircorp;
    /**
     * C2sSearchTk and C2sInternationalSchedule are independent fields. Setting one neither clears
     * nor fills the other.
     */
    private C2sSearchTk c2sSearchTk;
    private C2sInternationalSchedule c2sInternationalSchedule;
    
	/**
	 * @return the citystart
	 */
	public CityData getCitystart() {
		return citystart;
	}
	/**
	 * @param citystart the citystart to set
	 */
	public void setCitystart(CityData citystart) {
		this.citystart = citystart;
	}
	/**
	 * @return the citydst
	 */
	public CityData getCitydst() {
		return citydst;
	}
	/**
	 * @param citydst the citydst to set
	 */
	public void setCitydst(CityData citydst) {
		this.citydst = citydst;
	}
	/**
	 * @return the aircorp
	 */
	public AirCorpData getAircorp() {
		return aircorp;
	}
	/**
	 * @param aircorp the aircorp to set
	 */
	public void setAircorp(AirCorpData aircorp) {
		this.aircorp = aircorp;
	}
	/**
	 * @return the c2sSearchTk
	 */
	public C2sSearchTk getC2sSearchTk() {
		return c2sSearchTk;
	}
	/**
	 * @param c2sSearchTk the c2sSearchTk to set
	 */
	public void setC2sSearchTk(C2sSearchTk c2sSearchTk) {
		this.c2sSearchTk = c2sSearchTk;
	}
	/**
	 * @return the c2sInternationalSchedule
	 */
	public C2sInternationalSchedule getC2sInternationalSchedule() {
		return c2sInternationalSchedule;
	}
	/**
	 * @param c2sInternationalSchedule the c2sInternationalSchedule to set
	 */
	public void setC2sInternationalSchedule(
			C2sInternationalSchedule c2sInternationalSchedule) {
		this.c2sInternationalSchedule = c2sInternationalSchedule;
	}

}
