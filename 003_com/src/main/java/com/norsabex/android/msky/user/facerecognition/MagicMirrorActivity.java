/*
 * Shows a camera preview, moving off a back-facing camera at start. When the start button is
 * pressed, it takes a photo, crops it to a 3:4 portrait as wide as the screen, saves it as JPEG,
 * uploads it and sends the returned image name to a face check request. The answer decides between
 * closing the flow, inviting another scan, or offering a retry. State is shared across methods:
 * configureCamera sets the scaledHeight that takePhoto needs, takePhoto sets the photoFile that
 * the upload reads, and uploadHandler feeds the upload outcome to MirrorUploadCallback.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.FaceRecognitionEvent;
import com.braranor.android.lib.common.s2c.S2cUpload;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.util.BitmapUtils;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.img.UploadPhotoTaskForComment;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.facerecognition.s2c.S2cFacePicUpload;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 魔镜人脸识别
 */
public class MagicMirrorActivity extends AbstractActivity implements
        SurfaceHolder.Callback, View.OnClickListener {

    private Camera camera;

    /**
     * Index into Camera.getNumberOfCameras(). It survives pause and resume, so the chosen camera
     * is the one reopened.
     */
    private int cameraId = 0;

    private Context context;

    /**
     * Screen width and height in pixels, read in initDisplayMetrics. The width also sets the width
     * of the saved photo.
     */
    private int previewWidth;

    private int previewHeight;

    /**
     * Target height when scaling a rotated photo to previewWidth, computed in configureCamera. It
     * stays 0 until a preview has been configured.
     */
    private int scaledHeight;

    /**
     * Set to this in initTitleBar, the same object as context. The handler and the dialogs use it.
     */
    private Context activity;

    private File photoFile;

    private SurfaceHolder surfaceHolder;

    private SurfaceView surfaceView;

    Button startButton;

    /**
     * Runs on the looper of the thread that constructs the activity. Each message first restarts a
     * live preview. Success then goes to uploadListener, while each failure code re-enables the
     * button and shows its own message.
     */
    private Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (camera != null) {
                camera.stopPreview();
                camera.startPreview();
            }
            switch (msg.what) {
                // 上传成功
                case 1932:
                    // A non-null parse result goes on to onUploadResult, which also resets the
                    // button.
                    String jsonStr = msg.getData().getString("data").toString();
                    S2cUpload s2cUpload = new GsonBuilder().create()
                            .fromJson(jsonStr, S2cUpload.class);
                    if (s2cUpload != null) {
                        uploadListener.onUploadResult(s2cUpload);
                    }
                    break;
                case 1933:
                    resetScanButton();
                    DialogUtil.showMaterialDialog(activity, activity
                                    .getResources().getString(R.string.tip), "服务器错误，请稍后重试！", activity
                                    .getResources().getString(R.string.dialog_ok), activity
                                    .getResources().getString(R.string.dialog_cancel),

                            null, null);
                    break;
                case 1934:
                    resetScanButton();
                    DialogUtil.showMaterialDialog(activity, activity
                                    .getResources().getString(R.string.tip), "参数错误，请稍后重试！", activity
                                    .getResources().getString(R.string.dialog_ok), activity
                                    .getResources().getString(R.string.dialog_cancel),
                            null, null);
                    break;
                case 1935:
                    resetScanButton();
                    DialogUtil.showMaterialDialog(activity, activity
                                    .getResources().getString(R.string.tip), "上传失败啦，请稍后重试！", activity
                                    .getResources().getString(R.string.dialog_ok), activity
                                    .getResources().getString(R.string.dialog_cancel),
                            null, null);
                    break;
            }
        }

    };

    private MirrorUploadListener uploadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_mirror_activity);
        context = this;
        // The title bar must be found before the camera is configured, because configureCamera
        // subtracts its height from the screen height.
        initTitleBar();
        initSurface();
        // Also creates uploadListener, which uploadHandler calls later.
        initDisplayMetrics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    CommonTitleBar titleBar;

    private void initTitleBar() {
        activity = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.magic_mirror_title));
    }

    private void initSurface() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        startButton = (Button) findViewById(R.id.btn_facereg_start);
        startButton.setOnClickListener(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    private void initDisplayMetrics() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        previewWidth = dm.widthPixels;
        previewHeight = dm.heightPixels;
        uploadListener = new MirrorUploadCallback();
    }

    /**
     * Releases the current camera, then moves to the next index and wraps around: with two
     * cameras, 0 becomes 1 and 1 becomes 0.
     */
    public void switchCamera() {
        releaseCamera();
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        camera = openCamera(cameraId);
        if (surfaceHolder != null) {
            startPreview(camera, surfaceHolder);// 开启预览
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera == null) {
            // Opens only when no camera is held, which is the case on first resume and after
            // onPause released it.
            camera = openCamera(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // 若为后置摄像头则切换
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // If the camera at cameraId faces back, switching moves to the next index and
                // starts its preview. With camera 0 back-facing and camera 1 front-facing,
                // cameraId ends as 1.
                switchCamera();
            }
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);// 开启预览
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here lets go of the camera while paused, and onResume reopens the same
        // cameraId.
        releaseCamera();
    }

    private Camera openCamera(int cameraId) {
        Camera camera = null;
        try {
            // Any open failure is printed and yields null, which startPreview turns into a no-op.
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    private void startPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // Parameters are applied before the preview display and orientation are set and before
            // the preview starts. An IOException from setPreviewDisplay leaves the preview
            // stopped.
            configureCamera(camera);
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void takePhoto() {
        // Restarting the preview just before takePicture ensures a preview is running when the
        // shot is requested.
        camera.stopPreview();
        camera.startPreview();
        camera.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Decode, rotate for cameraId, scale to previewWidth x scaledHeight, then keep the
                // top previewWidth * 4 / 3 rows. On a 1080-pixel-wide screen the saved photo is
                // 1080 x 1440.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap rotatedBitmap = CameraUtil.getInstance().setTakePicktrueOrientation(cameraId, bitmap);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, previewWidth, scaledHeight, true);
                Bitmap bitmapAfterCut = Bitmap.createBitmap(scaledBitmap, 0, 0, previewWidth, previewWidth * 4 / 3);
                // Files are named by the current time in milliseconds, in the storage manager's
                // default directory.
                String photoUrl = UmeStorageManager.getInstance().getDefaultDir() + System.currentTimeMillis() + ".jpg";
                BitmapUtils.saveJPGE_After(context, bitmapAfterCut, photoUrl, 100);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (!bitmapAfterCut.isRecycled()) {
                    bitmapAfterCut.recycle();
                }
                photoFile = new File(photoUrl);
                // photoFile must be set before onPhotoReady, which uploads it.
                uploadListener.onPhotoReady();
            }

        });
    }

    private void configureCamera(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        // Picks a supported preview size close to the screen width and to the height left under
        // the title bar.
        Camera.Size previewSize = CameraUtil.getCloselyPreSize(true, previewWidth, previewHeight - titleBar.getHeight(),
                params.getSupportedPreviewSizes(), 800);
        List<String> focusModes = params.getSupportedFocusModes();// 支持的对焦模式集
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        params.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = CameraUtil.getInstance().getPropSizeForHeight(params.getSupportedPictureSizes(), 800);
        params.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(params);
        // This keeps the aspect ratio when the rotated photo is pictureSize.height wide and
        // pictureSize.width tall. For example, a 1280 x 720 picture on a 1080-pixel screen gives
        // 1080 * 1280 / 720 = 1920.
        scaledHeight = previewWidth * pictureSize.width / pictureSize.height;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting camera to null tells onResume and the other null checks that the camera has
            // to be reopened.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Does nothing if the camera is not open yet; onResume starts the preview once the camera
        // opens.
        startPreview(camera, holder);// 开启预览
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size change stops the preview so that startPreview can reconfigure and restart it.
        if (camera != null) {
            camera.stopPreview();
        }
        startPreview(camera, holder);// 开启预览
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released with the surface, and onResume reopens it because the field is
        // then null.
        releaseCamera();
    }

    private void uploadPhoto(File photoFile) {
        UploadPhotoTaskForComment uploadTask = new UploadPhotoTaskForComment(context
                .getString(R.string.upload_photo), photoFile, buildUploadParams(), context, uploadHandler);
        uploadTask.start();
    }

    /**
     * Returns a new map of three fixed form fields sent with the upload.
     */
    private Map<String, String> buildUploadParams() {
        Map<String, String> params = new HashMap<>();
        params.put("rpid", "200106");
        params.put("graphType", "png");
        params.put("module", "comment");
        return params;
    }

    @Override
    public void onClick(View view) {// 拍照
        // The button stays disabled and shows the scanning text until resetScanButton runs, so a
        // second photo cannot be started in the middle of a scan.
        startButton.setText("扫描中");
        startButton.setEnabled(false);
        takePhoto();
    }

    private void handleUploadResult(S2cFacePicUpload result) {
        // resultCode 1 with need 0 ends the flow through a dialog that cannot be cancelled.
        // resultCode 1 with any other need shows only a continue dialog, so another scan can
        // follow. Every other resultCode shows a retry dialog.
        if (result.getResultCode() == 1) {// 上传成功
            if (result.getNeed() == 0) {
                DialogUtil.showMaterialDialogNotCancelable(this, activity
                        .getResources().getString(R.string.tip), result.getMsg(), activity.getResources()
                        .getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EventBus.getDefault().post(new FaceRecognitionEvent.FinishRecognition(1));
                        MagicMirrorActivity.this.finish();
                    }
                }, null);
            } else {
                DialogUtil.showMaterialDialog(activity, activity.getResources()
                                .getString(R.string.tip), result.getMsg(),
                        activity.getResources().getString(R.string.magic_mirror_upload_continue), null, null, null);
            }
        } else {
            // Only the last callback argument is set here. It posts FinishRecognition(1), which
            // closes the lead page, and then finishes this activity.
            DialogUtil.showMaterialDialog(activity, activity.getResources()
                            .getString(R.string.tip), result.getMsg(),
                    activity.getResources().getString(R.string.magic_mirror_upload_retry), activity.getResources()
                            .getString(R.string.dialog_cancel), null, new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog,
                                            DialogAction which) {
                            EventBus.getDefault().post(new FaceRecognitionEvent.FinishRecognition(1));
                            MagicMirrorActivity.this.finish();
                        }
                    });
        }
    }

    private void resetScanButton() {
        startButton.setText("开始");
        startButton.setEnabled(true);
    }

    public String getPageId() {
        return "110008";
    }

    private interface MirrorUploadListener {

        void onPhotoReady();

        void onUploadResult(S2cUpload s2cUpload);

    }

    private class MirrorUploadCallback implements MirrorUploadListener {

        private String imageKey;

        @Override
        public void onPhotoReady() {
            uploadPhoto(photoFile);
        }

        @Override
        public void onUploadResult(S2cUpload s2cUpload) {
            // The uploaded file's original image name is the only field sent, under "key", in the
            // follow-up request.
            imageKey = s2cUpload.getOriginalImageName();

            HashMap<String, String> params = new HashMap<>();
            params.put("key", imageKey);
            UmeHttp.defaultRequest()
                    .pid("1011030")
                    .data(params)
                    .request(new RequestCallback<S2cFacePicUpload>(MagicMirrorActivity.this, true) {
                        @Override
                        public void onRequestSuccess(S2cFacePicUpload entity, boolean showErrorMsg) {
                            onResult(entity, showErrorMsg);
                        }

                        public void onResult(S2cFacePicUpload result, boolean success) {
                            // A null result is ignored, and no dialog appears.
                            if (result != null) {
                                handleUploadResult(result);
                            }
                        }
                    });
            // Runs as soon as the request is sent, not when it answers, so the button is usable
            // again while the check is still in flight.
            resetScanButton();
        }
    }

}
