package com.norsabex.android.msky.journey.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cGetTravelAtfSupport;

/** Answer of FlightSendEmailFragment's request: a S2cGetTravelAtfSupport goes to handleSupportResult; errors are shown by OkHttpWrapper. */
class ItinerarySupportCallback implements OkRequestCallBack {
    private final FlightSendEmailFragment owner;

    ItinerarySupportCallback(FlightSendEmailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetTravelAtfSupport) {
            owner.handleSupportResult((S2cGetTravelAtfSupport) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
