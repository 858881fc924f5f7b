package com.norsabex.android.msky.activity.tax;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cUploadFile;

import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * Answer to one photo upload of the bank card screen (uploadFile, 1140001): the file's key goes to
 * the current step, which goes on with the next photo; a failed upload ends the submission and says so.
 */
class UploadResultHandler extends Handler {
	private final TaxBankCardActivity activity;

	UploadResultHandler(TaxBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.verifying || activity.currentValidator == null) {
			return;
		}
		S2cUploadFile file = UploadPhotoTask.uploadedAnswer(msg, S2cUploadFile.class);
		if (file == null || file.getFilekey() == null) {
			ProgressUtil.dismissProgress();
			activity.showToast("上传图片失败");
			return;
		}
		activity.currentValidator.onUploaded(file.getFilekey());
	}
}
