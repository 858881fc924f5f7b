package com.norsabex.android.msky.activity.airline;

import android.os.Handler;
import android.os.Message;

/** Answer to the airline list request (100038, id 38): the airlines are listed. */
class CorpListHandler extends Handler {
	private final AirLineActivity activity;

	CorpListHandler(AirLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AirLineActivity.refreshCorpListView(activity, msg.getData());
	}
}
