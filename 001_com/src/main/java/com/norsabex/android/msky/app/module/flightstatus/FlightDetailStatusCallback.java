package com.norsabex.android.msky.app.module.flightstatus;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of FlightDetailActivityNew's request: a S2cGetFlightStatusOrFlightList goes to handleFlightStatusResult; errors are shown by OkHttpWrapper. */
class FlightDetailStatusCallback implements OkRequestCallBack {
    private final FlightDetailActivityNew owner;

    FlightDetailStatusCallback(FlightDetailActivityNew owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetFlightStatusOrFlightList) {
            owner.handleFlightStatusResult((S2cGetFlightStatusOrFlightList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
