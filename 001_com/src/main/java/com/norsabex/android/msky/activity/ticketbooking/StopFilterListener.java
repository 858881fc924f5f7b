package com.norsabex.android.msky.activity.ticketbooking;

import com.norsabex.android.msky.view.OnCheckChangedListener;

/** The stops switch of TicketSearchResultActivity: on, flights with stops are listed too; off, only non-stop ones. */
class StopFilterListener implements OnCheckChangedListener {
	private final TicketSearchResultActivity activity;

	StopFilterListener(TicketSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckChanged(boolean checked) {
		TicketSearchResultActivity.setShowStopFlights(activity, checked);
	}
}
