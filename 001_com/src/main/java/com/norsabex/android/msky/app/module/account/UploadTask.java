package com.norsabex.android.msky.app.module.account;

import android.os.Message;

import com.braranor.android.lib.common.s2c.CommentImage;
import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.CameraUtil;

/**
 * Worker of LogoutUploadCertifyActivity after the camera: the photo that openCamera had written as
 * "requestCode.jpg" is resized to 480x320 for the upload and handed, as a CommentImage, to the
 * screen's resultHandler.
 */
class UploadTask implements Runnable {
    private final LogoutUploadCertifyActivity activity;
    private final int requestCode;

    UploadTask(LogoutUploadCertifyActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        String photo = StoragePaths.PHOTO_DIR + requestCode + ".jpg";
        String resized = StoragePaths.TEMP_DIR + requestCode + ".jpg";
        CommentImage image = new CommentImage();
        image.setType(0);
        image.setDisplayImagePath(photo);
        image.setImageLocalPath(photo);
        CameraUtil.resizePicture(photo, resized, 480, 320, 80);
        image.setImageResizePath(resized);
        Message msg = activity.resultHandler.obtainMessage();
        msg.obj = image;
        activity.resultHandler.sendMessage(msg);
    }
}
