package com.norsabex.android.msky.app.module.flightstatus;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of FlightActivity's request: a S2cGetFlightStatusOrFlightList goes to handleStatusResult; errors are shown by OkHttpWrapper. */
class FlightListStatusCallback implements OkRequestCallBack {
    private final FlightActivity owner;

    FlightListStatusCallback(FlightActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetFlightStatusOrFlightList) {
            owner.handleStatusResult((S2cGetFlightStatusOrFlightList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
