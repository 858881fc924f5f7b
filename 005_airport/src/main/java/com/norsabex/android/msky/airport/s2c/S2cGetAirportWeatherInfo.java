package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 机场通知(天气)列表: the notices of one airport.
 */
public class S2cGetAirportWeatherInfo implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private List<AirportWeatherInfo> weatherInfo;

    public List<AirportWeatherInfo> getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(List<AirportWeatherInfo> weatherInfo) {
        this.weatherInfo = weatherInfo;
    }
}
