/*
 * Captures a face through the inherited liveness detection, uploads the JPEG as a file, then
 * submits the returned file key in a face recognition request. It closes with RESULT_OK when the
 * server answers with error code 0. Control runs from the AliveCallback into
 * PhotoUploadCallback.upload, through UploadPhotoTask, back as a Message to UploadHandler, then
 * into onFileUploaded and submitFaceImages. The fields context, uploadListener and uploadRequest
 * are set in requestCameraPermission during onCreate, before any callback can use them.
 * photoStream keeps the last capture so that a failed upload can be retried.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sFaceRecognitionUpload;
import com.braranor.android.lib.common.event.EIDAuthenticateEvent;
import com.braranor.android.lib.common.s2c.S2cFaceRecognitionUpload;
import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.alivedetect.AbsAliveDetectActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 通用人脸识别
 */
public class FaceAliveDetectCommonActivity extends AbsAliveDetectActivity {

    private Context context;
    /**
     * Built when the activity is constructed, so it binds to that thread's looper. It reaches the
     * activity through a weak reference that it checks before use.
     */
    private UploadHandler uploadHandler = new UploadHandler(this);
    private UploadListener uploadListener;
    /**
     * Holds the JPEG of the latest capture. It is replaced on each capture and re-sent unchanged
     * when the user retries a failed upload.
     */
    private ByteArrayOutputStream photoStream;
    /**
     * Parsed from a non-empty "Parameter" extra, otherwise created empty in submitFaceImages,
     * which writes the file keys into it and sends it as the request body.
     */
    private C2sFaceRecognitionUpload uploadRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        requestCameraPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 255, 2);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EIDAuthenticateEvent.EIDCloseActivity event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Sets the shared fields, parses the request template, switches to full screen and installs
     * the detection callback, all before detection can report a capture.
     */
    private void requestCameraPermission() {
        context = this;
        uploadListener = new PhotoUploadCallback();
        // "Parameter" is JSON for C2sFaceRecognitionUpload. If it is absent or empty,
        // submitFaceImages creates an empty request.
        String parameter = getIntent().getStringExtra("Parameter");
        if (!TextUtils.isEmpty(parameter)) {
            uploadRequest = new GsonBuilder().create()
                    .fromJson(parameter, C2sFaceRecognitionUpload.class);
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setCallback(new AliveCallback() {
            @Override
            public void onDetectStart() {

            }

            @Override
            public void onCaptured(Bitmap bitmap) {
                photoStream = new ByteArrayOutputStream();
                // Quality 100 keeps full JPEG quality, and the stream stays in the field for a
                // possible retry.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, photoStream);
                uploadListener.upload(photoStream);
            }

            @Override
            public void onHint(String s) {

            }

            @Override
            public void onDetectFailed(String s) {

            }

            @Override
            public void onCameraDenied() {
                ToastUtil.showToast(FaceAliveDetectCommonActivity.this, "请在设置中开启相机权限");
                finish();
            }
        });
    }

    private class PhotoUploadCallback implements UploadListener {

        /**
         * Only the key from the most recent upload is kept.
         */
        private String fileKey;

        @Override
        public void upload(ByteArrayOutputStream photoStream) {
            // UploadHandler closes the progress dialog shown here on every message it handles,
            // success or failure.
            SysProgress.showProgress(context, null);
            uploadPhoto(photoStream);
        }

        @Override
        public void onFileUploaded(S2cUploadFile uploadFile) {
            fileKey = uploadFile.getFilekey();
            // A single capture yields a one-element list, which becomes the whole image list of
            // the request.
            List<String> faceImages = new ArrayList<>();
            faceImages.add(fileKey);
            submitFaceImages(faceImages);
        }
    }

    private void uploadPhoto(ByteArrayOutputStream photoStream) {
        // The upload URL is the base_url_community_upload string plus "uploadFile", and the task
        // reports its outcome as a Message to uploadHandler.
        UploadPhotoTask uploadPhotoTask = new UploadPhotoTask(getString(R.string.base_url_community_upload) + "uploadFile", photoStream, startCamera(), getApplicationContext(), uploadHandler);
        uploadPhotoTask.start();
    }

    /**
     * Returns a new map with two fixed form fields for the upload; it does not touch the camera.
     */
    private Map<String, String> startCamera() {
        Map<String, String> params = new HashMap<>();
        params.put("rpid", "1100098");
        params.put("module", "vipFaceRecognition");
        return params;
    }

    private void submitFaceImages(List<String> keyList) {
        // The same request object is reused on retries. setImage replaces the image list each
        // time, so only the newest key is sent.
        if (uploadRequest == null) {
            uploadRequest = new C2sFaceRecognitionUpload();
        }
        uploadRequest.setImage(keyList);
        UmeHttp.defaultRequest().pid("1100098").data(uploadRequest).request(new RequestCallback<S2cFaceRecognitionUpload>(context, true) {
            @Override
            public void onRequestSuccess(S2cFaceRecognitionUpload entity, boolean showErrorMsg) {
                onResult(entity, showErrorMsg);
            }

            // A null entity is ignored. Error code 0 returns RESULT_OK to the caller and closes;
            // any other code shows the server's message and leaves the screen open.
            public void onResult(S2cFaceRecognitionUpload entity, boolean success) {
                if (entity != null) {
                    if (entity.getErrorCode() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(context, entity.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Separates starting an upload from handling its result, so both the capture callback and the
     * retry dialog go through upload.
     */
    private interface UploadListener {

        void upload(ByteArrayOutputStream photoStream);

        void onFileUploaded(S2cUploadFile uploadFile);
    }

    class UploadHandler extends Handler {

        WeakReference<FaceAliveDetectCommonActivity> activityRef;

        UploadHandler(FaceAliveDetectCommonActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed before the switch so the progress dialog is gone for every outcome, including
            // codes the switch does not handle.
            SysProgress.closeProgress();
            switch (msg.what) {
                // 上传成功
                case 1932:
                    // The "data" string is parsed as S2cUploadFile JSON. Gson returns null for a
                    // null string, and then nothing further happens.
                    S2cUploadFile entity = new GsonBuilder().create()
                            .fromJson(msg.getData().getString("data"), S2cUploadFile.class);
                    if (entity != null) {
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().uploadListener.onFileUploaded(entity);
                        }
                    }
                    break;
                // 上传失败
                case 1933:
                case 1934:
                case 1935:
                    if (activityRef != null && activityRef.get() != null) {
                        if (activityRef.get().context != null) {
                            DialogUtil.showMaterialDialog(activityRef.get().context, activityRef.get()
                                    .getResources().getString(R.string.tip), "图片上传失败，请重新上传", activityRef
                                    .get().getResources()
                                    .getString(R.string.dialog_ok), activityRef.get().getResources()
                                    .getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Retry re-sends the stored photoStream, which shows progress
                                    // again and starts a fresh upload task.
                                    activityRef.get().uploadListener.upload(photoStream);
                                }
                            }, null);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
