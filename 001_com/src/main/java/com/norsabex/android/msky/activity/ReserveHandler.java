package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Answer with the boarding pass of the current trip: the pass is shown (or said to be missing).
 */
class ReserveHandler extends Handler {

	private final MainActivity activity;

	ReserveHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getSerializable("data") != null) {
			MainActivity.showBoardingPass(activity, msg.getData());
		}
	}
}
