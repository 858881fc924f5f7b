package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFavoratePeopleList;

/** Answer of CheckinfoCommonlyUsedContact's request for a contact's deletion (300001, operator 1): handed to ContactHandler; errors are shown by OkHttpWrapper. */
class ContactRefreshCallback implements OkRequestCallBack {
    private final ContactHandler handler;

    ContactRefreshCallback(CheckinfoCommonlyUsedContact activity) {
        this.handler = new ContactHandler(activity);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFavoratePeopleList) {
            handler.obtainMessage(ContactHandler.DELETE, data).sendToTarget();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
