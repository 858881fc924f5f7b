package com.norsabex.android.msky.user.order;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.ticket.s2c.S2cOrderList;

/**
 * Answer of the order list request (1000006): the orders replace the list's rows. Errors are shown
 * by OkHttpWrapper itself.
 */
class OrderLoadCallback implements OkRequestCallBack {
    private final MyOrderActivity activity;

    OrderLoadCallback(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        S2cOrderList orders = (S2cOrderList) data;
        if (orders != null && orders.getActivityinfoList() != null) {
            activity.adapter.setNewData(orders.getActivityinfoList());
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
