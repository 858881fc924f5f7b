package com.norsabex.android.msky.activity.flightcomment;

import android.view.View;

/** The back button of FlightCommentViewPagerActivity: closes it, handing the pictures back. */
class PagerClickListener implements View.OnClickListener {
	private final FlightCommentViewPagerActivity activity;

	PagerClickListener(FlightCommentViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}
}
