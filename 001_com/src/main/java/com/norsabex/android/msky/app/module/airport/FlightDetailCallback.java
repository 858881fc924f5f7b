package com.norsabex.android.msky.app.module.airport;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;

/** Answer of a tapped flight's status (1060029): the screen opens the flight of the two airports. */
class FlightDetailCallback implements OkRequestCallBack {
    private final AirPortInOutActivity activity;
    private final String fromCityCode;
    private final String toCityCode;

    FlightDetailCallback(AirPortInOutActivity activity, String fromCityCode, String toCityCode) {
        this.activity = activity;
        this.fromCityCode = fromCityCode;
        this.toCityCode = toCityCode;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        activity.handleFlightDetailResult(
                data instanceof S2cGetFlightStatusOrFlightList ? (S2cGetFlightStatusOrFlightList) data : null,
                fromCityCode, toCityCode);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
