package com.norsabex.android.msky.app.module.command;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Main-thread handler of InputCommandActivity; it holds the screen weakly and posts no work of its own. */
class InputCommandHandler extends Handler {
    private final WeakReference<InputCommandActivity> activity;

    InputCommandHandler(InputCommandActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<InputCommandActivity>(activity);
    }
}
