package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTripByWeb;

/** Answer of AddTravelByOrdernumActivity's request: a S2cAddTripByWeb goes to handleResult; errors are shown by OkHttpWrapper. */
class OrderSubmitCallback implements OkRequestCallBack {
    private final AddTravelByOrdernumActivity owner;

    OrderSubmitCallback(AddTravelByOrdernumActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAddTripByWeb) {
            owner.handleResult((S2cAddTripByWeb) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
