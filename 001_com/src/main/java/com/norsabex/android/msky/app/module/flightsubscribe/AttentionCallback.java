package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Answer of HuaweiAttentionReceiver's subscription (1060032): the flight is subscribed on the
 * server, nothing is shown (the broadcast has no screen).
 */
class AttentionCallback implements OkRequestCallBack {
    private final HuaweiAttentionReceiver receiver;

    AttentionCallback(HuaweiAttentionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
