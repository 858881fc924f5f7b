package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

/** Answer to the points details request (1102005): the list and the bean count are shown. */
class PointsDetailsHandler extends Handler {
	private final SkypeasDetailsActivity activity;

	PointsDetailsHandler(SkypeasDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SkypeasDetailsActivity.access$2200(activity, msg.getData());
	}
}
