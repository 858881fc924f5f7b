package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

/**
 * Result of the dialog telling that the ticket cannot be refunded or changed here. Its only button
 * closes the dialog (MessageDialog does that itself) and asks for nothing more.
 */
class RefundDialogHandler extends Handler {
	private final FlightInfoActivity activity;

	RefundDialogHandler(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Nothing to do: the trip and its refund row stay as they were.
	}
}
