package com.norsabex.android.msky.activity.ticketbooking;

import android.view.View;

/** The title's "搜索" button of the ticket detail: back to the search results for another choice. */
class SearchButtonClickListener implements View.OnClickListener {
	private final TicketInfoAcitivyCivil activity;

	SearchButtonClickListener(TicketInfoAcitivyCivil activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
