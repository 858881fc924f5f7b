package com.norsabex.android.msky.activity.img;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the part of the picture under the crop frame as a JPEG at the screen's savePath and hands the path
 * back to the caller as "result" (RESULT_OK); without a picture or on a write failure it says so and stays.
 */
class CropSaveTask implements Runnable {

    private final CropImgActivity activity;

    CropSaveTask(CropImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Bitmap cropped = activity.cropImageView.getCroppedImage();
        boolean saved = false;
        if (cropped != null && activity.savePath != null) {
            OutputStream out = null;
            try {
                out = new FileOutputStream(activity.savePath);
                saved = cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                saved = false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // already written or failed
                    }
                }
            }
        }
        final boolean ok = saved;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    Intent data = new Intent();
                    data.putExtra("result", activity.savePath);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "图片保存失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
