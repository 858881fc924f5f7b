package com.norsabex.android.msky.app.module.skypeas;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictFlightDetail;

/**
 * Answer of SkypeasPredictDetailActivity's detail request (1102017): every state part is reset, then
 * the flight header and the parts of the prediction's state are shown; a failure asks to retry.
 */
class DetailResponseCallback implements OkRequestCallBack {
    private final SkypeasPredictDetailActivity activity;

    DetailResponseCallback(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cPredictFlightDetail)) {
            return;
        }
        activity.predictDetail = (S2cPredictFlightDetail) data;
        activity.hideAllViews();
        activity.bindFlightInfo();
        activity.showStateByFlag();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(activity.getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
    }
}
