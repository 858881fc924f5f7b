package com.norsabex.android.msky.app.module.friend;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Main-thread handler of ApplyFriendSettingActivity; it holds the screen weakly and posts no work of its own. */
class ApplyFriendHandler extends Handler {
    private final WeakReference<ApplyFriendSettingActivity> activity;

    ApplyFriendHandler(ApplyFriendSettingActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<ApplyFriendSettingActivity>(activity);
    }
}
