package com.norsabex.android.msky.app.module.util;

import android.os.Message;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cTripStatP3;

/** The year summary's answer (300501): handed to the screen's updateHandler; errors are shown by OkHttpWrapper. */
class RequestCallback implements OkRequestCallBack {
    private final YearSummaryActivity activity;

    RequestCallback(YearSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cTripStatP3) {
            Message msg = activity.updateHandler.obtainMessage(0, data);
            activity.updateHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
