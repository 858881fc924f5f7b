package com.norsabex.android.alivedetect.camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the face check: opens the front (facing 1) or back camera, picks the supported
 * preview size closest to the requested one, delivers NV21 preview frames to a preview callback
 * and reports how far the frames are turned from the screen (getOrientation).
 */
public class CameraController {

    /** Builds a CameraController: facing (0 back, 1 front) and the wished preview size. */
    public static class CameraBuilder {
        private final Activity activity;
        private int facing;
        private int width = 640;
        private int height = 480;

        public CameraBuilder(Activity activity) {
            this.activity = activity;
        }

        public CameraBuilder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public CameraBuilder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CameraController build() {
            return new CameraController(activity, facing, width, height);
        }
    }

    private final Activity activity;
    private final int facing;
    private final int requestedWidth;
    private final int requestedHeight;
    private Camera camera;
    private Size previewSize;
    private int orientation;
    private Camera.PreviewCallback previewCallback;

    CameraController(Activity activity, int facing, int width, int height) {
        this.activity = activity;
        this.facing = facing;
        this.requestedWidth = width;
        this.requestedHeight = height;
    }

    /** Opens the camera and starts its preview on the holder's surface. */
    void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        int id = cameraId();
        camera = Camera.open(id);
        if (camera == null) {
            throw new IOException("no camera " + facing);
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            previewSize = new Size(size.width, size.height);
        } else {
            previewSize = new Size(requestedWidth, requestedHeight);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        orientation = displayOrientation(id);
        camera.setDisplayOrientation(orientation);
        camera.setPreviewCallback(previewCallback);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /** The size of the preview frames (the requested size until the camera is open). */
    public Size getPreviewSize() {
        return previewSize != null ? previewSize : new Size(requestedWidth, requestedHeight);
    }

    /** How many degrees the frames are turned clockwise from the screen. */
    public int getOrientation() {
        return orientation;
    }

    private int cameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int wanted = facing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (best == null || distance(size) < distance(best)) {
                best = size;
            }
        }
        return best;
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
    }

    private int displayOrientation(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
