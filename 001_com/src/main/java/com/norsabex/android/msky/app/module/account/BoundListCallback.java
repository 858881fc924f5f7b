package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cBoundlistinit;

/** Answer of AccountBindActivity's request: a S2cBoundlistinit goes to applyBoundList; errors are shown by OkHttpWrapper. */
class BoundListCallback implements OkRequestCallBack {
    private final AccountBindActivity owner;

    BoundListCallback(AccountBindActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cBoundlistinit) {
            owner.applyBoundList((S2cBoundlistinit) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
