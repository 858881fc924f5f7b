package com.norsabex.android.msky.activity.applock;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;

/**
 * Logs the user out (stored user, trips and settings cleared, session closed), then tells the screen.
 */
class LogoutTask implements Runnable {

	private final ApplockActivity activity;

	LogoutTask(ApplockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UmeSystem.logout();
		UserSession.clearSession();
		activity.resultHandler.sendEmptyMessage(0);
	}
}
