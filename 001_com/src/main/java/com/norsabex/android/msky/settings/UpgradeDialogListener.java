package com.norsabex.android.msky.settings;

import android.content.Intent;

import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.UmeClass;

/** The upgrade offer of the settings screen: shows its text; upgrading starts the installer download. */
class UpgradeDialogListener implements DialogUtil2.UpgradeListener {

	private final SettingsActivity activity;
	private final String message;

	UpgradeDialogListener(SettingsActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void onUpgrade() {
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.DOWNLOAD);
		activity.startService(intent);
	}
}
