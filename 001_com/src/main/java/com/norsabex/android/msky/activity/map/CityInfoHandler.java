package com.norsabex.android.msky.activity.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMapbarcontbyxy;

/**
 * The city at the user's position (58): kept; when the nearby list was asked for meanwhile, it
 * opens now.
 */
class CityInfoHandler extends Handler {
	private final LocationNavigateActivity activity;

	CityInfoHandler(LocationNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 58 || !(msg.obj instanceof S2cMapbarcontbyxy)) {
			return;
		}
		activity.cityInfo = (S2cMapbarcontbyxy) msg.obj;
		if (activity.waitingLocation) {
			activity.waitingLocation = false;
			activity.showNearbyList(new Bundle());
		}
	}
}
