package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrderDetail;

/** Answer of FFHOrderDetailActivity's request: a S2cFFHOrderDetail is kept as orderDetail and shown by fillOrderDetail; errors are shown by OkHttpWrapper. */
class OrderDetailCallback implements OkRequestCallBack {
    private final FFHOrderDetailActivity owner;

    OrderDetailCallback(FFHOrderDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFFHOrderDetail) {
            owner.orderDetail = (S2cFFHOrderDetail) data;
            owner.fillOrderDetail();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
