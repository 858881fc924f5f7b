package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasHistoryDetailsList;

/** Answer of SkypeasHistoryDetailsActivity's request: a S2cSkypeasHistoryDetailsList goes to updateList; errors are shown by OkHttpWrapper. */
class HistoryRequestCallback implements OkRequestCallBack {
    private final SkypeasHistoryDetailsActivity owner;

    HistoryRequestCallback(SkypeasHistoryDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSkypeasHistoryDetailsList) {
            owner.updateList((S2cSkypeasHistoryDetailsList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
