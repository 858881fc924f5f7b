package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.flight.s2c.S2cSubCommonContact;

/** Answer of SubscribeAddContactsActivityNew's request: a S2cSubCommonContact goes to showCommonContacts; errors are shown by OkHttpWrapper. */
class CommonContactsCallback implements OkRequestCallBack {
    private final SubscribeAddContactsActivityNew owner;

    CommonContactsCallback(SubscribeAddContactsActivityNew owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSubCommonContact) {
            owner.showCommonContacts((S2cSubCommonContact) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
