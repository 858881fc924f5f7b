package com.norsabex.android.msky.app.module.airport;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airport.s2c.S2cGetAirportWeatherInfo;

/** Answer of AirPortNotice's request: a S2cGetAirportWeatherInfo goes to showWeatherInfo; errors are shown by OkHttpWrapper. */
class WeatherInfoCallback implements OkRequestCallBack {
    private final AirPortNotice owner;

    WeatherInfoCallback(AirPortNotice owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetAirportWeatherInfo) {
            owner.showWeatherInfo((S2cGetAirportWeatherInfo) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
