package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;

/**
 * Answer of FlightSubListActivity's request: a S2cFlightAttSub goes to handleSubscriptionResult, then the
 * pager is set up, its list page showing what the answer held; errors are shown by OkHttpWrapper.
 */
class SubscribeCallback implements OkRequestCallBack {
    private final FlightSubListActivity owner;

    SubscribeCallback(FlightSubListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFlightAttSub) {
            owner.handleSubscriptionResult((S2cFlightAttSub) data);
            owner.setupPager();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
