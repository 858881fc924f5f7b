package com.norsabex.android.msky.app.module.util;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cGetAirportList;

/**
 * Answer of the airport list (300769): handed to the screen under "data", as loadAirports reads it.
 */
class AirportListCallback implements OkRequestCallBack {
    private final SelectAirportActivity activity;

    AirportListCallback(SelectAirportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetAirportList) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (S2cGetAirportList) data);
            activity.loadAirports(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
