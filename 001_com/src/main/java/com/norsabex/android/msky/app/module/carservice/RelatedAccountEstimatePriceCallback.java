package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cEstimatePriceList;

/**
 * Answer of CarRelatedAccountActivity's price request (1090023): kept as the screen's price list
 * (the view update reads it) and shown; errors are shown by OkHttpWrapper.
 */
class RelatedAccountEstimatePriceCallback implements OkRequestCallBack {
    private final CarRelatedAccountActivity owner;

    RelatedAccountEstimatePriceCallback(CarRelatedAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cEstimatePriceList) {
            owner.estimatePriceList = (S2cEstimatePriceList) data;
            // The trip's car is picked first: the price shown and the order sent are that car's.
            owner.selectCarGroup();
            owner.updateEstimateView(owner.estimatePriceList, 0);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
