package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasRecordList;

/**
 * Answer of SkypeasRecordFragment's request: a S2cSkypeasRecordList goes to showRecords; the list's
 * pull spinner stops either way; errors are shown by OkHttpWrapper.
 */
class RecordLoadCallback implements OkRequestCallBack {
    private final SkypeasRecordFragment owner;

    RecordLoadCallback(SkypeasRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (owner.listView != null) {
            owner.listView.onRefreshComplete();
        }
        if (data instanceof S2cSkypeasRecordList) {
            owner.recordList = (S2cSkypeasRecordList) data;
            owner.showRecords((S2cSkypeasRecordList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        if (owner.listView != null) {
            owner.listView.onRefreshComplete();
        }
    }
}
