package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cWriteReceiptParam;

/** Answer of CarServiceInputInvoiceInfoActivity's request: a S2cWriteReceiptParam goes to showReceiptResult; errors are shown by OkHttpWrapper. */
class ReceiptCallBack implements OkRequestCallBack {
    private final CarServiceInputInvoiceInfoActivity owner;

    ReceiptCallBack(CarServiceInputInvoiceInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cWriteReceiptParam) {
            owner.showReceiptResult((S2cWriteReceiptParam) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
