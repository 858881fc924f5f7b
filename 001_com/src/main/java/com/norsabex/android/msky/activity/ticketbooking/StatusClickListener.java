package com.norsabex.android.msky.activity.ticketbooking;

import android.view.View;

import com.norsabex.android.msky.helper.ProgressHelper;

/**
 * The flight status row of the ticket (its tag "flight|date|departure|arrival"): the flight's
 * status is asked for (FlightStatusQueryHandler opens the leg between the two cities).
 */
class StatusClickListener implements View.OnClickListener {
	private final TicketInfoAcitivyCivil activity;

	StatusClickListener(TicketInfoAcitivyCivil activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof String)) {
			return;
		}
		String[] parts = ((String) v.getTag()).split("\\|");
		if (parts.length < 4) {
			return;
		}
		activity.queryDate = parts[1];
		activity.deptCityCode = parts[2];
		activity.destCityCode = parts[3];
		ProgressHelper.show(activity, activity.dialogHandler);
		TicketInfoAcitivyCivil.queryFlightStatusByCode(activity, parts[0], parts[1]);
	}
}
