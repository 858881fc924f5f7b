package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetSameTripMsg;

/** The fellow travellers asked for (100085): shown (their list opened), then the mode is cleared. */
class SameTripHandler extends Handler {
	private final FlightInfoActivity activity;

	SameTripHandler(FlightInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 85 || !(msg.obj instanceof S2cGetSameTripMsg) || activity.isFinishing()) {
			return;
		}
		FlightInfoActivity.showSameTripMsg(activity, (S2cGetSameTripMsg) msg.obj);
		FlightInfoActivity.resetSameTripMode(activity);
	}
}
