package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cDeleteFlightCommentRuler;

/**
 * Answer of FlightCommentHomeFragment's delete (1800007): errCode 0 reloads the first page, any other
 * code shows the server's message, as the program's comment page does.
 */
class DeleteCommentCallback implements OkRequestCallBack {
    private final FlightCommentHomeFragment owner;

    DeleteCommentCallback(FlightCommentHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cDeleteFlightCommentRuler) {
            S2cDeleteFlightCommentRuler result = (S2cDeleteFlightCommentRuler) data;
            if (result.getErrCode() == 0) {
                owner.onRefresh();
            } else {
                AppUtils.showToast(owner.context, result.getErrMsg());
            }
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
