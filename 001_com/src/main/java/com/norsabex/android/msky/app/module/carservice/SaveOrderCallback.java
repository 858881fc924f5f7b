package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;

/** Answer of CarOrderConfirmFreeActivity's request: a S2cSaveOrder goes to handleSaveOrderResult; errors are shown by OkHttpWrapper. */
class SaveOrderCallback implements OkRequestCallBack {
    private final CarOrderConfirmFreeActivity owner;

    SaveOrderCallback(CarOrderConfirmFreeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSaveOrder) {
            owner.handleSaveOrderResult((S2cSaveOrder) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
