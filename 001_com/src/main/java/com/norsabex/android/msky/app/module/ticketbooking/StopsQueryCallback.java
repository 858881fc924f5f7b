package com.norsabex.android.msky.app.module.ticketbooking;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStop;

/** Answer of TicketInfoAcitivyCivil's stop query (200135): the stops go to showStops under "data"; errors are shown by OkHttpWrapper. */
class StopsQueryCallback implements OkRequestCallBack {
    private final TicketInfoAcitivyCivil activity;

    StopsQueryCallback(TicketInfoAcitivyCivil activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSearchStop) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (S2cSearchStop) data);
            activity.showStops(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
