package com.norsabex.android.msky.app.module.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Result of LargerMapActivity's picture saving (SaveBitmapThread): 1 saved (obj: the file), 0 failed.
 * Either way the save is no longer running.
 */
class LargerMapHandler extends Handler {
    private final LargerMapActivity activity;

    LargerMapHandler(LargerMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.threadRunning = false;
        if (msg.what == 1) {
            Toast.makeText(activity.getApplicationContext(), "图片已保存到" + msg.obj, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
