package com.norsabex.android.msky.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet;

/**
 * Answer to the chosen message level: the check mark moves to the level that was sent.
 */
class CustomMessageHandler extends Handler {

	private final CustomMessageActivity activity;

	CustomMessageHandler(CustomMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cMsgNoticeSet)) {
			return;
		}
		if (activity.selectedLevel == 1) {
			activity.showLevelOneCheck();
		} else if (activity.selectedLevel == 2) {
			activity.showLevelTwoCheck();
		} else if (activity.selectedLevel == 3) {
			activity.showLevelThreeCheck();
		}
	}
}
