package com.norsabex.android.msky.activity.flightstatus;

import android.content.DialogInterface;

import com.norsabex.android.msky.util.cache.LoginCache;

/** "确定" to turning message push back on: push is switched on and the flight is followed. */
class OpenPushSettingsListener implements DialogInterface.OnClickListener {
	private final FlightDetailActivity activity;

	OpenPushSettingsListener(FlightDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginCache.getInstance(activity.getApplicationContext()).start();
		activity.addAttention();
	}
}
