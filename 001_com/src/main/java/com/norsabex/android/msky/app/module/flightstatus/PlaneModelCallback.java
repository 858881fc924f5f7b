package com.norsabex.android.msky.app.module.flightstatus;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cPlaneModelMap;

/** Answer of FlightStatusPlaneInfoActivity's request: a S2cPlaneModelMap goes to showPlaneModel; errors are shown by OkHttpWrapper. */
class PlaneModelCallback implements OkRequestCallBack {
    private final FlightStatusPlaneInfoActivity owner;

    PlaneModelCallback(FlightStatusPlaneInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cPlaneModelMap) {
            owner.showPlaneModel((S2cPlaneModelMap) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
