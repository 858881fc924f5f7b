package com.norsabex.android.msky.activity.airport;

import android.os.Handler;
import android.os.Message;

/** A gate picture arrived (or failed): it is shown and the next gate's picture is asked for. */
class GateTrafficHandler extends Handler {
	private final AirportTrafficAndBoardingGateActivity activity;

	GateTrafficHandler(AirportTrafficAndBoardingGateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AirportTrafficAndBoardingGateActivity.showGateImage(activity, msg.getData());
	}
}
