package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.business.barcode.s2c.S2cMakeActivityByScanRuler;

/** Answer of CaptureActivity's request: a S2cMakeActivityByScanRuler goes to handleMakeActivityResult; errors are shown by OkHttpWrapper. */
class MakeActivityCallback implements OkRequestCallBack {
    private final CaptureActivity owner;

    MakeActivityCallback(CaptureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cMakeActivityByScanRuler) {
            owner.handleMakeActivityResult((S2cMakeActivityByScanRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
