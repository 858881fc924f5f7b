package com.norsabex.android.msky.activity.account;

import java.util.TimerTask;

/**
 * Once a second while the code is on its way: one second less, told to the screen's handler (which stops
 * the timer at 0).
 */
class ThirdPartyAuthCountdownTask extends TimerTask {

	private final ThirdPartyAuthActivity activity;

	ThirdPartyAuthCountdownTask(ThirdPartyAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdown > 0) {
			activity.countdown--;
		}
		activity.codeSentHandler.sendEmptyMessage(activity.countdown);
	}
}
