package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;

/** Answer of FlightSubCityFragment's request: a S2cSearchFlyByArea goes to handleSearchResult; errors are shown by OkHttpWrapper. */
class SearchCityCallBack implements OkRequestCallBack {
    private final FlightSubCityFragment owner;

    SearchCityCallBack(FlightSubCityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSearchFlyByArea) {
            owner.handleSearchResult((S2cSearchFlyByArea) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
