package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetIntlUncheckedInActivities;

/**
 * Answer of CheckInfoInterListActivity's request: kept as the screen's trips (the row taps build the next
 * step from them) and handed to handleResult; errors are shown by OkHttpWrapper.
 */
class InterListCallback implements OkRequestCallBack {
    private final CheckInfoInterListActivity owner;

    InterListCallback(CheckInfoInterListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetIntlUncheckedInActivities) {
            owner.uncheckedActivities = (S2cGetIntlUncheckedInActivities) data;
            owner.handleResult(owner.uncheckedActivities);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
