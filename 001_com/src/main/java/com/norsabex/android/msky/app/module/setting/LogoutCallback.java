package com.norsabex.android.msky.app.module.setting;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.util.SysProgress;

/** The log-out indicator of the settings screen: backing out of it (message 0) closes it. */
class LogoutCallback extends Handler {
	private final SettingsActivity activity;

	LogoutCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			SysProgress.closeProgress();
		}
	}
}
