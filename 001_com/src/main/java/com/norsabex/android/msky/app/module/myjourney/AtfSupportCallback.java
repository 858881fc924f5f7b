package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTravelAtfSupport;

/** Answer of FlightSendEmailFragment's request: a S2cGetTravelAtfSupport goes to onSupportResult; errors are shown by OkHttpWrapper. */
class AtfSupportCallback implements OkRequestCallBack {
    private final FlightSendEmailFragment owner;

    AtfSupportCallback(FlightSendEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetTravelAtfSupport) {
            owner.onSupportResult((S2cGetTravelAtfSupport) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
