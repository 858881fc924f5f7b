package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cTripStatP3;

/** Answer to ScheduleStatisticsActivity's statistics request (200500): kept and shown. */
class TripStatHandler extends Handler {
	private final ScheduleStatisticsActivity activity;

	TripStatHandler(ScheduleStatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (data instanceof S2cTripStatP3) {
			activity.tripStat = (S2cTripStatP3) data;
			activity.showTripStat(activity.tripStat);
		}
	}
}
