package com.norsabex.android.msky.app.module.ticketvalidate;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.journey.ticketvalidate.s2c.S2cVerifyTripRuler;

/** Answer of TravelValidateResultActivity's request: a S2cVerifyTripRuler goes to showTripRuler; errors are shown by OkHttpWrapper. */
class TripRulerCallback implements OkRequestCallBack {
    private final TravelValidateResultActivity owner;

    TripRulerCallback(TravelValidateResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cVerifyTripRuler) {
            owner.showTripRuler((S2cVerifyTripRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
