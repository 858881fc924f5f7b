package com.norsabex.android.msky.activity.boarding;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

/**
 * Answer of CheckSelectSeatInfoActivity's dialog asking to turn on GPS location before the seat
 * can be cancelled: the second button opens the location settings; the first closes the dialog.
 */
class CancelFlightListener extends Handler {
	private final CheckSelectSeatInfoActivity activity;

	CancelFlightListener(CheckSelectSeatInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData() != null && msg.getData().getInt("button") == 2) {
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}
	}
}
