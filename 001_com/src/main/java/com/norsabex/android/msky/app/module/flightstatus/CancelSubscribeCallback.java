package com.norsabex.android.msky.app.module.flightstatus;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;

/** Answer of FlightDetailActivityNew's request: a S2cCancelSubFs goes to handleCancelSubscribeResult; errors are shown by OkHttpWrapper. */
class CancelSubscribeCallback implements OkRequestCallBack {
    private final FlightDetailActivityNew owner;

    CancelSubscribeCallback(FlightDetailActivityNew owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCancelSubFs) {
            owner.handleCancelSubscribeResult((S2cCancelSubFs) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
