package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;

/** Answer of CarRelatedAccountActivity's request: a S2cSaveOrder goes to onSaveOrderResult; errors are shown by OkHttpWrapper. */
class RelatedAccountSaveOrderCallback implements OkRequestCallBack {
    private final CarRelatedAccountActivity owner;

    RelatedAccountSaveOrderCallback(CarRelatedAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSaveOrder) {
            owner.onSaveOrderResult((S2cSaveOrder) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
