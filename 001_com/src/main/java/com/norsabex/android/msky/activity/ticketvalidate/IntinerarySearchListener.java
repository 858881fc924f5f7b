package com.norsabex.android.msky.activity.ticketvalidate;

import android.view.View;

/** "搜索" of IntineryActivity: back to the search form that showed this itinerary, for another search. */
class IntinerarySearchListener implements View.OnClickListener {
	private final IntineryActivity activity;

	IntinerarySearchListener(IntineryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
