package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the pause of the automatic refresh while a bid is being chosen (PauseTask); message 1
 * ends the pause at once.
 */
class PauseHandler extends Handler {
	private final SkypeasGiftAuctionActivity activity;

	PauseHandler(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && activity.pauseTask != null) {
			removeCallbacks(activity.pauseTask);
			activity.pauseTask.run();
		}
	}
}
