package com.norsabex.android.msky.activity.ticketbooking;

import android.os.Handler;
import android.os.Message;

/** The plane detail asked for by the ticket's plane row (43): opened in the airline screen. */
class TicketInfoHandler extends Handler {
	private final TicketInfoAcitivyCivil activity;

	TicketInfoHandler(TicketInfoAcitivyCivil activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 43) {
			TicketInfoAcitivyCivil.refreshPlaneDetailView(activity, msg.getData());
		}
	}
}
