package com.norsabex.android.msky.app.module.airline;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpTypeList;

/** Answer of AirlineDetailActivity's plane types (100042): they fill the plane type list (under "data"). */
class PlaneTypeCallback implements OkRequestCallBack {
    private final AirlineDetailActivity activity;

    PlaneTypeCallback(AirlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirCorpTypeList) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (S2cAirCorpTypeList) data);
            activity.showPlaneTypes(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
