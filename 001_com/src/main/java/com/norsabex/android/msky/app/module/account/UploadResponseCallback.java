package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.user.account.s2c.S2cUploadCert;

/** Answer of AuthActivity's request: a S2cUploadCert goes to handleUploadResult; errors are shown by OkHttpWrapper. */
class UploadResponseCallback implements OkRequestCallBack {
    private final AuthActivity owner;

    UploadResponseCallback(AuthActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cUploadCert) {
            owner.handleUploadResult((S2cUploadCert) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
