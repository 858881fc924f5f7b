package com.norsabex.android.msky.app.module.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Main-thread handler of SelectAirportActivity; it holds the screen weakly and posts no work of its own. */
class AirportHandler extends Handler {
    private final WeakReference<SelectAirportActivity> activity;

    AirportHandler(SelectAirportActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<SelectAirportActivity>(activity);
    }
}
