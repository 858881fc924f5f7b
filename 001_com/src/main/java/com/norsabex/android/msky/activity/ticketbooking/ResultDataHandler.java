package com.norsabex.android.msky.activity.ticketbooking;

import android.os.Handler;
import android.os.Message;

/** Answer to TicketSearchResultActivity's ticket request (53): the page joins the results, which show sorted; the next request may go. */
class ResultDataHandler extends Handler {
	private final TicketSearchResultActivity activity;

	ResultDataHandler(TicketSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		TicketSearchResultActivity.resetLoading(activity);
		if (msg.what == 53 && msg.getData() != null && msg.getData().getSerializable("data") != null) {
			TicketSearchResultActivity.deliverSearchResult(activity, msg.getData());
			TicketSearchResultActivity.rebindAdapter(activity, true);
			activity.updateDayButtons();
		}
	}
}
