package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cCommentDisplayRuler;

/** Answer of FlightCommentHomeFragment's request: a S2cCommentDisplayRuler goes to handleDisplayResult; either way the pull-to-refresh spinner ends (errors are shown by OkHttpWrapper). */
class RefreshDisplayCallback implements OkRequestCallBack {
    private final FlightCommentHomeFragment owner;

    RefreshDisplayCallback(FlightCommentHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCommentDisplayRuler) {
            owner.handleDisplayResult((S2cCommentDisplayRuler) data);
        }
        owner.postRefresh();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.postRefresh();
    }
}
