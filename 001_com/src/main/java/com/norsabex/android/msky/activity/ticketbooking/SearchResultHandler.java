package com.norsabex.android.msky.activity.ticketbooking;

import android.os.Handler;
import android.os.Message;

/** A search result handed to TicketSearchResultActivity (what 53, "data"): shown like a fetched page. */
class SearchResultHandler extends Handler {
	private final TicketSearchResultActivity activity;

	SearchResultHandler(TicketSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		TicketSearchResultActivity.resetLoading(activity);
		if (msg.getData() != null && msg.getData().getSerializable("data") != null) {
			TicketSearchResultActivity.deliverSearchResult(activity, msg.getData());
			TicketSearchResultActivity.rebindAdapter(activity, true);
		}
	}
}
