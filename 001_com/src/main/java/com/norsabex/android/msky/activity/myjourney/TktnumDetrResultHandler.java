package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Buttons of AddTravelByTktnumActivity's "trip added" dialog: the first ("返回查看") opens the
 * added-trip records, the second ("继续添加") stays for another ticket.
 */
class TktnumDetrResultHandler extends Handler {
	private final AddTravelByTktnumActivity activity;

	TktnumDetrResultHandler(AddTravelByTktnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData() != null && msg.getData().getInt("button") == 1) {
			activity.startActivity(new Intent(activity, AddTravelRecordListActivity.class));
		}
	}
}
