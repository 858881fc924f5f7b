/*
 * Abstract camera screen that runs silent liveness detection on preview frames and reports the
 * outcome through a LivenessCallback. onCreate finds the views, asks for camera permission or
 * builds the CameraController, starts the ring animations and copies the license and model assets
 * into storagePath. onResume starts the preview, resets detection and initializes
 * SilentLivenessApi with the copied files. Each preview frame then goes to inputData until a
 * detection succeeds. onPause cancels detection and releases the preview.
 */
package com.norsabex.android.alivedetect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceOcclusion;
import com.norsabex.android.alivedetect.camera.CameraController;
import com.norsabex.android.alivedetect.camera.SenseCameraPreview;

import java.util.List;

/**
 * 活体识别页面
 */
public abstract class AbsAliveDetectActivity extends Activity implements Camera.PreviewCallback {

    /**
     * Both copied files are written to and read from this directory, so the names in
     * copyLicenseFiles and onResume must stay in step.
     */
    public String storagePath = Environment.getExternalStorageDirectory().getPath() + "/Silent_Liveness/";

    private Context context;
    protected SenseCameraPreview cameraPreview;
    protected CameraController cameraController;

    protected ImageView outsideCircle;
    protected ImageView insideCircle1;
    protected ImageView insideCircle2;
    protected ImageView insideCircle3;
    protected ImageView captureButton;
    protected TextView hintText;

    private Rect outsideRect = new Rect();
    private Rect captureRect = new Rect();
    private Bitmap bitmap;
    /**
     * Set once a detection succeeds; while it is true, onPreviewFrame stops feeding frames, and
     * onResume clears it to start a fresh run.
     */
    private boolean detectDone = false;
    /**
     * May be null; every callback call below checks for null first, so events that arrive before
     * setCallback are dropped.
     */
    LivenessCallback callback;

    /**
     * onReady fires on SDK init, onDetectSuccess and onDetectFailed come from onDetectOver,
     * onError comes on SDK errors, and onPermissionDenied fires when the camera request is
     * refused.
     */
    public interface LivenessCallback {
        void onReady();

        void onDetectSuccess(Bitmap livenessBitmap);

        void onDetectFailed(String error);

        void onPermissionDenied();

        void onError(String code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_new);
        context = this;

        cameraPreview = findViewById(R.id.camera);

        // Without permission the controller is not built here; onRequestPermissionsResult builds
        // it once the user grants access.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            startCamera();
        }

        outsideCircle = findViewById(R.id.iv_circle_outside);
        insideCircle1 = findViewById(R.id.iv_circle_inside_1);
        insideCircle2 = findViewById(R.id.iv_circle_inside_2);
        insideCircle3 = findViewById(R.id.iv_circle_inside_3);
        captureButton = findViewById(R.id.iv_capture);

        hintText = findViewById(R.id.textView6);

        // Runs after the circle views are found, because the animations start on them; the assets
        // are copied before onResume passes their paths to init.
        startRotateAnimations();
        copyLicenseFiles();
    }

    private void requestCameraPermission() {
        // Request code 50 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 50);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 50) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
                cameraPreview.setVisibility(View.GONE);
                cameraPreview.setVisibility(View.VISIBLE);
            } else {
                if (callback != null) callback.onPermissionDenied();
            }
        }
    }

    private void startCamera() {
        // Requests a 640 by 480 preview; onPreviewFrame passes getPreviewSize to the SDK, so the
        // size actually chosen is what the detector sees.
        cameraController = new CameraController.CameraBuilder(this)
                .setFacing(1)
                .setRequestedPreviewSize(640, 480)
                .build();
    }

    public void setCallback(LivenessCallback callback) {
        this.callback = callback;
    }

    private void copyLicenseFiles() {
        FileUtil.copyAssetsToFile(this, "SenseID_Liveness_Silent.lic", storagePath + "SenseID_Liveness_Silent.lic");
        FileUtil.copyAssetsToFile(this, "SenseID_Silent_Liveness.model", storagePath + "SenseID_Silent_Liveness.model");
    }

    private void startRotateAnimations() {
        // Three rings turn at once: the first with an easing interpolator, the other two at
        // constant speed.
        Animation rotateClockwise = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
        Animation rotateAntiClockwise = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate2);
        Animation rotateAntiClockwise2 = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate3);

        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        LinearInterpolator interpolator2 = new LinearInterpolator();

        rotateClockwise.setInterpolator(interpolator);
        rotateAntiClockwise.setInterpolator(interpolator2);
        rotateAntiClockwise2.setInterpolator(interpolator2);

        insideCircle1.startAnimation(rotateClockwise);
        insideCircle2.startAnimation(rotateAntiClockwise);
        insideCircle3.startAnimation(rotateAntiClockwise2);
    }

    private OnLivenessListener livenessListener = new OnLivenessListener() {
        private long lastUpdateTime;

        @Override
        public void onInitialized() {
            if (callback != null) {
                callback.onReady();
            }
        }

        @Override
        public void onStatusUpdate(int faceState, FaceOcclusion occlusion, int faceDistanceState) {
            // Throttles hint text to one change per 300 ms: with the last change at 1000 ms, an
            // update at 1200 ms is skipped and one at 1300 ms is shown.
            if (SystemClock.elapsedRealtime() - lastUpdateTime >= 300) {
                // Order matters: after faceState 1, the distance value -1 is tested before
                // faceState 2 and 3, so its too-close hint wins over out-of-frame and occlusion;
                // distance 1 is tested only after occlusion.
                if (faceState == 1) {
                    hintText.setText("未检测到人脸");
                } else if (faceDistanceState == -1) {
                    hintText.setText("人脸过近");
                } else if (faceState == 2) {
                    hintText.setText("人脸出框");
                } else if (faceState==3) {//遮挡
                    // Joins every part whose occlusion state is 2; if none is 2, the hint becomes
                    // empty.
                    StringBuilder sb = new StringBuilder();
                    if (occlusion.getBrowOcclusionState() == 2) {
                        sb.append("眉毛遮挡");
                    }
                    if (occlusion.getEyeOcclusionState() == 2) {
                        sb.append("眼睛遮挡");
                    }
                    if (occlusion.getNoseOcclusionState() == 2) {
                        sb.append("鼻子遮挡");
                    }
                    if (occlusion.getMouthOcclusionState() == 2) {
                        sb.append("嘴部遮挡");
                    }
                    hintText.setText(sb.toString());
                } else if (faceDistanceState == 1) {
                    hintText.setText("人脸过远");
                } else {
                    hintText.setText("活体识别中");
                }
                lastUpdateTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onError(ResultCode resultCode) {
            // Shows the ResultCode's string form, and the same text goes to callback.onError.
            hintText.setText("error: " + resultCode);
            if (callback != null) {
                callback.onError(resultCode.toString());
            }
        }

        @Override
        public void onDetectOver(ResultCode resultCode, byte[] bytes, List detectImageList, Rect faceBoundingRect) {
            // With no images, a success code returns without any callback.
            if (resultCode == ResultCode.OK && (detectImageList == null || detectImageList.isEmpty())) {
                return;
            }
            // Any code other than OK is reported through onDetectFailed, whether or not images
            // came back.
            switch (resultCode) {
                case OK:
                    hintText.setText("检测成功 " + resultCode);
                    detectDone = true;
                    // Only the first image in the list is decoded and passed on.
                    decodeBitmap((byte[]) detectImageList.get(0));
                    if (callback != null) {
                        callback.onDetectSuccess(bitmap);
                    }
                    break;
                default:
                    if (callback != null) {
                        callback.onDetectFailed(resultCode.toString());
                    }
                    break;
            }
        }
    };

    private void decodeBitmap(final byte[] bytes) {
        long t1 = System.currentTimeMillis();
        // Decodes the whole array into the shared bitmap field; BitmapFactory returns null for
        // bytes it cannot decode, and that null then reaches onDetectSuccess.
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        long t2 = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // An exception from starting the preview is caught and shown as a toast, so the SDK is
            // still initialized below.
            cameraPreview.start(cameraController);
            cameraController.setPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "打开相机失败", Toast.LENGTH_SHORT).show();
        }
        detectDone = false;
        hintText.setText("");

        try {
            // Cancels any earlier session first and ignores its failures, so init does not run on
            // top of a session left from before the pause.
            SilentLivenessApi.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SilentLivenessApi.init(context,
                storagePath + "SenseID_Liveness_Silent.lic",
                storagePath + "SenseID_Silent_Liveness.model",
                livenessListener
        );
        SilentLivenessApi.setDetectTimeout(0);
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Detection is cancelled before the preview stops, so no run stays active while the
            // camera is released; onResume sets both up again.
            SilentLivenessApi.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        cameraPreview.stop();
        cameraPreview.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDetectSuccess received this same object, so callers must copy it if they need it after
        // destroy, because it is recycled here.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        outsideCircle.getGlobalVisibleRect(outsideRect);
        captureButton.getGlobalVisibleRect(captureRect);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        int previewW = cameraPreview.getWidth();
        int previewH = cameraPreview.getHeight();
        ViewParent parent = cameraPreview.getParent();
        // When there is a parent, its size replaces the preview's own size as the detection region
        // before convertViewRect maps it.
        if (parent != null) {
            previewW = ((View) parent).getWidth();
            previewH = ((View) parent).getHeight();

        }
        if (!detectDone) {
            // Frames go in as NV21, with the controller's preview size and orientation.
            SilentLivenessApi.inputData(data,
                    PixelFormat.NV21,
                    cameraController.getPreviewSize(),
                    cameraPreview.convertViewRect(new Rect(0, 0, previewW, previewH)),
                    true,
                    cameraController.getOrientation()
            );
        }
    }

}
