package com.norsabex.android.msky.user.command;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * The command screen's handler on the main thread; it holds the screen weakly so a pending message
 * does not keep a closed screen alive.
 */
class InputCommandHandler extends Handler {
    private final WeakReference<InputCommandActivity> activity;

    InputCommandHandler(InputCommandActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<InputCommandActivity>(activity);
    }
}
