package com.norsabex.android.msky.activity.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.dialog.ProgressUtil;

import org.json.JSONObject;

/**
 * Answers of the reset screen: the code request (231) says whether the code was sent (a failure
 * stops the countdown); the upload of the request with the certificate photo (300732): pret 1
 * means the server took it, the screen closes with RESULT_OK; otherwise the server's
 * perror.pmessage (or a plain failure) is shown.
 */
class ResetSubmitHandler extends Handler {

	private final ResetAccountActivity activity;

	ResetSubmitHandler(ResetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressUtil.dismissProgress();
		if (msg.what == 231) {
			if (msg.obj instanceof S2cGetMobileValidateCode && ((S2cGetMobileValidateCode) msg.obj).getResult() == 0) {
				ResetAccountActivity.markCodeSent(activity);
				Toast.makeText(activity, "验证码已发送至您手机", Toast.LENGTH_LONG).show();
			} else {
				activity.countdown = 0;
				activity.validateHandler.sendEmptyMessage(0);
				Toast.makeText(activity, "验证码发送失败", Toast.LENGTH_LONG).show();
			}
			return;
		}
		String error = null;
		if (msg.what == UploadPhotoTask.UPLOAD_PHOTO_SUCCESS) {
			try {
				JSONObject answer = new JSONObject(msg.getData().getString("data"));
				if (answer.optInt("pret") == 1) {
					Toast.makeText(activity, "提交成功，请等待审核", Toast.LENGTH_LONG).show();
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
					return;
				}
				JSONObject perror = answer.optJSONObject("perror");
				error = perror == null ? null : perror.optString("pmessage", null);
			} catch (Exception e) {
				error = null;
			}
		}
		Toast.makeText(activity, error == null ? "提交失败，请稍后再试" : error, Toast.LENGTH_LONG).show();
	}
}
