package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Answer of HuaweiAttentionReceiver's cancel request (200305): the subscription is gone on the
 * server, nothing is shown (the broadcast has no screen).
 */
class CancelSubscriptionCallback implements OkRequestCallBack {
    private final HuaweiAttentionReceiver receiver;

    CancelSubscriptionCallback(HuaweiAttentionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
