/*
 * Holds a list of S2cBaiduMapData items behind a plain getter and setter; nothing here copies,
 * checks or builds the list.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import com.braranor.android.lib.common.s2c.S2cBaiduMapData;

public class S2cBaiduMapDataList implements S2cParamInf {

    private static final long serialVersionUID = -2247293912937090009L;

    private List<S2cBaiduMapData> s2cBaiduMapDataList;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public List<S2cBaiduMapData> getS2cBaiduMapDataList() {
        return s2cBaiduMapDataList;
    }

    public void setS2cBaiduMapDataList(List<S2cBaiduMapData> s2cBaiduMapDataList) {
        this.s2cBaiduMapDataList = s2cBaiduMapDataList;
    }

    @Override
    public String toString() {
        // A null list prints as "null" through string concatenation rather than throwing, so
        // toString works before the setter runs.
        return "S2cBaiduMapDataList [s2cBaiduMapDataList=" + s2cBaiduMapDataList + "]";
    }
}
