package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

/**
 * Repeats a held bid button: what 1 raises, what 2 lowers the bid one step, again and again while
 * the amount can still change (bidEnabled).
 */
class PollHandler extends Handler {
	static final long FIRST_REPEAT_MS = 500L;
	static final long REPEAT_MS = 100L;

	private final SkypeasGiftAuctionActivity activity;

	PollHandler(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.bidEnabled) {
			return;
		}
		if (msg.what == 1) {
			SkypeasGiftAuctionActivity.increaseBid(activity);
		} else if (msg.what == 2) {
			SkypeasGiftAuctionActivity.decreaseBid(activity);
		} else {
			return;
		}
		sendEmptyMessageDelayed(msg.what, REPEAT_MS);
	}
}
