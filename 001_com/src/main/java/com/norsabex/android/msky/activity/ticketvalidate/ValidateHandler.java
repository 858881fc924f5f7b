package com.norsabex.android.msky.activity.ticketvalidate;

import android.os.Handler;
import android.os.Message;

/**
 * The delete question of a stored number (TicketItemLongClickListener): on the first button the
 * entry at the row's position (the dialog id, 1 to 5) leaves the current tab's list and the rows
 * are shown again.
 */
class ValidateHandler extends Handler {
	private final TicketValidateActivity activity;

	ValidateHandler(TicketValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData() == null || msg.getData().getInt("button") != 1) {
			return;
		}
		SaveStateRunnable.removeNumber(activity.currentMode, msg.what - 1);
		activity.restoreValues();
	}
}
