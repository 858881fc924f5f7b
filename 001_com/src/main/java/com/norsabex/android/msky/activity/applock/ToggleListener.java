package com.norsabex.android.msky.activity.applock;

import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.ToggleButton;

/**
 * The gesture lock switch tapped: on asks for the log-in password first (the pattern is set once
 * it is confirmed); off turns the lock off at once.
 */
class ToggleListener implements ToggleButton.OnToggleListener {
	private final PassWordAndApplockActivity activity;

	ToggleListener(PassWordAndApplockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean on) {
		if (on) {
			PassWordAndApplockActivity.showPasswordDialog(activity);
		} else {
			PreferenceData.putMQCBoolean("FAL_OP", false);
			activity.setLockEnabled(false);
		}
	}
}
