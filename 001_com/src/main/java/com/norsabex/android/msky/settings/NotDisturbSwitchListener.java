package com.norsabex.android.msky.settings;

import android.widget.CompoundButton;

/** The do-not-disturb switch of the message settings: the choice is kept and the settings are sent to the server. */
class NotDisturbSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final MessageSettingsActivity activity;

	NotDisturbSwitchListener(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		com.norsabex.android.msky.activity.setting.MessageSettingsActivity.saveNotDisturb(activity, isChecked);
		activity.syncNoticeSetting();
	}
}
