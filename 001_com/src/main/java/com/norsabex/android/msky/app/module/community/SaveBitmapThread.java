package com.norsabex.android.msky.app.module.community;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves LargerMapActivity's picture as a JPEG in the external pictures folder and tells its handler
 * (1 with the file's path, or 0 when there is no picture or it cannot be written).
 */
class SaveBitmapThread extends Thread {
    private final LargerMapActivity activity;
    private final Bitmap image;

    SaveBitmapThread(LargerMapActivity activity, Bitmap image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void run() {
        activity.threadRunning = true;
        if (image == null || image.isRecycled()) {
            activity.handler.sendEmptyMessage(0);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "msky_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            activity.handler.obtainMessage(1, file.getAbsolutePath()).sendToTarget();
        } catch (IOException e) {
            activity.handler.sendEmptyMessage(0);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
