package com.norsabex.android.msky.settings;

import android.widget.CompoundButton;

/** The push switch of the message settings: the choice is kept and the settings are sent to the server. */
class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final MessageSettingsActivity activity;

	PushSwitchListener(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		com.norsabex.android.msky.activity.setting.MessageSettingsActivity.saveMessageSwitch(activity, isChecked);
		activity.syncNoticeSetting();
	}
}
