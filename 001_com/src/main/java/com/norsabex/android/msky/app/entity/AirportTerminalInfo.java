/*
 * Describes one airport terminal: its terminal code, the id of its map point of interest and its
 * display name, each held as a string with a plain getter and setter.
 */
package com.norsabex.android.msky.app.entity;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * @description 航站楼信息
 */
public class AirportTerminalInfo implements S2cParamInf {
    private String umeTerm;//航站楼
    private String poiId;//地图的航站楼形象  id
    private String detail; //航站楼中文名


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
