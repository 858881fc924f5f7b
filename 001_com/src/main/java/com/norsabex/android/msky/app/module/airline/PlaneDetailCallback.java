package com.norsabex.android.msky.app.module.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpTypeDetail;

/** Answer of AirlineDetailActivity's request: a S2cAirCorpTypeDetail goes to showPlaneDetail; errors are shown by OkHttpWrapper. */
class PlaneDetailCallback implements OkRequestCallBack {
    private final AirlineDetailActivity owner;

    PlaneDetailCallback(AirlineDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirCorpTypeDetail) {
            owner.showPlaneDetail((S2cAirCorpTypeDetail) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
