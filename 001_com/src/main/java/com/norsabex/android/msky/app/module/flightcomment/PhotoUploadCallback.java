package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.google.gson.Gson;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Upload of FlightCommentSetNickname's cropped head picture: on success the uploaded file's key
 * becomes the head picture (uploadHeadImg); a failed upload says so (as the classic nickname page).
 */
class PhotoUploadCallback extends Handler {
    private final FlightCommentSetNickname activity;
    /** The crop screen's answer (its "result" is the uploaded file). */
    private final Intent cropResult;

    PhotoUploadCallback(FlightCommentSetNickname activity, Intent cropResult) {
        this.activity = activity;
        this.cropResult = cropResult;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == UploadPhotoTask.UPLOAD_PHOTO_SUCCESS) {
            String data = msg.getData().getString("data");
            S2cUploadFile file = data == null ? null : new Gson().fromJson(data, S2cUploadFile.class);
            if (file != null && file.getFilekey() != null) {
                activity.uploadHeadImg(file.getFilekey());
                return;
            }
        }
        SysProgress.closeProgress();
        AppUtils.showToast(activity, "上传图片失败");
    }
}
