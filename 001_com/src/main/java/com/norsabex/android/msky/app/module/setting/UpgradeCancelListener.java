package com.norsabex.android.msky.app.module.setting;

import android.content.DialogInterface;

/** "稍候再说" of the upgrade offer: the offer closes. */
class UpgradeCancelListener implements DialogInterface.OnClickListener {
	private final SettingsActivity activity;

	UpgradeCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
