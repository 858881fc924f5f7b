package com.norsabex.android.msky.activity.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** The password was reset (54): says so and closes the screen with RESULT_OK. */
class ResetPswHandler extends Handler {
	private final ResetPswActivity activity;

	ResetPswHandler(ResetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 54) {
			Toast.makeText(activity, "密码重置成功", Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
