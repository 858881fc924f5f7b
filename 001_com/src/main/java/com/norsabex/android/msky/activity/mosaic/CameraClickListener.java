package com.norsabex.android.msky.activity.mosaic;

import android.hardware.Camera;
import android.view.View;

import com.norsabex.android.msky.R;

/**
 * Buttons and cards of the share camera screen: the arrows move between the cards; "拍照" (or a tap on a
 * card) takes the photo, and once taken puts photo and card together as the share picture; the retake
 * button drops the photo and shows the camera again; cancel leaves (9528).
 */
class CameraClickListener implements View.OnClickListener {

    private final ShareCameraPhotoActivity activity;
    /** Which control group this is (0: the camera screen's). */
    private final byte type;

    CameraClickListener(ShareCameraPhotoActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pre_card) {
            moveBy(-1);
        } else if (id == R.id.next_card) {
            moveBy(1);
        } else if (id == R.id.btn_cancel) {
            activity.setResult(9528);
            activity.finish();
        } else if (id == R.id.btn_backward) {
            activity.isCaptured = false;
            activity.releaseBitmaps();
            if (activity.camera != null) {
                activity.camera.startPreview();
            }
        } else if (activity.isCaptured) {
            activity.loadingDialog.show();
            activity.handler.sendEmptyMessage(CameraHandler.COMPOSE);
        } else if (activity.camera != null) {
            activity.loadingDialog.show();
            activity.camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    activity.imageBytes = data;
                    activity.handler.sendEmptyMessage(CameraHandler.PHOTO_TAKEN);
                }
            });
        }
    }

    private void moveBy(int step) {
        int width = activity.scrollView.getWidth();
        int count = activity.scrollView.getChildCount();
        if (width <= 0 || count == 0) {
            return;
        }
        int page = Math.max(0, Math.min(count - 1, activity.scrollView.getScrollX() / width + step));
        activity.scrollView.scrollTo(page * width, 0);
        new ScrollListener(activity).onScrollSettled(page);
    }
}
