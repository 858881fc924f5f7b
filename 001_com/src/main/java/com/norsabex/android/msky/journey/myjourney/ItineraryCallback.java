package com.norsabex.android.msky.journey.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;

/** Answer of FlightItineraryFragment's request: a S2cGetIntineryDetail goes to showDetail; errors are shown by OkHttpWrapper. */
class ItineraryCallback implements OkRequestCallBack {
    private final FlightItineraryFragment owner;

    ItineraryCallback(FlightItineraryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetIntineryDetail) {
            owner.showDetail((S2cGetIntineryDetail) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
