package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasPredictHome;

/**
 * Answer of SkypeasPredictHomeActivity's home request (1102018): the best earnings go to the list
 * header, the recommended flights to the list; errors are shown by OkHttpWrapper.
 */
class HomeLoadCallback implements OkRequestCallBack {
    private final SkypeasPredictHomeActivity activity;

    HomeLoadCallback(SkypeasPredictHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSkypeasPredictHome) {
            activity.bindHeader((S2cSkypeasPredictHome) data);
            activity.handleHomeData((S2cSkypeasPredictHome) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
