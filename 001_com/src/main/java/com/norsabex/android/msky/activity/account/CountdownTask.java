package com.norsabex.android.msky.activity.account;

import java.util.TimerTask;

/**
 * Once a second while the code is on its way (reset screen): one second less, told to the screen's
 * validateHandler (which stops the timer at 0).
 */
class CountdownTask extends TimerTask {

	private final ResetAccountActivity activity;

	CountdownTask(ResetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdown > 0) {
			activity.countdown--;
		}
		activity.validateHandler.sendEmptyMessage(activity.countdown);
	}
}
