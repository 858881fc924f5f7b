package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.social.flightcomment.model.event.RefreshHomeDataEvent;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cDeleteFlightCommentRuler;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of the deleted comment (1800007): errCode 0 asks the comment list to reload and closes the
 * page, any other code shows the server's message (as the program's detail page).
 */
class DeleteTopicCallback implements OkRequestCallBack {
    private final FlightCommentDetailActivity owner;

    DeleteTopicCallback(FlightCommentDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cDeleteFlightCommentRuler)) {
            return;
        }
        S2cDeleteFlightCommentRuler result = (S2cDeleteFlightCommentRuler) data;
        if (result.getErrCode() == 0) {
            EventBus.getDefault().post(new RefreshHomeDataEvent());
            owner.finish();
        } else {
            AppUtils.showToast(owner, result.getErrMsg());
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
