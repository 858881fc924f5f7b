package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cGetCarOrderList;

/** Answer of CarOrderMineListActivity's request: a S2cGetCarOrderList is kept as the last page (the list and load-more read it) and goes to handleOrderList; errors are shown by OkHttpWrapper. */
class OrderListCallback implements OkRequestCallBack {
    private final CarOrderMineListActivity owner;

    OrderListCallback(CarOrderMineListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetCarOrderList) {
            owner.orderListResponse = (S2cGetCarOrderList) data;
            owner.handleOrderList(owner.orderListResponse);
        }
        owner.listView.finishLoadMore();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.listView.finishLoadMore();
    }
}
