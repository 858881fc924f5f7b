package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cExchangeRecord;

/** Answer of SkypeasExchangeListActivity's request: a S2cExchangeRecord goes to addRecord; errors are shown by OkHttpWrapper. */
class ExchangeListCallback implements OkRequestCallBack {
    private final SkypeasExchangeListActivity owner;

    ExchangeListCallback(SkypeasExchangeListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cExchangeRecord) {
            owner.addRecord((S2cExchangeRecord) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
