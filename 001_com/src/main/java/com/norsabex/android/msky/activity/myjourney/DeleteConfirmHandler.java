package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

/**
 * Answer of MyTravelFlightsActivity's "delete this trip?" dialog (dialog id = the trip's pid):
 * the first button (删除) deletes the trip on the server; the second keeps it.
 */
class DeleteConfirmHandler extends Handler {
	private final MyTravelFlightsActivity activity;

	DeleteConfirmHandler(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData() != null && msg.getData().getInt("button") == 1) {
			MyTravelFlightsActivity.deleteTravel(activity, msg.what);
		}
	}
}
