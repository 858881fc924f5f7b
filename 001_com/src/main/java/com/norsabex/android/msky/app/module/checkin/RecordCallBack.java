package com.norsabex.android.msky.app.module.checkin;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cCkiRecord;

/** Answer of CheckinRecordActivity's request: a S2cCkiRecord goes to showRecords; errors are shown by OkHttpWrapper. */
class RecordCallBack implements OkRequestCallBack {
    private final CheckinRecordActivity owner;

    RecordCallBack(CheckinRecordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCkiRecord) {
            owner.showRecords((S2cCkiRecord) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
