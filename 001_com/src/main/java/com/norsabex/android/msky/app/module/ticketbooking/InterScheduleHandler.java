package com.norsabex.android.msky.app.module.ticketbooking;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cInterScheduleInfo;

/** A schedule handed to TickectSearchResult4InterActivity (199, under "data"): its routes are listed. */
class InterScheduleHandler extends Handler {
    private final TickectSearchResult4InterActivity activity;

    InterScheduleHandler(TickectSearchResult4InterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
        if (msg.what == 199 && data instanceof S2cInterScheduleInfo) {
            activity.s2cInterScheduleInfo = (S2cInterScheduleInfo) data;
            activity.routeFiter();
            activity.checkState();
            activity.refreshRouteList();
        }
    }
}
