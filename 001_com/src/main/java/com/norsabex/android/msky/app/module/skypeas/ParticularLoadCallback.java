package com.norsabex.android.msky.app.module.skypeas;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cPredictParticular;

/**
 * Answer of the predict details request (1102024): the summary goes to the list header and the
 * details to the list; a failed request asks to try again later.
 */
class ParticularLoadCallback implements OkRequestCallBack {
    private final SkypeasPredictParticularActivity activity;

    ParticularLoadCallback(SkypeasPredictParticularActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cPredictParticular) {
            activity.bindHeader((S2cPredictParticular) data);
            activity.handleData((S2cPredictParticular) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(activity.getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
    }
}
