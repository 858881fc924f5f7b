package com.norsabex.android.msky.activity.skypeas;

/** End of the pause: the automatic refresh of the auction goes on. */
class PauseTask implements Runnable {
	private final SkypeasGiftAuctionActivity activity;

	PauseTask(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.refreshTask != null) {
			activity.refreshHandler.removeCallbacks(activity.refreshTask);
			activity.refreshHandler.post(activity.refreshTask);
		}
	}
}
