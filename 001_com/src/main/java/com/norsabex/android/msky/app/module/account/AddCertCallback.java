package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;

/** Answer of AddCertDetailActivity's request: a S2cAddCert goes to onAddCertResult; errors are shown by OkHttpWrapper. */
class AddCertCallback implements OkRequestCallBack {
    private final AddCertDetailActivity owner;

    AddCertCallback(AddCertDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAddCert) {
            owner.onAddCertResult((S2cAddCert) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
