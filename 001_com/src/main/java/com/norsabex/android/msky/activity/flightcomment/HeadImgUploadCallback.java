package com.norsabex.android.msky.activity.flightcomment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.google.gson.Gson;
import com.norsabex.android.msky.dialog.ProgressUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cUploadFile;

/**
 * Upload of FlightCommentSetNickname's cropped head picture: on success the uploaded file's key
 * becomes the head picture (uploadHeadImg); a failed upload says so.
 */
class HeadImgUploadCallback extends Handler {
	private final FlightCommentSetNickname activity;
	/** The crop screen's answer (its "result" is the uploaded file). */
	private final Intent cropResult;

	HeadImgUploadCallback(FlightCommentSetNickname activity, Intent cropResult) {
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
