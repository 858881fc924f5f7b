package com.norsabex.android.msky.activity.setting;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * The do-not-disturb (night) switch: the new choice is stored and sent to the server with the other stored choices.
 */
class NotDisturbListener implements TogglePswSwitch.setSwitchStateChange {

	private final MessageSettingsActivity activity;

	NotDisturbListener(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isOpend) {
		MessageSettingsActivity.saveNotDisturb(activity, isOpend);
		MessageSettingsActivity.sendNotDisturb(activity, Boolean.valueOf(isOpend));
	}
}
