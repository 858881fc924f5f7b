package com.norsabex.android.msky.app.module.friend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Friends' contacts loaded: the system message rows are drawn again. */
class SystemMsgHandler extends Handler {
    private final WeakReference<SystemMsgListActivity> activity;

    SystemMsgHandler(SystemMsgListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<SystemMsgListActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SystemMsgListActivity owner = activity.get();
        if (owner != null && owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
