package com.norsabex.android.msky.app.module.ticketbooking;

import android.os.Bundle;
import android.os.Message;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;

/** Answer of TicketSearchResultActivity's ticket page (300053): handed to the screen's ResultHandler under "data". */
class SearchResultCallBack implements OkRequestCallBack {
    private final TicketSearchResultActivity activity;

    SearchResultCallBack(TicketSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        Message msg = activity.handler.obtainMessage(ResultHandler.PAGE);
        Bundle bundle = new Bundle();
        if (data instanceof S2cSearchTKFly) {
            bundle.putSerializable("data", (S2cSearchTKFly) data);
        }
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        activity.handler.sendEmptyMessage(ResultHandler.FAILED);
    }
}
