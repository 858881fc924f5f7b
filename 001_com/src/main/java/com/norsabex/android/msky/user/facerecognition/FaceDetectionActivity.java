/*
 * Runs a face-capture screen that opens a camera and moves to the next camera id when id 0 faces
 * back. It shows the preview on a SurfaceView behind three spinning ring images and attaches
 * face-detection, preview-frame and picture callbacks built around this activity. The camera field
 * marks ownership: onResume opens it, the surface callbacks and onResume start its preview, and
 * onPause or surface loss release it and set it back to null. A one-shot ten-second Timer posts a
 * timeout to the UI thread unless a preview failure cancels it first.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.AppConfig;
import com.braranor.android.lib.common.storage.StorageUtil;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FaceDetectionActivity extends AbstractActivity implements
        SurfaceHolder.Callback {
    CommonTitleBar titleBar;

    private ImageView circleOuter;
    private ImageView circleInside1, circleInside2, circleInside3;
    private ImageView failImage;
    ImageView tryImage, inImage;
    Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    Context context;

    File photoFile;
    int screenWidth, screenHeight;
    int previewHeight;

    //摄像头ID 0为后置 1为前置
    int cameraId = 0;
    boolean faceFound = false;
    boolean captured = false;

    /**
     * Scratch objects shared with code in this package; visibleRect stays all zeros until
     * onWindowFocusChanged copies the outer ring's on-screen bounds into it.
     */
    Matrix matrix = new Matrix();
    RectF rectF = new RectF();
    Rect visibleRect = new Rect();

    /**
     * A java.util.Timer runs tasks on its own background thread; once startPreview cancels it, it
     * cannot schedule again, so the timeout can fire at most once per activity.
     */
    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detection);
        context = this;
        // initViews must come before startAnimations, because the ring image fields are only
        // assigned there.
        initViews();
        initScreenSize();
        startAnimations();
        // Fires TimeoutTask 10000 ms after creation on the Timer thread; the task itself hands its
        // work to runOnUiThread.
        timer.schedule(new TimeoutTask(), 10000);
    }

    /**
     * Each ring gets its own Animation instance; the code-set interpolators replace whatever the
     * XML defines: ring 1 eases in and out, rings 2 and 3 turn at a constant speed.
     */
    private void startAnimations() {
        Animation animationInside1 = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
        Animation animationInside2 = AnimationUtils.loadAnimation(this,
                R.anim.anim_round_rotate2);
        Animation animationInside3 = AnimationUtils.loadAnimation(this,
                R.anim.anim_round_rotate3);
        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animationInside1.setInterpolator(accelerateDecelerateInterpolator);
        animationInside2.setInterpolator(linearInterpolator);
        animationInside3.setInterpolator(linearInterpolator);
        circleInside1.startAnimation(animationInside1);
        circleInside2.startAnimation(animationInside2);
        circleInside3.startAnimation(animationInside3);
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("我的2017飞行盘点");
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        // Registers this activity so surfaceCreated, surfaceChanged and surfaceDestroyed drive the
        // preview lifecycle.
        surfaceHolder.addCallback(this);
        circleOuter = (ImageView) findViewById(R.id.iv_circle_outside);
        circleInside1 = (ImageView) findViewById(R.id.iv_circle_inside_1);
        circleInside2 = (ImageView) findViewById(R.id.iv_circle_inside_2);
        circleInside3 = (ImageView) findViewById(R.id.iv_circle_inside_3);
        failImage = (ImageView) findViewById(R.id.iv_fail);
        tryImage = (ImageView) findViewById(R.id.iv_try);
        inImage = (ImageView) findViewById(R.id.iv_in);
    }

    private void initScreenSize() {
        // 获取屏幕的宽和高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Raw display size in pixels; it feeds the preview-size choice and the previewHeight
        // calculation in configureCamera.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(camera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Only restarts when a camera is held; preview is stopped first because configureCamera
        // sets a new preview size, which the camera does not accept while previewing.
        if (camera != null) {
            camera.stopPreview();
            startPreview(camera, holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens only when no camera is held, that is on the first resume or after onPause released
        // it.
        if (camera == null) {
            // 打开缺省（后置）相机
            camera = openCamera(cameraId);

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // 切换至前置相机
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                switchCamera();
            }
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }


    /**
     * Returns null instead of throwing when Camera.open fails, for example when the camera is busy
     * or access is refused.
     */
    private Camera openCamera(int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return camera;
    }


    public void switchCamera() {
        releaseCamera();
        // Cycles through camera ids: with two cameras 0 becomes 1 and 1 becomes 0; with one camera
        // the same id is reopened.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        camera = openCamera(cameraId);
        if (surfaceHolder != null) {
            startPreview(camera, surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }


    /**
     * Callbacks are cleared and face detection stopped before release, so no listener runs against
     * a released camera; nulling the field lets onResume reopen it and makes repeat calls from
     * onPause and surfaceDestroyed harmless.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setFaceDetectionListener(null);
            camera.setPreviewCallback(null);
            camera.stopFaceDetection();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    // 开启预览
    private void startPreview(Camera camera, SurfaceHolder holder) {

        // Order matters: parameters and the display surface are set before startPreview, since
        // preview needs a surface to draw on.
        try {
            configureCamera(camera);
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();

        } catch (Exception e) {
            // Any exception here, including the one a null camera raises in configureCamera,
            // cancels the pending timeout and shows a dialog offering only a cancel button.
            e.printStackTrace();
            timer.cancel();
            DialogUtil2.showDialog(context, null, "您尚未开启相机权限，请开启后再试！", null, "取消返回", null, new PermissionDialogCancelListener(this));
        }
    }

    /**
     * All settings go into one Parameters object and are applied together by setParameters.
     */
    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        // Set the PreviewSize and AutoFocus:
        Camera.Size optimalSize = CameraUtil.getOptimalPreviewSize(true,
                screenWidth, screenHeight, parameters.getSupportedPreviewSizes(), 800);
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();

        // If continuous-picture focus is unsupported, the device's current focus mode is left as
        // is.
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        parameters.setPreviewSize(optimalSize.width, optimalSize.height);

        Camera.Size pref = CameraUtil.getInstance().getPictureSize(parameters.getSupportedPictureSizes(), 800);
        parameters.setPictureSize(pref.width, pref.height);
        camera.setParameters(parameters);
        // Set the preview height
        previewHeight = screenWidth * pref.width / pref.height;

        // Add the listener:
        camera.setFaceDetectionListener(new FaceDetectionCallback(this));

        // This callback receives every preview frame until releaseCamera clears it.
        camera.setPreviewCallback(new FacePreviewCallback(this));
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /**
         * 获取圆圈的坐标处为人脸的坐标
         */
        circleOuter.getGlobalVisibleRect(visibleRect);

    }

    /**
     * 创建一个到Rect转换的Matrix
     *
     * @param matrix 创建Matrix
     * @param mirror 前置摄像头需要相对于屏幕中心对称翻转
     * @param width  屏幕绘制人脸框的canvas宽度
     * @param height 屏幕绘制人脸框的canvas高度
     */
    public void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation, int width,
                              int height) {
        // Camera.Face coordinates run from -1000 to 1000; mirror and rotate first, then scale by
        // size/2000 and shift to the centre. With width 1080, height 1920, no mirror and 0
        // degrees, (1000,1000) maps to (1080,1920) and (-1000,-1000) to (0,0); with mirror on,
        // (1000,0) maps to x = 0.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
    }

    /**
     * 拍照
     */
    final void takePicture() {
        // Shutter and raw callbacks are null, so only the JPEG result reaches FacePictureCallback;
        // camera must be open and previewing.
        camera.takePicture(null, null, new FacePictureCallback(this));
    }

    /**
     * Failure look: shows the three hint images and swaps the outer ring to its dark drawable;
     * resetFailState undoes exactly these four changes.
     */
    final void showFailState() {
        failImage.setVisibility(View.VISIBLE);
        tryImage.setVisibility(View.VISIBLE);
        inImage.setVisibility(View.VISIBLE);
        circleOuter.setImageResource(R.drawable.face_rec_outside_dark);
    }

    final void resetFailState() {
        failImage.setVisibility(View.GONE);
        tryImage.setVisibility(View.GONE);
        inImage.setVisibility(View.GONE);
        circleOuter.setImageResource(R.drawable.face_rec_outside);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the shared cache directory, so any files written there do not outlive this
        // screen.
        StorageUtil.deleteDirectory(AppConfig.CACHE_DIR);
    }

    class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so the timeout work is posted to the UI thread rather than
            // run here.
            runOnUiThread(new TimeoutRunnable(this));
        }
    }

}
