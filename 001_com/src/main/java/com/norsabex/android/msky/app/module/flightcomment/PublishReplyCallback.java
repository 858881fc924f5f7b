package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPublish;

/**
 * Answer of a reply (1800011): the input goes back to commenting on the topic, the detail reloads,
 * and status 0 says so, any other status shows the server's text (as the program's detail page).
 */
class PublishReplyCallback implements OkRequestCallBack {
    private final FlightCommentDetailActivity owner;

    PublishReplyCallback(FlightCommentDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cFlightCommentPublish)) {
            return;
        }
        S2cFlightCommentPublish result = (S2cFlightCommentPublish) data;
        owner.replyType = 1;
        owner.subId = 0L;
        owner.loadDetail();
        AppUtils.showToast(owner, result.getStatus() == 0 ? "评论成功" : result.getDescription());
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
