package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;

/** Answer of CaptureActivity's request: a S2cVerifyIntineryRuler goes to handleVerifyResult; errors are shown by OkHttpWrapper. */
class VerifyIntineryCallback implements OkRequestCallBack {
    private final CaptureActivity owner;

    VerifyIntineryCallback(CaptureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cVerifyIntineryRuler) {
            owner.handleVerifyResult((S2cVerifyIntineryRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
