package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.module.util.DateSelectActivity;

/** The date row of TicketSearchOneWayActivity opens the date chooser at the chosen date; the new one comes back with request 3. */
class DateClickListener implements View.OnClickListener {
	private final TicketSearchOneWayActivity activity;

	DateClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DateSelectActivity.class);
		intent.putExtra("date", activity.selectedDate);
		activity.startActivityForResult(intent, 3);
	}
}
