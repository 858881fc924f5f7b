package com.norsabex.android.msky.app.module.ticketvalidate;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Main-thread handler of TravelValidateResultActivity; it holds the screen weakly and posts no work of its own. */
class TravelValidateResultHandler extends Handler {
    private final WeakReference<TravelValidateResultActivity> activity;

    TravelValidateResultHandler(TravelValidateResultActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<TravelValidateResultActivity>(activity);
    }
}
