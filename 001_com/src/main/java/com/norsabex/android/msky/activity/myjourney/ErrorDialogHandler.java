package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

/**
 * Result of the trip screen's "query failed" dialog (errorRequestCode). Its only button closes
 * the dialog (MessageDialog does that itself) and asks for nothing more, so the message is taken
 * and dropped.
 */
class ErrorDialogHandler extends Handler {
	private final FlightInfoActivity activity;

	ErrorDialogHandler(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Nothing to do for errorRequestCode: the screen stays as it was.
	}
}
