package com.norsabex.android.msky.activity.setting;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * The message master switch: the new choice is stored and sent to the server with the other stored choices.
 */
class MessageSwitchListener implements TogglePswSwitch.setSwitchStateChange {

	private final MessageSettingsActivity activity;

	MessageSwitchListener(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isOpend) {
		MessageSettingsActivity.saveMessageSwitch(activity, isOpend);
		MessageSettingsActivity.sendMessageSwitch(activity, Boolean.valueOf(isOpend));
	}
}
