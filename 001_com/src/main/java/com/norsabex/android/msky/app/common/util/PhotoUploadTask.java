package com.norsabex.android.msky.app.common.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.util.UploadPhotoTask;

import java.io.File;
import java.util.Map;

/**
 * The module community screens' picture upload: the file is posted as {@link UploadPhotoTask} does;
 * the handler gets {@link #UPLOAD_SUCCESS} with the server's answer under "responsetxt", or
 * {@link #UPLOAD_FAIL}.
 */
public class PhotoUploadTask extends UploadPhotoTask {
    public static final int UPLOAD_SUCCESS = 0;
    public static final int UPLOAD_FAIL = 2 << 4;

    public PhotoUploadTask(String url, File photoFile, Map<String, String> params, Context ctx, Handler handler) {
        super(url, photoFile, params, ctx, new Relay(handler));
    }

    /** Hands the upload's outcome on in the form the community screens read. */
    private static class Relay extends Handler {
        private final Handler target;

        Relay(Handler target) {
            super(target.getLooper());
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UploadPhotoTask.UPLOAD_PHOTO_SUCCESS) {
                Message answer = target.obtainMessage(UPLOAD_SUCCESS);
                Bundle bundle = new Bundle();
                bundle.putString("responsetxt", msg.getData().getString("data"));
                answer.setData(bundle);
                answer.sendToTarget();
            } else {
                target.sendEmptyMessage(UPLOAD_FAIL);
            }
        }
    }
}
