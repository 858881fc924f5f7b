package com.norsabex.android.msky.app.module.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Main-thread handler of UmePrivilegeActivity; it holds the screen weakly and posts no work of its own. */
class PrivilegeHandler extends Handler {
    private final WeakReference<UmePrivilegeActivity> activity;

    PrivilegeHandler(UmePrivilegeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<UmePrivilegeActivity>(activity);
    }
}
