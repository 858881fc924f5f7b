package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;

/** Answer of FlightCommentPublishNewActivity's request: a S2cPublishCommentRuler goes to openSuccessPage; errors are shown by OkHttpWrapper. */
class PublishCallback implements OkRequestCallBack {
    private final FlightCommentPublishNewActivity owner;

    PublishCallback(FlightCommentPublishNewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cPublishCommentRuler) {
            owner.openSuccessPage((S2cPublishCommentRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
