package com.norsabex.android.msky.app.module.community;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.util.SysProgress;

/** PostActivity's wait for the picture upload was left (back key): the wait closes and publishing may be tried again. */
class ProgressHandler extends Handler {
    private final PostActivity activity;

    ProgressHandler(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SysProgress.closeProgress();
        activity.publishView.setClickable(true);
    }
}
