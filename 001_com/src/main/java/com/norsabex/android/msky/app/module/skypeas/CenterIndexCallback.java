package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasCenterIndex;

/**
 * Answer of SkypeasCenterActivity's request: a S2cSkypeasCenterIndex goes to showIndex; the pull
 * spinner stops either way; errors are shown by OkHttpWrapper.
 */
class CenterIndexCallback implements OkRequestCallBack {
    private final SkypeasCenterActivity owner;

    CenterIndexCallback(SkypeasCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        owner.refreshLayout.setRefreshing(false);
        if (data instanceof S2cSkypeasCenterIndex) {
            owner.showIndex((S2cSkypeasCenterIndex) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.refreshLayout.setRefreshing(false);
    }
}
