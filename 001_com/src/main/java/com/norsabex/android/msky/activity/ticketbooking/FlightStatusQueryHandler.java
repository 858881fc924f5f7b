package com.norsabex.android.msky.activity.ticketbooking;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** Answers of the ticket detail: the flight's status (27) opens its detail; the stops (135) are shown. */
class FlightStatusQueryHandler extends Handler {
	private final TicketInfoAcitivyCivil activity;

	FlightStatusQueryHandler(TicketInfoAcitivyCivil activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 27) {
			ProgressUtil.dismissProgress();
			TicketInfoAcitivyCivil.dealWithCodeSuccessNew(activity, msg.getData());
		} else if (msg.what == 135) {
			TicketInfoAcitivyCivil.showStops(activity, msg.getData());
		}
	}
}
