package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetIntlUncheckedInActivities;

/** Answer of CheckInfoInterListActivity's request: a S2cGetIntlUncheckedInActivities goes to handleResult; errors are shown by OkHttpWrapper. */
class InterListCallback implements OkRequestCallBack {
    private final CheckInfoInterListActivity owner;

    InterListCallback(CheckInfoInterListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetIntlUncheckedInActivities) {
            owner.handleResult((S2cGetIntlUncheckedInActivities) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
