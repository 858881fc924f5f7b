package com.norsabex.android.msky.app.module.boarding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Messages of CheckInfoAddPassenger: a certificate type code handed in with the form (what = the code)
 * is shown as its name once the form is up.
 */
class AddPassengerHandler extends Handler {
    private final CheckInfoAddPassenger activity;

    AddPassengerHandler(CheckInfoAddPassenger activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cardTypeText.setText(activity.certTypeName(String.valueOf(msg.what)));
    }
}
