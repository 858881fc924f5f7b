package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cPresentDetail;

/** Answer of SkypeasGiftDetailsNewActivity's request: a S2cPresentDetail is kept as the shown gift and goes to bindDetail; errors are shown by OkHttpWrapper. */
class GiftDetailCallback implements OkRequestCallBack {
    private final SkypeasGiftDetailsNewActivity owner;

    GiftDetailCallback(SkypeasGiftDetailsNewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cPresentDetail) {
            owner.presentDetail = (S2cPresentDetail) data;
            owner.bindDetail(owner.presentDetail);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
