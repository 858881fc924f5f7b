package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cGetReceiptList;

/** Answer of CarServiceInvoiceListActivity's request: a S2cGetReceiptList goes to showReceiptList; errors are shown by OkHttpWrapper. */
class CarServiceInvoiceListCallback implements OkRequestCallBack {
    private final CarServiceInvoiceListActivity owner;

    CarServiceInvoiceListCallback(CarServiceInvoiceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetReceiptList) {
            owner.showReceiptList((S2cGetReceiptList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
