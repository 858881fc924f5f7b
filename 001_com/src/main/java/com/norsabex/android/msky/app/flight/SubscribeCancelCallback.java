package com.norsabex.android.msky.app.flight;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;

/** Answer of FlightSubscribeListFragment's cancel request (200305): a S2cCancelSubFs goes to handleCancelResult; errors are shown by OkHttpWrapper. */
class SubscribeCancelCallback implements OkRequestCallBack {
    private final FlightSubscribeListFragment owner;

    SubscribeCancelCallback(FlightSubscribeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCancelSubFs) {
            owner.handleCancelResult((S2cCancelSubFs) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
