package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cFlightCommentPublish;

/** Answer of a deleted reply (1800013): status 0 reloads the detail, any other says it failed (as the program's detail page). */
class DeleteCallback implements OkRequestCallBack {
    private final FlightCommentDetailActivity owner;

    DeleteCallback(FlightCommentDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cFlightCommentPublish)) {
            return;
        }
        if (((S2cFlightCommentPublish) data).getStatus() == 0) {
            owner.loadDetail();
        } else {
            AppUtils.showToast(owner, "删除失败");
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
