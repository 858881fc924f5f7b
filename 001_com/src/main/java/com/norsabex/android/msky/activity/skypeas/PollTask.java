package com.norsabex.android.msky.activity.skypeas;

/** Ends the repeating of a bid button that was let go. */
class PollTask implements Runnable {
	private final SkypeasGiftAuctionActivity activity;

	PollTask(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pollHandler.removeMessages(1);
		activity.pollHandler.removeMessages(2);
	}
}
