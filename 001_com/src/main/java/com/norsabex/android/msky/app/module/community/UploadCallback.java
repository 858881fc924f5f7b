package com.norsabex.android.msky.app.module.community;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.common.util.PhotoUploadTask;

/**
 * Answer to the head picture upload (uploadhead, 200106): on success the cropped picture (the crop
 * screen's "result" file) becomes the shown head; either way the wait closes and a word tells the
 * outcome.
 */
class UploadCallback extends Handler {
    private final CommunityInfoActivity activity;
    private final Intent cropResult;

    UploadCallback(CommunityInfoActivity activity, Intent cropResult) {
        this.activity = activity;
        this.cropResult = cropResult;
    }

    @Override
    public void handleMessage(Message msg) {
        SysProgress.closeProgress();
        if (msg.what == PhotoUploadTask.UPLOAD_SUCCESS) {
            String path = cropResult == null ? null : cropResult.getStringExtra("result");
            android.graphics.Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                activity.headImage.setImageBitmap(CameraUtil.toRoundBitmap(bitmap));
            }
            Toast.makeText(activity.getApplicationContext(), "头像上传成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
