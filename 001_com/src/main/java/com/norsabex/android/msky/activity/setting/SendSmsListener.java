package com.norsabex.android.msky.activity.setting;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * The SMS-when-push-fails switch: the new choice is stored and sent to the server with the other stored choices.
 */
class SendSmsListener implements TogglePswSwitch.setSwitchStateChange {

	private final MessageSettingsActivity activity;

	SendSmsListener(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isOpend) {
		MessageSettingsActivity.saveSendSms(activity, isOpend);
		MessageSettingsActivity.sendSmsPushFail(activity, Boolean.valueOf(isOpend));
	}
}
