package com.norsabex.android.msky.activity.airport;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cAirportlivevisi;

/** Answer to LivetempActivity's request (352): the visibility chart, current visibility, update time and airport are shown. */
class LivetempHandler extends Handler {
	private final LivetempActivity activity;

	LivetempHandler(LivetempActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 352 && msg.obj instanceof S2cAirportlivevisi) {
			LivetempActivity.showVisibility(activity, (S2cAirportlivevisi) msg.obj);
		}
	}
}
