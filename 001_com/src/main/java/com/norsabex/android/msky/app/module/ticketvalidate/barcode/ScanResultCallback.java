package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.business.barcode.s2c.S2cScanResult;

/** Answer of CaptureActivity's request: a S2cScanResult goes to handleScanResult; errors are shown by OkHttpWrapper. */
class ScanResultCallback implements OkRequestCallBack {
    private final CaptureActivity owner;

    ScanResultCallback(CaptureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cScanResult) {
            owner.handleScanResult((S2cScanResult) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
