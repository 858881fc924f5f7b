package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

/** Asks for the flight guess home's next page. */
class HomeRefreshHandler extends Handler {
	private final SkypeasPredictHomeActivity activity;

	HomeRefreshHandler(SkypeasPredictHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.requestHome();
	}
}
