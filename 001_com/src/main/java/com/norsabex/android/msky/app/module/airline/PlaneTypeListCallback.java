package com.norsabex.android.msky.app.module.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpTypeList;

/** Answer of AirlineDetailPlanetypeFragment's request: a S2cAirCorpTypeList goes to showPlaneTypes; errors are shown by OkHttpWrapper. */
class PlaneTypeListCallback implements OkRequestCallBack {
    private final AirlineDetailPlanetypeFragment owner;

    PlaneTypeListCallback(AirlineDetailPlanetypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirCorpTypeList) {
            owner.showPlaneTypes((S2cAirCorpTypeList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
