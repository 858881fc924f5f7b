package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;

/** Answer of FasterSubRearchResultActivity's request: a S2cFlightAttSub goes to handleSubResult; errors are shown by OkHttpWrapper. */
class AddSubCallback implements OkRequestCallBack {
    private final FasterSubRearchResultActivity owner;

    AddSubCallback(FasterSubRearchResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFlightAttSub) {
            owner.handleSubResult((S2cFlightAttSub) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
