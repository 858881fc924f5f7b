package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cActivityVisible;

/** The server took the trip's new share visibility (100083): it is stored with the trip. */
class ActivityVisibleHandler extends Handler {
	private final FlightInfoActivity activity;

	ActivityVisibleHandler(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 83 && msg.obj instanceof S2cActivityVisible && activity.travelSub != null) {
			FlightInfoActivity.saveVisibility(activity);
		}
	}
}
