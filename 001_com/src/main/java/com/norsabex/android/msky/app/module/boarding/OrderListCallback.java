package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderList;

/** Answer of OptimizationSeatOrderListActivity's request: a S2cOptimizationSeatOrderList goes to showOrderList; errors are shown by OkHttpWrapper. */
class OrderListCallback implements OkRequestCallBack {
    private final OptimizationSeatOrderListActivity owner;

    OrderListCallback(OptimizationSeatOrderListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cOptimizationSeatOrderList) {
            owner.showOrderList((S2cOptimizationSeatOrderList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
