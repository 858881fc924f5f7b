package com.norsabex.android.msky.app.module.flightstatus;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of MultisegmentFlightListActivity's day-before query: goes to dealWithResult; errors are shown by OkHttpWrapper. */
class YesterdayFlightCallback implements OkRequestCallBack {
    private final MultisegmentFlightListActivity owner;

    YesterdayFlightCallback(MultisegmentFlightListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetFlightStatusOrFlightList) {
            owner.dealWithResult((S2cGetFlightStatusOrFlightList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
