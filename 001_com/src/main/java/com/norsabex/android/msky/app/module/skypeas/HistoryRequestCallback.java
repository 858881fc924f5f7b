package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasHistoryDetailsList;

/** Answer of SkypeasHistoryDetailsActivity's request: a S2cSkypeasHistoryDetailsList goes to updateList; either way the pull-to-refresh spinner stops. Errors are shown by OkHttpWrapper. */
class HistoryRequestCallback implements OkRequestCallBack {
    private final SkypeasHistoryDetailsActivity owner;

    HistoryRequestCallback(SkypeasHistoryDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        owner.listView.onRefreshComplete();
        if (data instanceof S2cSkypeasHistoryDetailsList) {
            owner.updateList((S2cSkypeasHistoryDetailsList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.listView.onRefreshComplete();
    }
}
