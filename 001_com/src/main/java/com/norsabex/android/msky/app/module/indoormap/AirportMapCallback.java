package com.norsabex.android.msky.app.module.indoormap;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportIndoorMap;

/** Answer of an airport's indoor map (1070001): its first terminal loads, the others are offered. */
class AirportMapCallback implements OkRequestCallBack {
    private final AirportIndoorMapActivity activity;

    AirportMapCallback(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirportIndoorMap && ((S2cAirportIndoorMap) data).getStatus() == 1) {
            activity.loadAirportMap((S2cAirportIndoorMap) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
