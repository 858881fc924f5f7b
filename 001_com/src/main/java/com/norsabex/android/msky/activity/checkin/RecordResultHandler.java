package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;

/** Answer to CheckinRecordActivity's records request (300601): the result bundle goes to showRecords. */
class RecordResultHandler extends Handler {
	private final CheckinRecordActivity activity;

	RecordResultHandler(CheckinRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showRecords(msg.getData());
	}
}
