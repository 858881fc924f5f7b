package com.norsabex.android.msky.activity.ticketbooking;

import android.view.View;

import com.norsabex.android.msky.R;

/** "前一天"/"后一天" of TicketSearchResultActivity: the tickets of the day before or after are asked. */
class DayClickListener implements View.OnClickListener {
	private final TicketSearchResultActivity activity;

	DayClickListener(TicketSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dayOffset = v.getId() == R.id.ticket_search_result_prev_day_btn ? 1 : 2;
		TicketSearchResultActivity.requestShiftedDay(activity);
	}
}
