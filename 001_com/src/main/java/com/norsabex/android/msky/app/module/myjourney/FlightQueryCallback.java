package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyStatusOrFlyList;

/** Answer of the flight search (310027): a S2cFlyStatusOrFlyList goes to handleFlyStatus; errors are shown by OkHttpWrapper. */
class FlightQueryCallback implements OkRequestCallBack {
    private final AddTravelByFlightnumActivity activity;

    FlightQueryCallback(AddTravelByFlightnumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFlyStatusOrFlyList) {
            activity.handleFlyStatus((S2cFlyStatusOrFlyList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
