package com.norsabex.android.msky.activity.ticketbooking;

import android.view.View;

import com.norsabex.android.msky.R;

/** "前一天"/"后一天" of TickectSearchResult4InterActivity: the schedule of the day before or after is asked. */
class DateButtonClickListener implements View.OnClickListener {
	private final TickectSearchResult4InterActivity activity;

	DateButtonClickListener(TickectSearchResult4InterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navDirection = v.getId() == R.id.searchnextday ? 1 : 2;
		TickectSearchResult4InterActivity.requestShiftedDate(activity);
	}
}
