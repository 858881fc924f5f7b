package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo FlightCommentPublishNewActivity's camera wrote (PHOTO_DIR + request code + ".jpg", see takePhoto) is
 * scaled to at most 640x960 for upload and handed to the upload handler; a missing photo goes to the error handler.
 */
class CaptureRunnable implements Runnable {
    private final FlightCommentPublishNewActivity activity;
    private final int requestCode;

    CaptureRunnable(FlightCommentPublishNewActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        String photoPath = StoragePaths.PHOTO_DIR + requestCode + ".jpg";
        if (!new File(photoPath).exists()) {
            activity.errorHandler.sendEmptyMessage(0);
            return;
        }
        List<CommentImage> images = new ArrayList<CommentImage>();
        images.add(ImagePickRunnable.resized(photoPath));
        activity.uploadHandler.obtainMessage(0, images).sendToTarget();
    }
}
