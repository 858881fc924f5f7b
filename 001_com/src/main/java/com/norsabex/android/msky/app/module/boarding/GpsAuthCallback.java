package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/** "Allow location" of BoardingCardActivityCurrent's permission dialog: the app's settings page opens. */
class GpsAuthCallback implements View.OnClickListener {
	private final BoardingCardActivityCurrent activity;

	GpsAuthCallback(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null)));
	}
}
