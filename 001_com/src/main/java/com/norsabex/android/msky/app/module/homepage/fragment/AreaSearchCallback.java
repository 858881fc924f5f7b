package com.norsabex.android.msky.app.module.homepage.fragment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;

/** Answer of HomeFlightCityFragment's request: a S2cSearchFlyByArea goes to dealWithAreaSuccess; errors are shown by OkHttpWrapper. */
class AreaSearchCallback implements OkRequestCallBack {
    private final HomeFlightCityFragment owner;

    AreaSearchCallback(HomeFlightCityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSearchFlyByArea) {
            owner.dealWithAreaSuccess((S2cSearchFlyByArea) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
