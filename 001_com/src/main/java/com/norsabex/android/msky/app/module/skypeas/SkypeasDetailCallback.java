package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasDetailsList;

/** Answer of SkypeasDetailFragment's request: a S2cSkypeasDetailsList goes to showDetails; errors are shown by OkHttpWrapper. */
class SkypeasDetailCallback implements OkRequestCallBack {
    private final SkypeasDetailFragment owner;

    SkypeasDetailCallback(SkypeasDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSkypeasDetailsList) {
            owner.showDetails((S2cSkypeasDetailsList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
