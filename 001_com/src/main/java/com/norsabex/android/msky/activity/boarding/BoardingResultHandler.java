package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Answer to BoardingActivity's check-in failure report (200256): the user is told check-in failed. */
class BoardingResultHandler extends Handler {
	private final BoardingActivity activity;

	BoardingResultHandler(BoardingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity, "值机失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
