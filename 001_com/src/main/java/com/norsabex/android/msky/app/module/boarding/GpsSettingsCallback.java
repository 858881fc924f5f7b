package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** "Open GPS" of BoardingCardActivityCurrent's location dialog: the system location settings open. */
class GpsSettingsCallback implements View.OnClickListener {
	private final BoardingCardActivityCurrent activity;

	GpsSettingsCallback(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
