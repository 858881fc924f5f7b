package com.norsabex.android.msky.activity.setting;

import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * Mileage switch: marks it as the changed one, takes the new flag ("1" on, "0" off) and sends both flags
 * to the server.
 */
class FfpMileageListener implements TogglePswSwitch.setSwitchStateChange {

	private final FfpCardSettingsActivity activity;

	FfpMileageListener(FfpCardSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isOpend) {
		activity.noEncryptChanged = false;
		activity.mileageChanged = true;
		activity.mileageEncrypt = isOpend ? "1" : "0";
		activity.saveFfpCardSetting(activity.cardNoEncrypt, activity.mileageEncrypt);
	}
}
