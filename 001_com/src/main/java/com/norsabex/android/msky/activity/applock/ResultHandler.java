package com.norsabex.android.msky.activity.applock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * Logout finished: the progress goes away and the home screen opens without the lock.
 */
class ResultHandler extends Handler {

	private final ApplockActivity activity;

	ResultHandler(ApplockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressUtil.dismissProgress();
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
