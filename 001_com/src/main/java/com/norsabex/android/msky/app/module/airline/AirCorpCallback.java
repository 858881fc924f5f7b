package com.norsabex.android.msky.app.module.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpList;

/** Answer of AirLineActivity's request: a S2cAirCorpList goes to showAirCorpList; errors are shown by OkHttpWrapper. */
class AirCorpCallback implements OkRequestCallBack {
    private final AirLineActivity owner;

    AirCorpCallback(AirLineActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirCorpList) {
            owner.showAirCorpList((S2cAirCorpList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
