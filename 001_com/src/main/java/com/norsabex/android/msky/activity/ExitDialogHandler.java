package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.util.AppUtil;

/**
 * Answer of the "leave the program?" question on back: the first button leaves; the second stays.
 */
class ExitDialogHandler extends Handler {

	private final MainActivity activity;

	ExitDialogHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getInt("button") == 1) {
			activity.finish();
			AppUtil.exitApp();
		}
	}
}
