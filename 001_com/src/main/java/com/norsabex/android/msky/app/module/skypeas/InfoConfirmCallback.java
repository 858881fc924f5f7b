package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeInfoConfirm;

/** Answer of SkypeasExchangeInfoConfirmActivity's request: a S2cExchangeInfoConfirm goes to showInfo; errors are shown by OkHttpWrapper. */
class InfoConfirmCallback implements OkRequestCallBack {
    private final SkypeasExchangeInfoConfirmActivity owner;

    InfoConfirmCallback(SkypeasExchangeInfoConfirmActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cExchangeInfoConfirm) {
            owner.showInfo((S2cExchangeInfoConfirm) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
