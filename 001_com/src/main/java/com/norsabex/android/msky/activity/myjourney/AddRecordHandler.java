package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

/** Answer of AddTravelRecordListActivity's record query (1011006): the records fill its list. */
class AddRecordHandler extends Handler {
	private final AddTravelRecordListActivity activity;

	AddRecordHandler(AddTravelRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AddTravelRecordListActivity.showRecords(activity, msg.getData());
	}
}
