package com.norsabex.android.msky.activity.skypeas;

/** Asks for the auction again (posted every refresh interval while it runs). */
class RefreshTask implements Runnable {
	private final SkypeasGiftAuctionActivity activity;

	RefreshTask(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestDetail();
	}
}
