/*
 * Plain data holder with three string properties, detail, poiId and umeTerm, each with a getter
 * and setter that do no checks; it implements S2cParamInf so it can go where that type is
 * expected.
 */
package com.norsabex.android.msky.airport.indoormap.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class AirportTerminalInfo implements S2cParamInf{

    /**
     * Every field stays null until its setter is called, and the setters accept null or any
     * string.
     */
    private String detail;
    private String poiId;
    private String umeTerm;


    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getUmeTerm() {
        return umeTerm;
    }

    public void setUmeTerm(String umeTerm) {
        this.umeTerm = umeTerm;
    }
}
