package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cUploadFile;

import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.google.gson.Gson;
import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * Upload of the cropped head picture: on success the uploaded file's key becomes the card's head picture
 * (uploadHeadImg); a failed upload says so.
 */
class HeadImgUploadCallback extends Handler {

	private final AccountSocialCardActivity activity;
	/** The crop screen's answer (its "result" is the uploaded file). */
	private final Intent cropResult;

	HeadImgUploadCallback(AccountSocialCardActivity activity, Intent cropResult) {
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
		ProgressUtil.dismissProgress();
		Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
	}
}
