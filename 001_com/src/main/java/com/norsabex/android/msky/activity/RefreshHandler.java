package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Once the home page is set up (message 0): its data is shown and, when it was opened from the start
 * screen, the start-up information is asked for.
 */
class RefreshHandler extends Handler {

	private final MainActivity activity;

	RefreshHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			MainActivity.initHomeData(activity);
		}
	}
}
