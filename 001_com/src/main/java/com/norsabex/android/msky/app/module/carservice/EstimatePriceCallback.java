package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePriceList;

/**
 * Answer of CarOrderConfirmFreeActivity's price request (1090023): kept as the screen's price list
 * (the confirm tap and the view update read it) and shown; errors are shown by OkHttpWrapper.
 */
class EstimatePriceCallback implements OkRequestCallBack {
    private final CarOrderConfirmFreeActivity owner;

    EstimatePriceCallback(CarOrderConfirmFreeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cEstimatePriceList) {
            owner.estimatePriceList = (S2cEstimatePriceList) data;
            owner.updatePriceView();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
