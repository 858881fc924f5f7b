package com.norsabex.android.alivedetect.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the face check camera's preview: a surface filling this view; the camera starts once both
 * start(controller) was called and the surface exists. convertViewRect maps a region of this view
 * to the same region of the preview frames.
 */
public class SenseCameraPreview extends ViewGroup implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private CameraController controller;
    private boolean surfaceReady;
    private boolean startRequested;

    public SenseCameraPreview(Context context) {
        this(context, null);
    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    /** Starts the camera's preview here (when the surface is ready, else as soon as it is). */
    public void start(CameraController controller) throws IOException {
        if (controller == null) {
            throw new IOException("no camera");
        }
        this.controller = controller;
        startRequested = true;
        startIfReady();
    }

    public void stop() {
        if (controller != null) {
            controller.stop();
        }
        startRequested = false;
    }

    public void release() {
        if (controller != null) {
            controller.release();
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceReady) {
            controller.start(surfaceView.getHolder());
            startRequested = false;
        }
    }

    /** The region of the preview frames that shows what rect of this view shows. */
    public Rect convertViewRect(Rect rect) {
        if (controller == null || getWidth() == 0 || getHeight() == 0) {
            return new Rect(rect);
        }
        int frameW = controller.getPreviewSize().getWidth();
        int frameH = controller.getPreviewSize().getHeight();
        if (controller.getOrientation() % 180 != 0) {
            int t = frameW;
            frameW = frameH;
            frameH = t;
        }
        float sx = (float) frameW / getWidth();
        float sy = (float) frameH / getHeight();
        return new Rect((int) (rect.left * sx), (int) (rect.top * sy), (int) (rect.right * sx), (int) (rect.bottom * sy));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        surfaceView.layout(0, 0, r - l, b - t);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        try {
            startIfReady();
        } catch (IOException e) {
            // The camera could not be opened; the preview stays empty.
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
