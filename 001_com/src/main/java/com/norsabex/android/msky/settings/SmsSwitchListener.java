package com.norsabex.android.msky.settings;

import android.widget.CompoundButton;

/** The SMS-when-push-fails switch of the message settings: the choice is kept and the settings are sent to the server. */
class SmsSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final MessageSettingsActivity activity;

	SmsSwitchListener(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		MessageSettingsActivity.setSmsEnabled(activity, isChecked);
		activity.syncNoticeSetting();
	}
}
