package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cAvailFfp;

/**
 * Answer of CheckinfoFrequentFlyerCardListActivity's card type request: the cards go to the
 * screen's handler. Errors are shown by OkHttpWrapper.
 */
class FfpListCallback implements OkRequestCallBack {
    private final CheckinfoFrequentFlyerCardListActivity activity;

    FfpListCallback(CheckinfoFrequentFlyerCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAvailFfp && ((S2cAvailFfp) data).getFfps() != null) {
            activity.handler.obtainMessage(0, ((S2cAvailFfp) data).getFfps()).sendToTarget();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
