package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cInitFlightCommentRuler;

/** Answer of FlightCommentDetailActivity's request: a S2cInitFlightCommentRuler goes to handleInit; errors are shown by OkHttpWrapper. */
class InitCallback implements OkRequestCallBack {
    private final FlightCommentDetailActivity owner;

    InitCallback(FlightCommentDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cInitFlightCommentRuler) {
            owner.handleInit((S2cInitFlightCommentRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
