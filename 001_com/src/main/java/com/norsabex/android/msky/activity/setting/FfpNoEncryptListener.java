package com.norsabex.android.msky.activity.setting;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * Card number switch: marks it as the changed one, takes the new flag ("1" on, "0" off) and sends both
 * flags to the server.
 */
class FfpNoEncryptListener implements TogglePswSwitch.setSwitchStateChange {

	private final FfpCardSettingsActivity activity;

	FfpNoEncryptListener(FfpCardSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isOpend) {
		FfpCardSettingsActivity.markNoEncryptChanged(activity);
		FfpCardSettingsActivity.resetMileageChanged(activity);
		activity.cardNoEncrypt = isOpend ? "1" : "0";
		activity.saveFfpCardSetting(activity.cardNoEncrypt, activity.mileageEncrypt);
	}
}
