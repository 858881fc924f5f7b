package com.norsabex.android.msky.app.module.friend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A ranking answer handed over in a message's data ("data"): handled by handleSortResponse. */
class ResultHandler extends Handler {
    private final WeakReference<FriendContactStaticActivity> activity;

    ResultHandler(FriendContactStaticActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<FriendContactStaticActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        FriendContactStaticActivity owner = activity.get();
        if (owner != null && msg.getData().getSerializable("data") != null) {
            owner.handleSortResponse(msg.getData());
        }
    }
}
