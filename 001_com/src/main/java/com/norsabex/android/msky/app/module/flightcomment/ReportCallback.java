package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightCommentDelete;

/** Answer of a report (1800008): status 0 thanks the user (as the program's detail page). */
class ReportCallback implements OkRequestCallBack {
    private final FlightCommentDetailActivity owner;

    ReportCallback(FlightCommentDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFlightCommentDelete && ((S2cFlightCommentDelete) data).status == 0) {
            AppUtils.showToast(owner, "感谢您的举报");
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
