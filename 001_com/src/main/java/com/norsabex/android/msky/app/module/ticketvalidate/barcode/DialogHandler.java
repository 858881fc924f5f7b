package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.os.Handler;
import android.os.Message;

/** Answer of CaptureActivity's prompt (an itinerary or certificate that could not be shown): scanning goes on. */
class DialogHandler extends Handler {
    private final CaptureActivity activity;

    DialogHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.resetCamera();
    }
}
