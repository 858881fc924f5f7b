package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalShowCkiInfo;

/**
 * Answer of InternationalCheckSelectSeatInfoActivity's request: a S2cInternationalShowCkiInfo is kept as the
 * page's showInfo (its cancel button reads it) and shown by showSeatInfo; errors are shown by OkHttpWrapper.
 */
class SeatInfoCallback implements OkRequestCallBack {
    private final InternationalCheckSelectSeatInfoActivity owner;

    SeatInfoCallback(InternationalCheckSelectSeatInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cInternationalShowCkiInfo) {
            owner.showInfo = (S2cInternationalShowCkiInfo) data;
            owner.showSeatInfo(owner.showInfo);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
