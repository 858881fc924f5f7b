package com.norsabex.android.msky.activity.myjourney;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Buttons of AddTravelByPnrActivity's "trip being added" dialog: the first ("返回查看") closes the
 * screen with RESULT_OK (the caller then opens the added-trip records), the second ("继续添加")
 * only closes it.
 */
class PnrErrorHandler extends Handler {
	private final AddTravelByPnrActivity activity;

	PnrErrorHandler(AddTravelByPnrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData() != null && msg.getData().getInt("button") == 1) {
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}
}
