package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cOptimizationSeatOrderDetail;

/** Answer of OptimizationSeatOrderDetailActivity's request: a S2cOptimizationSeatOrderDetail is kept as the shown detail and goes to showOrderDetail; errors are shown by OkHttpWrapper. */
class OrderDetailCallback implements OkRequestCallBack {
    private final OptimizationSeatOrderDetailActivity owner;

    OrderDetailCallback(OptimizationSeatOrderDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cOptimizationSeatOrderDetail) {
            owner.orderDetail = (S2cOptimizationSeatOrderDetail) data;
            owner.showOrderDetail((S2cOptimizationSeatOrderDetail) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
