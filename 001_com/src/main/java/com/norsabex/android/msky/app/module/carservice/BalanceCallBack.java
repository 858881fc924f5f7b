package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCarBalance;

/** Answer of CarServiceBalanceActivity's balance request (1090006): kept and shown; no answer leaves the page as it is. */
class BalanceCallBack implements OkRequestCallBack {
    private final CarServiceBalanceActivity activity;

    BalanceCallBack(CarServiceBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCarBalance) {
            activity.balance = (S2cCarBalance) data;
            activity.bindBalanceData();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
