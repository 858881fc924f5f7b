/*
 * Runs a capture-and-upload screen. The start button takes a picture with the camera reached the
 * same way as in FaceDetectionActivity, by stepping past a back-facing id 0, and
 * MirrorPictureCallback receives the JPEG. FileUploader sends a file with fixed form fields and
 * reports to MirrorUploadHandler. DefaultUploadCallback turns the returned image name into a
 * second request whose S2cFacePicUpload reply goes to FacePicUploadCallback, and
 * handleUploadResult maps such a reply to one of three dialogs. The camera field marks ownership:
 * it is opened in onResume, released on pause or surface loss, and set back to null.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.AppConfig;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cUpload;
import com.braranor.android.lib.common.storage.StorageUtil;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.img.FileUploader;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.facerecognition.s2c.S2cFacePicUpload;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicMirrorActivity extends AbstractActivity implements SurfaceHolder.Callback, View.OnClickListener {

    CommonTitleBar titleBar;
    Button startButton;
    Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    Context context;

    File photoFile;
    int screenWidth;
    private int screenHeight;
    int previewHeight;

    /**
     * Set to this activity in initTitleBar, so it is the same object as context.
     */
    Context hostContext;

    int cameraId = 0;
    /**
     * Created in initScreenSize, so it is non-null once onCreate returns.
     */
    UploadCallback uploadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_mirror_activity);
        context = this;
        initTitleBar();
        initButton();
        initScreenSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the shared cache directory when the screen goes away.
        StorageUtil.deleteDirectory(AppConfig.CACHE_DIR);
    }

    private void initTitleBar() {
        hostContext = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.magic_mirror_title));
    }

    private void initButton() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        startButton = (Button) findViewById(R.id.btn_facereg_start);
        startButton.setOnClickListener(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    private void initScreenSize() {
        // 获取屏幕的宽和高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The upload callback is created here, after the screen size is read.
        uploadCallback = new DefaultUploadCallback();
    }

    // 切换为前置摄像头
    public void switchCamera() {
        releaseCamera();
        // Cycles camera ids: with two cameras 0 becomes 1; with one camera the same id is
        // reopened.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        camera = openCamera(cameraId);
        if (surfaceHolder != null) {
            startPreview(camera, surfaceHolder);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens only when nothing is held; a back-facing id 0 is swapped for the next id, as in
        // FaceDetectionActivity.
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

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * Returns null when Camera.open fails; startPreview then skips it, and onClick ignores taps.
     */
    private Camera openCamera(int id) {
        Camera cam = null;
        try {
            cam = Camera.open(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cam;
    }

    // 开启预览
    private void startPreview(Camera camera, SurfaceHolder holder) {
        // Only IOException is caught here. Other failures propagate; a null camera is skipped.
        if (camera == null) {
            return;
        }
        try {
            configureCamera(camera);
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        // Restarting the preview before capture ensures a live preview, because the camera stops
        // previewing after each takePicture; the null shutter and raw callbacks leave only the
        // JPEG one.
        camera.stopPreview();
        camera.startPreview();
        camera.takePicture(null, null, new MirrorPictureCallback(this));
    }

    // 调节属性
    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Set the PreviewSize and AutoFocus:
        Camera.Size optimalSize = CameraUtil.getOptimalPreviewSize(true, screenWidth, screenHeight - titleBar.getHeight(),
                parameters.getSupportedPreviewSizes(), 800);
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();

        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        parameters.setPreviewSize(optimalSize.width, optimalSize.height);

        Camera.Size pref = CameraUtil.getInstance().getPictureSize(parameters.getSupportedPictureSizes(), 800);
        parameters.setPictureSize(pref.width, pref.height);
        camera.setParameters(parameters);
        // Set the preview height
        previewHeight = screenWidth * pref.width / pref.height;
    }

    private void releaseCamera() {
        if (camera != null) {
            // No face-detection listener is set on this screen, so only the preview callback is
            // cleared before stopping and releasing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(camera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a camera there is nothing to restart; otherwise preview is stopped so
        // configureCamera can change the preview size.
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        startPreview(camera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * FileUploader reports its outcome through handler, a MirrorUploadHandler bound to this
     * activity.
     */
    private void uploadFile(File file) {
        FileUploader fileUploader = new FileUploader(context.getString(R.string.upload_photo),
                file, buildParams(), context,
                handler);
        fileUploader.start();
    }

    /**
     * A new map each call holding fixed form fields; UploadService sends the same three values.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rpid", "200106");
        params.put("graphType", "png");
        params.put("module", "comment");
        return params;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a camera is open; the button stays disabled and reads "扫描中" until
        // resetButton runs.
        if (camera == null) {
            return;
        }
        startButton.setText("扫描中");
        startButton.setEnabled(false);
        takePicture();
    }

    /**
     * Restores the idle label and re-enables capture; DefaultUploadCallback calls it after sending
     * its follow-up request.
     */
    final void resetButton() {
        startButton.setText("开始");
        startButton.setEnabled(true);
    }

    private void handleUploadResult(S2cFacePicUpload result) {
        // resultCode 1 with need 0 gives an OK dialog handled by MirrorConfirmListener. resultCode
        // 1 with need non-zero gives a single continue button with no listener. Any other code
        // gives retry and cancel buttons with MirrorRetryListener in the last listener slot.
        if (result.getResultCode() == 1) {
            if (result.getNeed() == 0) {
                DialogUtil2.showDialog(this, hostContext.getResources().getString(R.string.tip), result.getMsg(), hostContext.getResources().getString(R.string.dialog_ok), null, new MirrorConfirmListener(this), null);
            } else {
                DialogUtil2.showDialog(hostContext, hostContext.getResources().getString(R.string.tip), result.getMsg(), hostContext.getResources().getString(R.string.magic_mirror_upload_continue), null, null, null);
            }
        } else {
            DialogUtil2.showDialog(hostContext, hostContext.getResources().getString(R.string.tip), result.getMsg(), hostContext.getResources().getString(R.string.magic_mirror_upload_retry), hostContext.getResources().getString(R.string.dialog_cancel), null, new MirrorRetryListener(this));
        }
    }

    interface UploadCallback {
        void retryUpload();

        void onUploaded(S2cUpload upload);
    }

    /**
     * Field initialisers run at construction, so the handler exists before onCreate and before any
     * upload starts.
     */
    private Handler handler = new MirrorUploadHandler(this);

    /**
     * Inner class, so its methods can reach the activity's photoFile, uploadFile and resetButton.
     */
    class DefaultUploadCallback implements UploadCallback {

        private String imageName;

        private DefaultUploadCallback() {
        }

        @Override
        public void retryUpload() {
            // Re-uploads whatever photoFile holds at the time of the call.
            uploadFile(photoFile);
        }

        @Override
        public void onUploaded(S2cUpload upload) {
            // Keeps the server-side original image name and sends it as "key" in a follow-up
            // request whose S2cFacePicUpload reply goes to FacePicUploadCallback.
            imageName = upload.getOriginalImageName();
            HashMap<String, String> params = new HashMap<>();
            params.put("key", imageName);
            OkHttpWrapper httpWrapper = new OkHttpWrapper(MagicMirrorActivity.this);
            httpWrapper.setCallBack(new FacePicUploadCallback(this));
            httpWrapper.request(S2cFacePicUpload.class, "1011030", true, params);
            resetButton();
        }

    }

}
