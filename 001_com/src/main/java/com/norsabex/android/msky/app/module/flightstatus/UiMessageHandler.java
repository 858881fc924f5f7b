package com.norsabex.android.msky.app.module.flightstatus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.constant.MessageCodes;

/** The flight details' dialogs: the "no data" dialog's button closes the screen. */
class UiMessageHandler extends Handler {
    private final FlightDetailActivityNew activity;

    UiMessageHandler(FlightDetailActivityNew activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MessageCodes.NO_DATA_DIALOG) {
            activity.finish();
        }
    }
}
