package com.norsabex.android.msky.checkin.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cFavoratePeopleList;

/** Answer of CheckinfoCommonlyUsedContact's request for a contact's deletion (300001, operator 1): handed to ContactHandler; errors are shown by OkHttpWrapper. */
class DeleteFavoriteCallback implements OkRequestCallBack {
    private final ContactHandler handler;

    DeleteFavoriteCallback(CheckinfoCommonlyUsedContact activity) {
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
