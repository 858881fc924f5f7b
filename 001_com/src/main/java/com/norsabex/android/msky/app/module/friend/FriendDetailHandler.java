package com.norsabex.android.msky.app.module.friend;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Main-thread handler of UI_Friend_Detail; it holds the screen weakly and posts no work of its own. */
class FriendDetailHandler extends Handler {
    private final WeakReference<UI_Friend_Detail> activity;

    FriendDetailHandler(UI_Friend_Detail activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<UI_Friend_Detail>(activity);
    }
}
