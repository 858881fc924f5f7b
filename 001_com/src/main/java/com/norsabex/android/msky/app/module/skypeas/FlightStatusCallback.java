package com.norsabex.android.msky.app.module.skypeas;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of SkypeasDelayGuessCardFragment's request: a S2cGetFlightStatusOrFlightList goes to openFlightDetail; errors are shown by OkHttpWrapper. */
class FlightStatusCallback implements OkRequestCallBack {
    private final SkypeasDelayGuessCardFragment owner;

    FlightStatusCallback(SkypeasDelayGuessCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetFlightStatusOrFlightList) {
            owner.openFlightDetail((S2cGetFlightStatusOrFlightList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
