package com.norsabex.android.msky.app.module.setting;

import android.content.DialogInterface;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;

/** "升级" of the upgrade offer: the installer download starts. */
class UpgradeConfirmListener implements DialogInterface.OnClickListener {
	private final SettingsActivity activity;

	UpgradeConfirmListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.DOWNLOAD);
		activity.startService(intent);
	}
}
