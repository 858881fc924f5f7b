package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAnnunalTripData;

/** Answer of AnnualStatisticsActivity's request: a S2cAnnunalTripData is kept (the share text reads it) and goes to bindData; errors are shown by OkHttpWrapper. */
class AnnualTripDataCallback implements OkRequestCallBack {
    private final AnnualStatisticsActivity owner;

    AnnualTripDataCallback(AnnualStatisticsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAnnunalTripData) {
            owner.annunalTripData = (S2cAnnunalTripData) data;
            owner.bindData((S2cAnnunalTripData) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
