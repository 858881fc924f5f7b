package com.norsabex.android.msky.app.module.virtualcabin;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;

/**
 * Answer of CkiNonSupportActivity's cabin seat map request (1402031): keeps it and draws it.
 * Errors are shown by OkHttpWrapper.
 */
class SeatMapCallback implements OkRequestCallBack {
    private final CkiNonSupportActivity activity;

    SeatMapCallback(CkiNonSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cEmptyCabinMap) {
            activity.emptyCabinResponse = (S2cEmptyCabinMap) data;
            activity.showSeatMap();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
