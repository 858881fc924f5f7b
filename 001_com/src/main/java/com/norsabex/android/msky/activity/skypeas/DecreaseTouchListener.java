package com.norsabex.android.msky.activity.skypeas;

import android.view.MotionEvent;
import android.view.View;

/**
 * The auction's decrease button: a press lowers the bid one step and keeps doing so while held (PollHandler, what
 * 2); the automatic refresh waits until a while after the button is let go, so it does not
 * overwrite the amount being chosen.
 */
class DecreaseTouchListener implements View.OnTouchListener {
	private final SkypeasGiftAuctionActivity activity;

	DecreaseTouchListener(SkypeasGiftAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!v.isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.bidEnabled = true;
			activity.refreshHandler.removeCallbacks(activity.refreshTask);
			activity.pauseHandler.removeCallbacks(activity.pauseTask);
			SkypeasGiftAuctionActivity.decreaseBid(activity);
			activity.pollHandler.sendEmptyMessageDelayed(2, PollHandler.FIRST_REPEAT_MS);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.pollHandler.post(activity.pollTask);
			activity.pauseHandler.postDelayed(activity.pauseTask, activity.refreshIntervalMs);
			return true;
		default:
			return true;
		}
	}
}
