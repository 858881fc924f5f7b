package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;

/**
 * Answer of FlightSubListActivity's follow request for the trip it was opened with (1060032): once
 * the server has taken it, the followed-flight list is loaded (it then holds the trip's flight).
 * Errors are shown by OkHttpWrapper.
 */
class TripAttentionCallback implements OkRequestCallBack {
    private final FlightSubListActivity owner;

    TripAttentionCallback(FlightSubListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cUserRegist) {
            owner.loadSubscriptions();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
