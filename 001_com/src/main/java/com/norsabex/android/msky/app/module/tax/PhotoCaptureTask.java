package com.norsabex.android.msky.app.module.tax;

import android.os.Message;

import com.braranor.android.lib.common.util.CameraUtil;

/**
 * Runs off the main thread after the camera wrote the staging file: compresses it into the tapped
 * slot's file (at most 480x320, quality 70) and posts that path to the screen's handler.
 */
class PhotoCaptureTask implements Runnable {
    private final TaxInfoSubmitActivity activity;

    PhotoCaptureTask(TaxInfoSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String savePath = activity.getSavePath();
        if (savePath == null || activity.tempFile == null) {
            return;
        }
        CameraUtil.resizePicture(activity.tempFile.getAbsolutePath(), savePath, 480.0F, 320.0F, 70);
        Message msg = activity.handler.obtainMessage();
        msg.obj = savePath;
        msg.sendToTarget();
    }
}
