package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiInit;

/**
 * Answer of CheckInfoAddPassengerActivity's init request (1400002): kept as the screen's init data and
 * applied (tabs or the verification dialog); errors are shown by OkHttpWrapper.
 */
class CkiInitCallback implements OkRequestCallBack {
    private final CheckInfoAddPassengerActivity owner;

    CkiInitCallback(CheckInfoAddPassengerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCkiInit) {
            owner.initData = (S2cCkiInit) data;
            owner.applyInitData();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
