package com.norsabex.android.msky.checkin.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cFavoratePeopleList;

/** Answer of CheckinfoCommonlyUsedContact's request for the contact list (300001, operator 3): handed to ContactHandler; errors are shown by OkHttpWrapper. */
class FavoriteListCallback implements OkRequestCallBack {
    private final ContactHandler handler;

    FavoriteListCallback(CheckinfoCommonlyUsedContact activity) {
        this.handler = new ContactHandler(activity);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFavoratePeopleList) {
            handler.obtainMessage(ContactHandler.LIST, data).sendToTarget();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
