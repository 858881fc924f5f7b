package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;

/**
 * Answer of FlightCommentDetailActivity's detail request (1800009): the page keeps it as its detail
 * (the reply, publish and delete actions read detailRuler) and shows it; either way the refresh
 * spinner ends (errors are shown by OkHttpWrapper).
 */
class DetailCallback implements OkRequestCallBack {
    private final FlightCommentDetailActivity owner;

    DetailCallback(FlightCommentDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cUserCommentDetailRuler) {
            owner.detailRuler = (S2cUserCommentDetailRuler) data;
            owner.handleDetail(owner.detailRuler);
        }
        owner.refreshDelayed();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.refreshDelayed();
    }
}
