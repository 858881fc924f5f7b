package com.norsabex.android.msky.airport.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 机场通知(天气)列表接口参数: the airport's three-letter code and the notice index.
 */
public class C2sGetAirportWeatherInfo implements C2sParamInf {

    private String airPort;
    private int index;

    public String getAirPort() {
        return airPort;
    }

    public void setAirPort(String airPort) {
        this.airPort = airPort;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
