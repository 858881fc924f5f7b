package com.norsabex.android.msky.app.module.tax;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.google.gson.Gson;

/**
 * Answer to one photo upload of TaxBankCardActivity (uploadFile, 1140001): the file's key goes to
 * the current step, which uploads the next photo; a failed upload ends the submission and says so.
 * Nothing goes on once the user backed out of the submission.
 */
class UploadHandler extends Handler {
    private final TaxBankCardActivity activity;

    UploadHandler(TaxBankCardActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.uploadCancelled || activity.currentStep == null) {
            return;
        }
        S2cUploadFile file = null;
        if (msg.what == UploadPhotoTask.UPLOAD_PHOTO_SUCCESS) {
            String data = msg.getData().getString("data");
            try {
                file = data == null ? null : new Gson().fromJson(data, S2cUploadFile.class);
            } catch (RuntimeException e) {
                file = null;
            }
        }
        if (file == null || file.getFilekey() == null) {
            SysProgress.closeProgress();
            Toast.makeText(activity.getApplicationContext(), "上传图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.currentStep.onUploaded(file);
    }
}
