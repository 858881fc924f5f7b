package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightCommentPraise;

/** Answer of a praise (1800010): the detail reloads, so the praise mark, count and praising users follow the server. */
class PraiseCallback implements OkRequestCallBack {
    private final FlightCommentDetailActivity owner;

    PraiseCallback(FlightCommentDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFlightCommentPraise) {
            owner.loadDetail();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
