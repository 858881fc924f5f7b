package com.norsabex.android.msky.activity.ticketbooking;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.DateSelectActivity;

/** The date row of TicketSearchOneWayActivity opens the date chooser at the chosen date; the new one comes back with request 3. */
class DateClickListener implements View.OnClickListener {
	private final TicketSearchOneWayActivity activity;

	DateClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DateSelectActivity.class);
		intent.putExtra("date", activity.dateString);
		activity.startActivityForResult(intent, 3);
	}
}
