package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cGetMaxReceiptAmount;

/** Answer of CarServiceApplyInvoiceActivity's request: a S2cGetMaxReceiptAmount goes to showMaxReceiptAmount; errors are shown by OkHttpWrapper. */
class MaxReceiptAmountCallBack implements OkRequestCallBack {
    private final CarServiceApplyInvoiceActivity owner;

    MaxReceiptAmountCallBack(CarServiceApplyInvoiceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetMaxReceiptAmount) {
            owner.showMaxReceiptAmount((S2cGetMaxReceiptAmount) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
