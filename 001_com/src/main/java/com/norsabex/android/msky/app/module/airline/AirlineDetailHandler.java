package com.norsabex.android.msky.app.module.airline;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.config.UmeSystem;

/** The call dialog's answer: its first button ("button" 1) calls the number of the tapped row. */
class AirlineDetailHandler extends Handler {
    private final AirlineDetailActivity activity;

    AirlineDetailHandler(AirlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.getData().getInt("button") == 1 && activity.selectedPhone != null) {
            UmeSystem.call(activity.selectedPhone, activity);
        }
    }
}
