package com.norsabex.android.msky.app.module.virtualcabin;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetCabinSeatMap;

/**
 * Answer of CkiLiveSeatMapRecordsActivity's seat map with records (1402032): keeps it and draws the
 * map and the records. Errors are shown by OkHttpWrapper.
 */
class RecordsSeatMapCallback implements OkRequestCallBack {
    private final CkiLiveSeatMapRecordsActivity activity;

    RecordsSeatMapCallback(CkiLiveSeatMapRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetCabinSeatMap) {
            activity.seatMapResponse = (S2cGetCabinSeatMap) data;
            activity.updateSeatMap();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
