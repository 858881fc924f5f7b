package com.norsabex.android.msky.activity.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Answer to CallTaxiAnimationActivity's cancel request (1): the cancelling is confirmed. */
class CancelResultHandler extends Handler {
	private final CallTaxiAnimationActivity activity;

	CancelResultHandler(CallTaxiAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(activity.getApplicationContext(), "已取消叫车", Toast.LENGTH_SHORT).show();
		}
	}
}
