package com.norsabex.android.msky.app.module.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.util.UploadPhotoTask;

/**
 * Answer of AuthActivity's photo upload (uploadFile, rpid 1701191): the uploaded file's key goes on
 * to the certificate submission; a failed upload is told and nothing is submitted.
 */
class UploadHandler extends Handler {
    private final AuthActivity activity;

    UploadHandler(AuthActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        S2cUploadFile file = UploadPhotoTask.uploadedAnswer(msg, S2cUploadFile.class);
        if (file == null || file.getFilekey() == null) {
            Toast.makeText(activity.getApplicationContext(), "上传失败啦，请稍后重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.submitCallback.submitCert(file);
    }
}
