package com.norsabex.android.msky.activity.taxi;

import android.os.Handler;
import android.os.Message;

/** A state text for CallTaxiAnimationActivity (msg.obj) is shown under the clock. */
class TimerHandler extends Handler {
	private final CallTaxiAnimationActivity activity;

	TimerHandler(CallTaxiAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof CharSequence && activity.statusText != null) {
			activity.statusText.setText((CharSequence) msg.obj);
		}
	}
}
