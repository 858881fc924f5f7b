/*
 * Groups what one saved search holds: two CityData values, an AirCorpData, a C2sSearchTk and a
 * C2sInternationalSchedule. Each getter and setter passes the reference straight through with no
 * copying or checks. Changes made later to an object handed to a setter therefore show up here.
 */
package com.norsabex.android.msky.journey.ticketbooking.c2s;

import com.braranor.android.lib.common.storage.bean.AirCorpData;
import com.braranor.android.lib.common.storage.bean.CityData;

public class SeachHistoryC2sBean {

    /**
     * Every field starts as null until its setter is called.
     */
    private CityData citystart;
    private CityData citydst;
    private AirCorpData aircorp;
    private C2sSearchTk c2sSearchTk;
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

    public void setC2sInternationalSchedule(
            C2sInternationalSchedule c2sInternationalSchedule) {
        this.c2sInternationalSchedule = c2sInternationalSchedule;
    }

}
