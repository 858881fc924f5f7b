package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The network is there again: the home card is shown from the kept data again.
 */
class NetworkHandler extends Handler {

	private final MainActivity activity;

	NetworkHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshTravelInfo();
	}
}
