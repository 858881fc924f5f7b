package com.norsabex.android.msky.app.flight;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;

/** Answer of SubscribeForFriendListActivity's request: a S2cCancelSubFs goes to onCancelResult; errors are shown by OkHttpWrapper. */
class CancelSubscribeCallback implements OkRequestCallBack {
    private final SubscribeForFriendListActivity owner;

    CancelSubscribeCallback(SubscribeForFriendListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCancelSubFs) {
            owner.onCancelResult((S2cCancelSubFs) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
