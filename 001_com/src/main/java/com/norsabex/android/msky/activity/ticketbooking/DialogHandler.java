package com.norsabex.android.msky.activity.ticketbooking;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** The ticket detail's dialogs (the failed status query, the wait): any answer closes the wait. */
class DialogHandler extends Handler {
	private final TicketInfoAcitivyCivil activity;

	DialogHandler(TicketInfoAcitivyCivil activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressUtil.dismissProgress();
	}
}
