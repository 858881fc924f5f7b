package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cFreeCarServiceMain;

/**
 * Answer of CarServiceFreeMainActivity's request: a S2cFreeCarServiceMain is kept as the screen's main
 * info (the row and rule taps read it) and goes to showMainInfo; errors are shown by OkHttpWrapper.
 */
class MainInfoCallBack implements OkRequestCallBack {
    private final CarServiceFreeMainActivity owner;

    MainInfoCallBack(CarServiceFreeMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFreeCarServiceMain) {
            owner.mainInfo = (S2cFreeCarServiceMain) data;
            owner.showMainInfo(owner.mainInfo);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
