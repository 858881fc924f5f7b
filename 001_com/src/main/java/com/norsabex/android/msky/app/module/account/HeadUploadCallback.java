package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UploadPhotoTask;

/**
 * Upload of the cropped head photo: on success the uploaded file's key becomes the card's head
 * photo (1100057); a failed upload closes the progress and says so.
 */
class HeadUploadCallback extends Handler {
    private final AccountSocialCardActivity activity;
    /** The crop screen's answer ("result" is the uploaded file). */
    private final Intent cropResult;

    HeadUploadCallback(AccountSocialCardActivity activity, Intent cropResult) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cropResult = cropResult;
    }

    @Override
    public void handleMessage(Message msg) {
        S2cUploadFile file = UploadPhotoTask.uploadedAnswer(msg, S2cUploadFile.class);
        if (file != null && file.getFilekey() != null) {
            activity.uploadHeadImg(cropResult.getStringExtra("result"), file.getFilekey());
            return;
        }
        SysProgress.closeProgress();
        Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
    }
}
