/*
 * Uploads a picture in the background and then sends the uploaded image's name in a second
 * request, under the key "key". A caller queues the work through the static startUpload, which
 * sends an UPLOAD_IMAGE intent carrying the file path. onHandleIntent picks the intent up and
 * starts an UploadPhotoTaskForComment with the upload URL from resources and a fixed parameter
 * map. The task reports back through messageHandler: on message 1932 the JSON reply is parsed into
 * S2cUpload, and its original image name is sent with UmeHttp.
 */
package com.norsabex.android.msky.user.facerecognition;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.s2c.S2cUpload;
import com.norsabex.android.msky.business.img.UploadPhotoTaskForComment;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.facerecognition.s2c.S2cFacePicUpload;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * As an IntentService it handles queued intents one at a time on a single worker thread, in the
 * order they were started.
 */
public class UploadService extends IntentService {
    public UploadService() {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Any other action is ignored, and so is a null intent, so only intents built by the
            // static startUpload lead to an upload.
            if ("UPLOAD_IMAGE".equals(action)) {
                final String path = intent.getStringExtra("IMG_PATH");
                startUpload(path);
            }
        }
    }


    /**
     * Queues the upload of the picture at imagePath: the intent that onHandleIntent handles.
     */
    public static void startUpload(Context context, String imagePath) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction("UPLOAD_IMAGE");
        intent.putExtra("IMG_PATH", imagePath);
        context.startService(intent);
    }

    /**
     * Builds the task from the file path, the URL in R.string.upload_photo and buildUploadParams,
     * and hands it messageHandler so that the task's result comes back as a Message.
     */
    private void startUpload(String fileName) {
        File file = new File(fileName);
        String uploadImgUrl = getString(R.string.upload_photo);
        UploadPhotoTaskForComment uploadCommentPhotoTask = new UploadPhotoTaskForComment(uploadImgUrl, file, buildUploadParams(), this, messageHandler);
        uploadCommentPhotoTask.start();
    }

    /**
     * Built with the no-argument constructor while the service object is being constructed, which
     * Android does on the main thread, so messages are handled on the main looper and not on the
     * onHandleIntent worker thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Only message 1932 is handled; the task's JSON reply is read from the Bundle
                // under "data", and any other message code is dropped.
                case 1932:
                    final Bundle data = msg.getData();
                    Gson gson = new GsonBuilder().create();
                    S2cUpload s2cUploadPhotoRes = gson.fromJson(data.getString("data").toString(), S2cUpload.class);
                    // Gson returns null for empty JSON input, and in that case no follow-up
                    // request is sent.
                    if (s2cUploadPhotoRes != null) {
                        requestFacePicUpload(s2cUploadPhotoRes);
                    }
                    break;
            }
        }
    };

    private void requestFacePicUpload(S2cUpload s2cUploadPhotoRes) {
        String facePicKey = s2cUploadPhotoRes.getOriginalImageName();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", facePicKey);
        UmeHttp.defaultRequest().pid("1011030").data(map).request(new RequestCallback<S2cFacePicUpload>(UploadService.this, true) {
            public void onRequestSuccess(S2cFacePicUpload object, boolean needDecode) {
                handleResponse(object, needDecode);
            }

            public void handleResponse(S2cFacePicUpload s2cFacePicUpload, boolean success) {

            }
        });
    }


    /**
     * Returns a new map on each call with the same three fixed entries, so the caller may change
     * it freely.
     */
    private Map<String, String> buildUploadParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rpid", "200106");
        params.put("graphType", "png");
        params.put("module", "comment");
        return params;
    }
}
