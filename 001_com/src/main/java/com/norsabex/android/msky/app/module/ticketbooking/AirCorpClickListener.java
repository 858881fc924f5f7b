package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.module.airline.SelectAirCropActivity;

/** The airline row of TicketSearchOneWayActivity opens the airline chooser; the choice comes back with request 7. */
class AirCorpClickListener implements View.OnClickListener {
	private final TicketSearchOneWayActivity activity;

	AirCorpClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectAirCropActivity.class);
		if (activity.selectedAirCorp != null) {
			intent.putExtra("aircorpCode", activity.selectedAirCorp.getAircorpCode());
		}
		activity.startActivityForResult(intent, 7);
	}
}
