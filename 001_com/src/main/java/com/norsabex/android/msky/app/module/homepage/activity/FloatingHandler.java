package com.norsabex.android.msky.app.module.homepage.activity;

import android.os.Handler;

/**
 * FloatingActivity's handler (getHandler): runs its delayed tasks; it reacts to no message of its own.
 */
class FloatingHandler extends Handler {
    private final FloatingActivity activity;

    FloatingHandler(FloatingActivity activity) {
        this.activity = activity;
    }
}
