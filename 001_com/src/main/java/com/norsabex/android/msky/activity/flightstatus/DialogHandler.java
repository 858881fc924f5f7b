package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The search screen's prompts: after prompt A (no departure city) the departure picker opens,
 * after prompt C (no arrival city) the arrival picker; the failed-search dialog (B) only closes.
 */
class DialogHandler extends Handler {
	private final FlightDynamicActivity activity;

	DialogHandler(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		View panel = null;
		if (msg.what == activity.dialogCodeA) {
			panel = activity.findViewById(com.norsabex.android.msky.R.id.departPanel);
		} else if (msg.what == activity.dialogCodeC) {
			panel = activity.findViewById(com.norsabex.android.msky.R.id.arrivePanel);
		}
		if (panel != null) {
			panel.performClick();
		}
	}
}
