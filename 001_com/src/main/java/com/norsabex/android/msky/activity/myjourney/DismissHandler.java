package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

/** Closes MyTravelFlightsActivity's open filter and delete dialogs. */
class DismissHandler extends Handler {
	private final MyTravelFlightsActivity activity;

	DismissHandler(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissFilterPopup();
		if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
			activity.deleteDialog.dismiss();
		}
	}
}
