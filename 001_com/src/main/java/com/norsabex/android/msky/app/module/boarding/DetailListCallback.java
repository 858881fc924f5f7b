package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailList;

/** Answer of CheckInfoPassengerDetailActivity's request: a S2cCheckInfoPsgDetailList goes to handleDetailResult; errors are shown by OkHttpWrapper. */
class DetailListCallback implements OkRequestCallBack {
    private final CheckInfoPassengerDetailActivity owner;

    DetailListCallback(CheckInfoPassengerDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCheckInfoPsgDetailList) {
            owner.handleDetailResult((S2cCheckInfoPsgDetailList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
