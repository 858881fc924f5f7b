package com.norsabex.android.msky.settings;

import com.braranor.android.lib.common.util.DialogUtil2;

/** The cache menu of the settings screen: 0 clears the picture cache, 1 the map cache, 2 cancels. */
class CacheMenuClickListener implements DialogUtil2.ListCallback {

	private final SettingsActivity activity;

	CacheMenuClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int which, Object tag) {
		if (which == 0) {
			activity.clearImageCache();
		} else if (which == 1) {
			activity.clearMapCache();
		}
	}
}
