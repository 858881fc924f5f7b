package com.norsabex.android.msky.activity.ticketvalidate;

import android.os.Handler;
import android.os.Message;

/**
 * Told by SaveStateRunnable when the number is stored: while the screen stays (the back press only
 * closed the drawer) its rows show the stored numbers again.
 */
class TicketExitHandler extends Handler {
	private final TicketValidateActivity activity;

	TicketExitHandler(TicketValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.restoreValues();
		}
	}
}
