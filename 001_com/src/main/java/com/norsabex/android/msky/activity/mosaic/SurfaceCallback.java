package com.norsabex.android.msky.activity.mosaic;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.IOException;

/**
 * The camera picture behind the cards: the camera opens when the surface is there, shows its preview
 * (turned upright) and is let go when the surface goes.
 */
class SurfaceCallback implements SurfaceHolder.Callback {

    private final ShareCameraPhotoActivity activity;
    /** Which surface this is (0: the camera preview). */
    private final byte type;

    SurfaceCallback(ShareCameraPhotoActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            activity.camera = Camera.open();
            if (activity.camera == null) {
                throw new IOException("no camera");
            }
            ShareCameraPhotoActivity.setCameraOrientation(activity.camera);
            activity.camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            if (activity.camera != null) {
                activity.camera.release();
                activity.camera = null;
            }
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (activity.camera != null && !activity.isCaptured) {
            activity.camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.camera != null) {
            activity.camera.stopPreview();
            activity.camera.release();
            activity.camera = null;
        }
    }
}
