package com.norsabex.android.msky.app.module.flightstatus;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;

/** Answer of the alternate flights (200362): the result list opens with it ("data"). */
class CloseFlightsCallback implements OkRequestCallBack {
    private final FlightDetailActivityNew activity;

    CloseFlightsCallback(FlightDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSearchTKFly) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (S2cSearchTKFly) data);
            activity.openSearchCloseFlightsResult(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
