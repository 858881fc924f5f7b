package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Answer of the seat question of the current trip: the first button opens the seat choice.
 */
class DialogHandler extends Handler {

	private final MainActivity activity;

	DialogHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getInt("button") == 1 && activity.currentTravel != null) {
			MainActivity.startSelectSeat(activity);
		}
	}
}
