package com.norsabex.android.msky.app.module.airport;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cAirPortGate;

/** Answer of the airport's gate list (100045): handed to the screen as request 45; errors are shown by OkHttpWrapper. */
class GateListCallback implements OkRequestCallBack {
    private final AirportTrafficAndBoardingGateActivity activity;

    GateListCallback(AirportTrafficAndBoardingGateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirPortGate) {
            Bundle bundle = new Bundle();
            bundle.putInt("requestid", 45);
            bundle.putSerializable("data", (S2cAirPortGate) data);
            activity.handleResult(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
