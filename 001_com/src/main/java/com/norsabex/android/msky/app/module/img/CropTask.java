package com.norsabex.android.msky.app.module.img;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.braranor.android.lib.common.util.CameraUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Crop job of CropImgActivity, run off the UI thread: writes the cropped image to savePath,
 * keeps a 200x200 copy at savePath minus its four-character suffix, and returns that path as the
 * "result" extra.
 */
class CropTask implements Runnable {
    private final CropImgActivity activity;

    CropTask(CropImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap b = activity.cropView.getCroppedImage();
        if (b == null) {
            return;
        }
        String savePath = activity.savePath;
        File file = new File(savePath);
        File fpath = file.getParentFile();
        if (!fpath.exists()) {
            fpath.mkdir();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        String result = savePath.substring(0, savePath.length() - 4);
        CameraUtil.resizePicture(file.getAbsolutePath(), result, 200.0f, 200.0f, 70);
        file.delete();
        Intent intent = new Intent();
        intent.putExtra("result", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
