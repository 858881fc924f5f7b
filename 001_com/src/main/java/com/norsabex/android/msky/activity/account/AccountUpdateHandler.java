package com.norsabex.android.msky.activity.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** The login name and password were saved (254): says so and closes the screen with RESULT_OK. */
class AccountUpdateHandler extends Handler {
	private final ModifyAccountActivity activity;

	AccountUpdateHandler(ModifyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 254) {
			Toast.makeText(activity, "登录信息修改成功", Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
