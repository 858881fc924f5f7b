package com.norsabex.android.msky.app.module.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * The photo service's answer ("com.norsabex.takephotoservice.receive"): one that carries extras is
 * handed to TakePhotoActivity's handler with its "id" as arg1.
 */
class CaptureReceiver extends BroadcastReceiver {
	private final TakePhotoActivity activity;

	CaptureReceiver(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Message msg = activity.handler.obtainMessage();
			msg.arg1 = bundle.getInt("id");
			activity.handler.sendMessage(msg);
		}
	}
}
