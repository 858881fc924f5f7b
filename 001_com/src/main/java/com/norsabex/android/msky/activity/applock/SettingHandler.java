package com.norsabex.android.msky.activity.applock;

import android.os.Handler;
import android.os.Message;

/**
 * A moment after a refused pattern (too short, or not the same when confirming) the lock view is cleared
 * for the next try; in the confirm step the screen stays in that step.
 */
class SettingHandler extends Handler {

	private final ApplockSettingActivity activity;

	SettingHandler(ApplockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.lockView.reset();
		if (activity.step == 2) {
			ApplockSettingActivity.setConfirmStep(activity);
			activity.titleText.setText("再次画图案以确认:");
		} else if (activity.step == 0) {
			activity.titleText.setText("画解锁图案");
		}
	}
}
