package com.norsabex.android.msky.app.module.setting;

import android.content.DialogInterface;

/** The cache menu of the settings screen: 0 clears the picture cache, 1 the map cache, 2 cancels. */
class CacheClearDialogListener implements DialogInterface.OnClickListener {
	private final SettingsActivity activity;

	CacheClearDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.clearImageCache();
		} else if (which == 1) {
			activity.clearMapCache();
		}
	}
}
