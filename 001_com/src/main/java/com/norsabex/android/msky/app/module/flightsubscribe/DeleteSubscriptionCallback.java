package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;

/** Answer of SubscribeForFriendListActivity's request: a S2cCancelSubFs goes to handleCancelResult; errors are shown by OkHttpWrapper. */
class DeleteSubscriptionCallback implements OkRequestCallBack {
    private final SubscribeForFriendListActivity owner;

    DeleteSubscriptionCallback(SubscribeForFriendListActivity owner) {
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
