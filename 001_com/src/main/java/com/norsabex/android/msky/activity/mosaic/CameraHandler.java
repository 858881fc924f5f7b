package com.norsabex.android.msky.activity.mosaic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Steps of taking the share photo. PHOTO_TAKEN: the camera's picture (imageBytes) is kept and the screen
 * with the cards is captured; the retake button shows. COMPOSE: the photo and the cards are put together
 * into one JPEG, which is stored as the share picture (the screen returns 9527).
 */
class CameraHandler extends Handler {

    static final int PHOTO_TAKEN = 1;
    static final int COMPOSE = 2;

    private final ShareCameraPhotoActivity activity;

    CameraHandler(ShareCameraPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PHOTO_TAKEN && activity.imageBytes != null) {
            activity.cameraBitmap = BitmapFactory.decodeByteArray(activity.imageBytes, 0, activity.imageBytes.length);
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                activity.screenBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(activity.screenBitmap));
            }
            activity.isCaptured = true;
            activity.loadingDialog.dismiss();
        } else if (msg.what == COMPOSE) {
            if (activity.cameraBitmap == null || activity.screenBitmap == null) {
                activity.loadingDialog.dismiss();
                return;
            }
            activity.compositeBitmap = activity.composeBitmap();
            activity.imageStream = new ByteArrayOutputStream();
            activity.compositeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, activity.imageStream);
            activity.loadingDialog.dismiss();
            ShareCameraPhotoActivity.saveShareImage(activity, activity.imageStream.toByteArray());
        }
    }
}
