package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

/** The waiting indicator of the submission was backed out of (0): the submission is given up. */
class ConfirmRunnable extends Handler {

	private final AddTravelDetailsActivity activity;

	ConfirmRunnable(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && activity.uploader != null) {
			activity.uploader.cancelled = true;
			activity.uploader.pending = false;
		}
	}
}
