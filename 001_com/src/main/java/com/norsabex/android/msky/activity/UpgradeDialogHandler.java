package com.norsabex.android.msky.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * Answer of the upgrade offer: the first button opens the program's page in the app store to upgrade;
 * the second keeps the present version.
 */
class UpgradeDialogHandler extends Handler {

	private final MainActivity activity;

	UpgradeDialogHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getInt("button") == 1) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
			}
		}
	}
}
