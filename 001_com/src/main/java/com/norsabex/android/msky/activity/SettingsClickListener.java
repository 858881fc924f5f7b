package com.norsabex.android.msky.activity;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.setting.SettingsActivity;

/**
 * The settings button of the side menu: opens the settings.
 */
class SettingsClickListener implements View.OnClickListener {

	private final MainActivity activity;

	SettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingsActivity.class));
	}
}
