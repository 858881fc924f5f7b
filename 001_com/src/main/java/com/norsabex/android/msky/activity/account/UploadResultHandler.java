package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cUploadFile;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

import cn.hx.msky.mob.p1.c2s.param.C2sUploadCert;

/**
 * Answer of AuthActivity's photo upload (uploadFile, rpid 1701191): the certificate is sent with
 * the uploaded file's key (1100050, or 1100051 for a certificate already used by another account,
 * rushflag 1), its answer going to submitHandler; a failed upload is told and nothing is sent.
 */
class UploadResultHandler extends Handler {
	private final AuthActivity activity;

	UploadResultHandler(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		S2cUploadFile file = UploadPhotoTask.uploadedAnswer(msg, S2cUploadFile.class);
		if (file == null || file.getFilekey() == null) {
			Toast.makeText(activity.getApplicationContext(), "上传失败啦，请稍后重试！", Toast.LENGTH_SHORT).show();
			return;
		}
		C2sUploadCert request = new C2sUploadCert();
		request.setCertNo(activity.certNo);
		request.setCertType("" + activity.certType);
		request.setImageKey(file.getFilekey());
		String pid = activity.rushFlag == 1 ? "1100051" : "1100050";
		activity.doBusiness(new BusinessRequest("query", pid, request, 3),
				new BusinessCallback(1, null, "com.norsabex.android.msky.user.account.s2c.S2cUploadCert",
						activity.submitHandler));
	}
}
