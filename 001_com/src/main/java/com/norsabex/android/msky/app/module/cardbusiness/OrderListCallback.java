package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.user.card.s2c.S2cGetFFHList;

/** Answer of FFHOrderListActivity's request: a S2cGetFFHList is kept as listResponse and shown by fillOrders; errors are shown by OkHttpWrapper. */
class OrderListCallback implements OkRequestCallBack {
    private final FFHOrderListActivity owner;

    OrderListCallback(FFHOrderListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetFFHList) {
            owner.listResponse = (S2cGetFFHList) data;
            owner.fillOrders();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
