package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailInfo;

/** Answer of CheckInfoPassengerDetailActivity's request: a S2cCheckInfoPsgDetailInfo goes to handleSubmitResult; errors are shown by OkHttpWrapper. */
class TicketLookupCallback implements OkRequestCallBack {
    private final CheckInfoPassengerDetailActivity owner;

    TicketLookupCallback(CheckInfoPassengerDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCheckInfoPsgDetailInfo) {
            owner.handleSubmitResult((S2cCheckInfoPsgDetailInfo) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
