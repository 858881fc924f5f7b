package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cUploadFile;

import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * The boarding pass photo's upload answered (UploadPhotoTask): its key goes to the submission (which
 * goes out if it waits for it); a failed upload is told and ends the waiting.
 */
class SameCityHandler extends Handler {

	private final AddTravelDetailsActivity activity;

	SameCityHandler(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		S2cUploadFile file = UploadPhotoTask.uploadedAnswer(msg, S2cUploadFile.class);
		if (file == null || file.getFilekey() == null) {
			ProgressUtil.dismissProgress();
			Toast.makeText(activity.getApplicationContext(), "登机凭证上传失败，请重新选择照片", Toast.LENGTH_SHORT).show();
			activity.proofPath = null;
			return;
		}
		AddTravelDetailsActivity.markUploadDone(activity);
		activity.uploader.keyArrived(file.getFilekey());
	}
}
