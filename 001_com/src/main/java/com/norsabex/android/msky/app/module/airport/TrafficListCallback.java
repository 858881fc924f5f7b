package com.norsabex.android.msky.app.module.airport;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirPortTrafficList;

/** Answer of the airport's traffic list (100046): handed to the screen as request 46; errors are shown by OkHttpWrapper. */
class TrafficListCallback implements OkRequestCallBack {
    private final AirportTrafficAndBoardingGateActivity activity;

    TrafficListCallback(AirportTrafficAndBoardingGateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirPortTrafficList) {
            Bundle bundle = new Bundle();
            bundle.putInt("requestid", 46);
            bundle.putSerializable("data", (S2cAirPortTrafficList) data);
            activity.handleResult(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
