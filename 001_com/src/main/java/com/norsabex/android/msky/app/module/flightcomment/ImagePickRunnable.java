package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Intent;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.CameraUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen in the album (MultifyPicActivity's "result": their paths) are scaled to at most 640x960 for
 * upload and handed, in their order, to FlightCommentPublishNewActivity's upload handler.
 */
class ImagePickRunnable implements Runnable {
    private final FlightCommentPublishNewActivity activity;
    private final Intent data;

    ImagePickRunnable(FlightCommentPublishNewActivity activity, Intent data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        List<String> paths = (List<String>) data.getSerializableExtra("result");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        List<CommentImage> images = new ArrayList<CommentImage>();
        for (String path : paths) {
            images.add(resized(path));
        }
        activity.uploadHandler.obtainMessage(0, images).sendToTarget();
    }

    /** A local picture (type 0) shown from its path and uploaded from a scaled copy in PHOTO_DIR. */
    static CommentImage resized(String path) {
        new File(StoragePaths.PHOTO_DIR).mkdirs();
        String resizePath = StoragePaths.PHOTO_DIR + System.nanoTime() + ".jpg";
        CameraUtil.resizePicture(path, resizePath, 640, 960, 90);
        CommentImage image = new CommentImage();
        image.setType(CommentImage.TYPE_LOCAL);
        image.setDisplayImagePath(path);
        image.setImageLocalPath(path);
        image.setImageResizePath(resizePath);
        return image;
    }
}
