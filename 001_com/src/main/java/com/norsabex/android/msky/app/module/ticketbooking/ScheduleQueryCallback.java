package com.norsabex.android.msky.app.module.ticketbooking;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo;

/** Answer of TickectSearchResult4InterActivity's schedule for another day (300199): that day's routes are listed; errors are shown by OkHttpWrapper. */
class ScheduleQueryCallback implements OkRequestCallBack {
    private final TickectSearchResult4InterActivity activity;

    ScheduleQueryCallback(TickectSearchResult4InterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cInterScheduleInfo && ((S2cInterScheduleInfo) data).getS2cFlightInfoBean() != null) {
            activity.s2cInterScheduleInfo = (S2cInterScheduleInfo) data;
            activity.routeFiter();
            activity.checkState();
            activity.refreshRouteList();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
