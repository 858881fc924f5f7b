package com.norsabex.android.msky.activity.flightcomment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Loading state of FlightCommentViewPagerActivity's picture: 1 loading (progress shown), 0 done. */
class PagerHandler extends Handler {
	private final FlightCommentViewPagerActivity activity;

	PagerHandler(FlightCommentViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
		}
	}
}
