package com.norsabex.android.msky.app.module.bag;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlybags;

/** Answer of QueryFlyBagActivity's request: a S2cFlybags goes to handleQueryResult; errors are shown by OkHttpWrapper. */
class QueryResponseCallback implements OkRequestCallBack {
    private final QueryFlyBagActivity owner;

    QueryResponseCallback(QueryFlyBagActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFlybags) {
            owner.handleQueryResult((S2cFlybags) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
