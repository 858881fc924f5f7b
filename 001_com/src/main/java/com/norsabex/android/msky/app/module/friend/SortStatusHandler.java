package com.norsabex.android.msky.app.module.friend;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Main-thread handler of FriendContactStaticActivity (cleared in onDestroy); it holds the screen weakly and posts no work of its own. */
class SortStatusHandler extends Handler {
    private final WeakReference<FriendContactStaticActivity> activity;

    SortStatusHandler(FriendContactStaticActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<FriendContactStaticActivity>(activity);
    }
}
