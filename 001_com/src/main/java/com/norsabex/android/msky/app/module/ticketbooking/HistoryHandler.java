package com.norsabex.android.msky.app.module.ticketbooking;

import android.os.Handler;
import android.os.Message;

/** TicketSearchOneWayActivity's history thread: a message reloads the kept searches into the list. */
class HistoryHandler extends Handler {
	private final TicketSearchOneWayActivity activity;

	HistoryHandler(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadHistory();
	}
}
